/*
 * Renders similar-book recommendations with a cover, a title, a cleaned description, a line of
 * author, class and status, and an optional score. The cover is always loaded from the resource
 * host with the stored relative path appended.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SameBook;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

public class RewardMoreBookAdapter extends RecyclerArrayAdapter<SameBook> {

    public RewardMoreBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SameBook>(parent, R.layout.item_finish_more_book_layout) {

            @Override
            public void setData(SameBook data, int position) {

                holder.setImageUrl(R.id.ivBookIcon, "https://res.bookshelf.example/"+data.getCover());
                holder.setText(R.id.tvBookTitle, data.getBooktitle()==null?"":data.getBooktitle());

                String introduction = data.getIntroduction();
                if(introduction!=null){
                    // Removes the literal non-breaking space entity text from the description; a
                    // null description shows as empty.
                    introduction = introduction.replaceAll("&nbsp;","");
                }
                holder.setText(R.id.tv_desc, introduction==null?"":introduction);
                StringBuilder builder = new StringBuilder();
                if(data.getAuthor()!=null){
                    builder.append(data.getAuthor());
                    builder.append(" · ");
                }
                // The author and its separator appear only when the author is set. A null class
                // falls back to a fixed default, and state 9 picks the first status label.
                builder.append(data.getTclass()==null?"现代言情":data.getTclass())
                        .append(" · ")
                        .append(data.getState()==9?"完结":"连载");
                holder.setText(R.id.tv_info,builder.toString());
                // Half the grade is shown with one decimal and a unit suffix, so a grade of 15
                // shows as "7.5分". A grade of 0 hides the score view.
                float score = data.getGrade()/2.0f;
                if(score==0.0f){
                    holder.setVisible(R.id.tv_book_score,View.GONE);
                }else {
                    String format = String.format(Locale.CHINESE, "%.1f分", score);
                    holder.setVisible(R.id.tv_book_score,View.VISIBLE);
                    holder.setText(R.id.tv_book_score,format);
                }
            }
        };
    }
}
