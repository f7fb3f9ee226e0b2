/*
 * Binds ClassifyListBean entries into item_classify_search_result_list rows of a
 * RecyclerArrayAdapter list. Each bind sets the title, cover, cleaned introduction, an
 * author/category/word-count line, a state label and an optional halved score.
 */
package com.zaldavia.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyListBean;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

public class ClassifyBookListAdapter extends RecyclerArrayAdapter<ClassifyListBean> {

    public ClassifyBookListAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyListBean>(parent,R.layout.item_classify_search_result_list) {
            @Override
            public void setData(ClassifyListBean data, int position) {
                super.setData(data, position);
                holder.setText(R.id.tv_book_title,data.getBooktitle()==null?"":data.getBooktitle());
                // A cover that already starts with "http" is loaded as given; any other value is
                // treated as a path under a fixed image host, with the book placeholder shown
                // while loading.
                if (data.getCover()!=null&&data.getCover().startsWith("http")){
                    holder.setImageUrl(R.id.iv_icon, data.getCover(), R.mipmap.yk_book_image);
                }else {
                    holder.setImageUrl(R.id.iv_icon, "https://res.novel.example/" + data.getCover(), R.mipmap.yk_book_image);
                }
                String js = data.getIntroduction();
                if (js!=null){
                    // Strips literal "&nbsp;" entities from the introduction; a null introduction
                    // shows as empty text.
                    js = js.replaceAll("&nbsp;","");
                }
                holder.setText(R.id.tv_book_desc,js!=null?js:"");


                StringBuilder sb = new StringBuilder();
                // Builds "author · category · words". With no author the line starts at the
                // category, and a null category falls back to "现代言情".
                if (data.getAuthor() != null){
                    sb.append(data.getAuthor());
                    sb.append(" · ");
                }
                sb.append(data.getTclass()==null?"现代言情":data.getTclass());
                sb.append(" · ");
                sb.append(FormatUtils.formatWordCount(data.getBooklength()));

                holder.setText(R.id.book_info, sb.toString());
                // book_state
                holder.setText(R.id.book_state, data.getState().equals("9") ? "完结" : "连载");

                // The grade is halved for display, so a grade of 7 shows "3.5"; a result of zero
                // hides the whole score row.
                float score = ((float) data.getGrade()) / 2.0f;
                if (score == 0){
                    holder.setVisible(R.id.score_ll,View.GONE);
                }else {
                    holder.setVisible(R.id.score_ll,View.VISIBLE);
                    String scoreString = String.format(Locale.CHINESE,"%.1f",score);
                    holder.setText(R.id.tv_book_score,scoreString);
                }

            }
        };

    }

}
