/*
 * Binds books into rows that show a title, the introduction with "&nbsp;" removed, the class and
 * the word count. The row has no cover or score. Each field is filled directly in the inline
 * holder's setData.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class LikeRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public LikeRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent,R.layout.item_homepage_like) {

            @Override
            public void setData(ChoiceInfo data, int position) {

                // A null title becomes empty text.
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());

                String content = data.getIntroduction();
                if(content != null) {
                    // Removes "&nbsp;" entities; a null introduction shows as empty text.
                    content = content.replaceAll("&nbsp;","");
                }

                holder.setText(R.id.tv_book_desc,content != null ? content : "");

                // The class goes into the view with the book_state id, with 现代言情 when the class is
                // null.
                holder.setText(R.id.book_state, (data.getTclass() == null) ? "现代言情" : data.getTclass());
                // The raw length is formatted as is; a length of 0 is not replaced by 10000 here.
                holder.setText(R.id.tv_book_count, FormatUtils.formatWordCount(data.getBooklength()));
            }

        };
    }


}
