/*
 * Binds SpecialOfferBookInfo items into item_special_offer_book rows by overriding
 * onBindViewHolder directly, so no setData step runs. Each row shows the cover, title, cleaned
 * introduction, a struck-through old price, the special price, a buy button whose visibility and
 * label follow the item flags, the author, a state tag and the category. Taps on the price area
 * and on the buy button go, with the bound position, to the two listeners held by the adapter.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SpecialOfferBookInfo;
import com.zaldavia.reader.ui.listener.OnBuyBookClickListener;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SpecialOfferBookListAdapter extends RecyclerArrayAdapter<SpecialOfferBookInfo> {

    /**
     * The override below stores the item listener here instead of passing it on to the base class,
     * and it is fired only from the item_special_price view.
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener;
    private OnBuyBookClickListener onBuyBookClickListener;
    /**
     * Kept for inflating rows in OnCreateViewHolder.
     */
    private Context context;

    public SpecialOfferBookListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBuyBookClickListener(OnBuyBookClickListener onBuyBookClickListener) {
        this.onBuyBookClickListener = onBuyBookClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_offer_book, parent, false);
        return new SpecialOfferBookListAdapter.SpecialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        SpecialOfferBookInfo bookInfo = getItem(position);
        // A null item returns early and leaves the recycled row's views as they were.
        if (bookInfo == null) {
            return;
        }
        // The cover is always joined to the resource host, with yk_book_image as the placeholder.
        holder.setImageUrl(R.id.iv_book_cover, "https://res.novel-app.example/" + bookInfo.getCover(), R.mipmap.yk_book_image);
        holder.setText(R.id.tv_book_title, null == bookInfo.getBooktitle() ? "" : bookInfo.getBooktitle());
        String intro = bookInfo.getIntro();
        if (intro != null) {
            // "&nbsp;" must be removed before "&nbsp", or the ";" would be left behind; then every
            // plain space is stripped.
            intro = intro.replaceAll("&nbsp;", "").replaceAll("&nbsp", "").replaceAll(" ", "");
        }
        holder.setText(R.id.tv_book_desc, intro == null ? "" : intro);

        TextView textView = (TextView) holder.getView(R.id.tv_old_price);
        holder.setText(R.id.tv_old_price, null == bookInfo.getPrice() ? "" : bookInfo.getPrice());
        // setFlags replaces the whole flag set, so the third call is the one that leaves both
        // anti-aliasing and strike-through on.
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.text_special_price, null == bookInfo.getSpecialPrice() ? "" : bookInfo.getSpecialPrice());
        holder.setOnClickListener(R.id.item_special_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, not read at tap time.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        TextView buyBtn = (TextView) holder.getView(R.id.btn_buy);
        buyBtn.setVisibility(bookInfo.isVisible() ? View.VISIBLE : View.GONE);
        // A disabled item shows the alternate label and the button does not fire clicks; its
        // visibility is chosen separately by isVisible.
        buyBtn.setText(bookInfo.isEnabled() ? R.string.text_btn_buy : R.string.text_btn_buy_o);
        buyBtn.setEnabled(bookInfo.isEnabled());
        holder.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBuyBookClickListener != null) {
                    onBuyBookClickListener.onBuyBookClick(position);
                }
            }
        });

        //作者
        holder.setText(R.id.choice_book_author_tv, bookInfo.getAuthor());
        //标签
        switch (bookInfo.getState()) {
            // Only states 0 and 9 set the tag; any other state leaves choice_book_tv1 with
            // whatever text and colours it already had.
            case 0:
                holder.setText(R.id.choice_book_tv1, "连载");
                holder.setTextColor(R.id.choice_book_tv1, Color.parseColor("#2795f7"));
                holder.setBackgroundColorRes(R.id.choice_book_tv1, R.drawable.shape_choice_detail_state1);
                break;
            case 9:
                holder.setText(R.id.choice_book_tv1, "完结");
                holder.setTextColor(R.id.choice_book_tv1, Color.parseColor("#ff9800"));
                holder.setBackgroundColorRes(R.id.choice_book_tv1, R.drawable.shape_choice_detail_state2);
                break;
            default:
                break;
        }

        holder.setText(R.id.choice_book_tv2, bookInfo.getTclass());
    }

    protected class SpecialViewHolder extends BaseViewHolder {

        public SpecialViewHolder(View view) {
            super(view);
        }
    }
}
