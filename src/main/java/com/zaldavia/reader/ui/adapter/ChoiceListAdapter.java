/*
 * Binds ChoiceInfo rows for one module, showing one of three blocks of a shared item layout
 * according to the type of the ChoiceModulesInfo set through setChoiceModulesInfo. Type 2 shows
 * the landscape block with description, author, state badge and divider, and type 3 shows the
 * recommend block. Type 4 shows the portrait block with a buy button, and any other type shows the
 * portrait block with its category. Every bind reads that module without a null check, so it must
 * be set before the first bind. Row and buy taps go to the two listeners held here, with the bound
 * position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.listener.OnBuyBookClickListener;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ChoiceListAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    /**
     * Every row handler made in onBindViewHolder reads this at tap time, so a listener set after
     * binding still receives taps.
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener;
    /**
     * Receives the buy-button tap for a row; only type 4 binds attach that handler.
     */
    private OnBuyBookClickListener onBuyBookClickListener;
    private Context context;
    private ChoiceModulesInfo choiceModulesInfo;


    public ChoiceListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Does not call the superclass, so the listener only reaches the handlers this adapter
     * attaches to its blocks.
     */
    @Override
    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBuyBookClickListener(OnBuyBookClickListener onBuyBookClickListener) {
        this.onBuyBookClickListener = onBuyBookClickListener;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates the layout that holds all three blocks, and
        // binding picks the visible one.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_list_view, parent , false);
        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder bindholder, final int position) {
        final ChoiceInfo bindInfo = getItem(position);

        if (bindInfo != null) {
            // The portrait cover, title and category are filled for every type, even when that
            // block stays hidden; null text becomes an empty string.
            bindholder.setImageUrl(R.id.book_icon, "https://res.books.example/" + bindInfo.getCover(), R.mipmap.yk_book_image);
            bindholder.setText(R.id.book_title, bindInfo.getBooktitle() == null ? "" : bindInfo.getBooktitle());
            bindholder.setText(R.id.book_classify, bindInfo.getTclass() == null ? "" : bindInfo.getTclass());
            // All blocks are hidden first because holders are recycled; otherwise a holder last
            // bound under another type would keep its old block visible.
            bindholder.setVisible(R.id.portrait_layout, View.GONE);
            bindholder.setVisible(R.id.landscape_layout, View.GONE);
            bindholder.setVisible(R.id.item_recommend, View.GONE);

            if (choiceModulesInfo.getType() == 2) {
                bindholder.setVisible(R.id.landscape_layout, View.VISIBLE);
                // Reports the position captured at bind time.
                bindholder.setOnClickListener(R.id.landscape_layout, v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                });
                bindholder.setImageUrl(R.id.iv_book_cover, "https://res.books.example/" + bindInfo.getCover(), R.mipmap.yk_book_image);
                bindholder.setText(R.id.tv_book_title, bindInfo.getBooktitle() == null ? "" : bindInfo.getBooktitle());
                String desc = bindInfo.getIntroduction();
                if (desc != null) {
                    // Removes literal "&nbsp;" text from the introduction. replaceAll takes a
                    // regex, but this pattern has no special characters.
                    desc = desc.replaceAll("&nbsp;", "");
                }
                bindholder.setText(R.id.tv_book_desc, desc == null ? "" : desc);
                bindholder.setText(R.id.tv_book_author, bindInfo.getAuthor() == null ? "" : bindInfo.getAuthor());

                // Only the exact string "0" gives the serial badge; any other state, null
                // included, gets the finished badge.
                if ("0".equals(bindInfo.getState())) {
                    bindholder.setText(R.id.tv_book_state, "连载");
                    bindholder.setTextColor(R.id.tv_book_state, Color.parseColor("#2795f7"));
                    bindholder.setBackgroundColorRes(R.id.tv_book_state, R.drawable.shape_choice_detail_state1);
                } else {
                    bindholder.setText(R.id.tv_book_state, "完结");
                    bindholder.setTextColor(R.id.tv_book_state, Color.parseColor("#ff9800"));
                    bindholder.setBackgroundColorRes(R.id.tv_book_state, R.drawable.shape_choice_detail_state2);
                }

                // A null or empty state is then hidden, so the finished text set for it never
                // shows.
                bindholder.setVisible(R.id.tv_book_state, TextUtils.isEmpty(bindInfo.getState()) ? View.GONE : View.VISIBLE);

                bindholder.setText(R.id.tv_book_classify, bindInfo.getTclass() != null ? bindInfo.getTclass() : "");
                bindholder.setVisible(R.id.tv_book_classify, TextUtils.isEmpty(bindInfo.getTclass()) ? View.GONE : View.VISIBLE);

                // The divider is hidden only on the last row: with getCount() 5, positions 0 to 3
                // show it and position 4 hides it. The null check allows a layout without this
                // view.
                if (bindholder.getView(R.id.line) != null) {
                    bindholder.getView(R.id.line).setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
                }

            } else if (choiceModulesInfo.getType() == 4) {
                bindholder.setVisible(R.id.portrait_layout, View.VISIBLE);
                bindholder.setOnClickListener(R.id.portrait_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                // Type 4 hides the category filled in above. The item's visible flag shows the buy
                // button, and its enabled flag picks both the label and whether taps are accepted.
                TextView tvClassify = (TextView) bindholder.getView(R.id.book_classify);
                tvClassify.setVisibility(View.GONE);
                TextView tvBuy = ((TextView) bindholder.getView(R.id.book_buy));
                tvBuy.setVisibility(bindInfo.isVisible() ? View.VISIBLE : View.GONE);
                tvBuy.setText(bindInfo.isEnabled() ? R.string.text_btn_buy : R.string.text_btn_buy_o);
                tvBuy.setEnabled(bindInfo.isEnabled());
                tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBuyBookClickListener != null) {
                            onBuyBookClickListener.onBuyBookClick(position);
                        }
                    }
                });
            } else if (choiceModulesInfo.getType() == 3) {
                bindholder.setVisible(R.id.item_recommend, View.VISIBLE);
                bindholder.setOnClickListener(R.id.item_recommend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });

                // The cover is passed without the host prefix the other branches add, and the
                // title comes from getName.
                bindholder.setImageUrl(R.id.iv_bg, bindInfo.getCover(), R.mipmap.yk_book_image);
                bindholder.setText(R.id.tv_title, bindInfo.getName() != null ? bindInfo.getName() : "");

            } else {

                bindholder.setVisible(R.id.portrait_layout, View.VISIBLE);
                bindholder.setOnClickListener(R.id.portrait_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });

                // Restores the category and hides the buy button that a type 4 bind may have left
                // on this recycled holder.
                TextView tvClassify = (TextView) bindholder.getView(R.id.book_classify);
                tvClassify.setVisibility(View.VISIBLE);

                TextView tvBuy = ((TextView) bindholder.getView(R.id.book_buy));
                tvBuy.setVisibility(View.GONE);
            }
        }
    }


    protected class ChoiceViewHolder extends BaseViewHolder {

        public ChoiceViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Only rows bound after this call pick up the new type; nothing here triggers a rebind.
     */
    public void setChoiceModulesInfo(ChoiceModulesInfo choiceModulesInfo) {
        this.choiceModulesInfo = choiceModulesInfo;
    }

}
