/*
 * Shows recommended books as cards with a background cover, a title, an intro and an optional tip
 * badge. Both the whole card and its read button report the item position to one
 * OnItemClickListener. The listener is read at tap time, so it may be set at any point before a
 * tap.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RecommendBookData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * @desc recommendBook Adapter
 */
public class RecommendBookAdapter extends RecyclerArrayAdapter<RecommendBookData> {
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    public RecommendBookAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBookData>(parent, R.layout.item_rec_book) {
            @Override
            public void setData(RecommendBookData data, final int position) {
                // A null or blank tip becomes an empty string, which hides the badge; a tip of "
                // new " is shown as "new".
                String tip = data.getTip()==null?"":data.getTip().trim();
                if(tip.length()>0){
                    holder.setVisible(R.id.rec_iv,View.VISIBLE);
                }else {
                    holder.setVisible(R.id.rec_iv,View.GONE);
                }
                holder.setText(R.id.rec_iv,tip);
                // The cover is always treated as a relative path under the resource host. The
                // default banner is used both while loading and on failure.
                Glide.with(AppUtils.getAppContext()).load("https://res.bookshelf.example/"+data.getCover())
                        .placeholder(R.mipmap.yk_default_banner)
                        .error(R.mipmap.yk_default_banner)
                        .into((ImageView) holder.getView(R.id.rec_book_bg));
                holder.setText(R.id.rec_book_title,data.getTitle());
                holder.setText(R.id.intro_tv,data.getIntro());
                // The position is captured when the row is bound, so it stays the bind-time index
                // even if items move without a rebind.
                holder.setOnClickListener(R.id.rec_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.setOnItemClick(position);
                        }
                    }
                });
                // The read button sends the same position as the card, so the listener cannot tell
                // the two targets apart.
                holder.setOnClickListener(R.id.rec_read_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.setOnItemClick(position);
                        }
                    }
                });
            }
        };
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }


}
