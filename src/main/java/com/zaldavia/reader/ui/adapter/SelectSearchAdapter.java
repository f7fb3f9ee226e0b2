/*
 * Binds hot-search books into item_book_label_list rows. Each row gets a trimmed title, a cover
 * from the resource host, a rank badge picked by position, and a category tag that is hidden when
 * empty.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ReaderApplication;
import com.zaldavia.reader.bean.HotSearchEntity;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SelectSearchAdapter extends RecyclerArrayAdapter<HotSearchEntity.DataBean.BookBean> {

    /**
     * Rank badges are indexed by row position: position 0 uses the first and position 5 the last.
     * There is no entry past the sixth, so the list must hold at most six items.
     */
    private final int[] sortImages = {
            R.drawable.search_one,
            R.drawable.search_two,
            R.drawable.search_three,
            R.drawable.search_four,
            R.drawable.search_five,
            R.drawable.search_six
    };

    public SelectSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
        return new BaseViewHolder<HotSearchEntity.DataBean.BookBean>(parent, R.layout.item_book_label_list) {
            @Override
            public void setData(HotSearchEntity.DataBean.BookBean bookBean, int position) {
                super.setData(bookBean, position);
                holder.setText(R.id.tv_book_title, bookBean.getBooktitle() == null ? "" : bookBean.getBooktitle().trim());
                // The cover is always joined to the resource host, with no check for a full URL.
                Glide.with(ReaderApplication.getsInstance())
                        .load("https://res.novel-app.example/" + bookBean.getCover())
                        .into((ImageView) holder.getView(R.id.iv_icon));
                holder.setImageDrawableRes(R.id.num_iv,sortImages[position]);
                holder.setText(R.id.book_classify, bookBean.getTclass() != null ? bookBean.getTclass() : "");
                // Text and visibility are both set on every bind, so a recycled row does not keep
                // an earlier tag; a null or "" category hides it.
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(bookBean.getTclass()) ? View.GONE : View.VISIBLE);
            }
        };
    }
}
