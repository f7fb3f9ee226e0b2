/*
 * Shows a list of recommended books from a caller-owned list. onCreateViewHolder inflates one row
 * layout. onBindViewHolder fills the cover, title, introduction, an author/category/length line
 * and a serial status from the entry at that position, and getItemCount reports the list size. Row
 * taps go through MyViewHolder, which forwards the view and position to the listener stored by
 * setOnItemClickListener; with no listener set, taps do nothing.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.MoreRecommondInfoEntity;

import java.util.List;

public class MoreRecommondAdapter extends RecyclerView.Adapter<MoreRecommondAdapter.MyViewHolder> {
    private final Context context;
    /**
     * Kept by reference, so later changes to the caller's list appear only after the adapter is
     * notified.
     */
    private final List<MoreRecommondInfoEntity.DataBean> books;
    private MyItemClickListener mLister;

    public MoreRecommondAdapter(Context context, List<MoreRecommondInfoEntity.DataBean> books) {
        this.books = books;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry's cover path is appended to a fixed host prefix. Glide is tied to the
        // application context rather than the row's, and shows the placeholder image until the
        // load completes.
        Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + books.get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);
        String introduce = books.get(position).getIntroduction();
        if (introduce != null) {
            // Literal non-breaking-space entities are removed so they never show up as text; a
            // null introduction is turned into an empty string below.
            introduce = introduce.replaceAll("&nbsp;", "");
        }
        holder.choice_book_title_tv.setText(books.get(position).getBooktitle());
        holder.choice_book_introduce_tv.setText(introduce != null ? introduce : "");

        // Builds "author · category · length". For example, a null author, a null category and a
        // length of 0 give the fixed default category label, a separator, and the formatted count
        // for 10000.
        StringBuilder sb = new StringBuilder();
        if (books.get(position).getAuthor() != null) {
            sb.append(books.get(position).getAuthor()).append(" · ");
        }
        sb.append(books.get(position).getTclass() == null ? "现代言情" : books.get(position).getTclass()).append(" · ");
        sb.append(FormatUtils.formatWordCount(books.get(position).getBooklength() == 0 ? 10000 : books.get(position).getBooklength()));
        holder.book_info.setText(sb.toString());
        // Only state 9 picks the first label; every other value, including 0, shows the second.
        holder.book_state.setText(books.get(position).getState() == 9 ? "完结" : "连载");

    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {

        this.mLister = listener;

    }


    public interface MyItemClickListener {
        void OnRefreshListener(View view, int positon);
    }

    /**
     * Inner (non-static) so that onClick reads the adapter's current listener at the moment of the
     * tap.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView choice_book_title_tv;
        TextView choice_book_introduce_tv;
        TextView book_info;
        TextView book_state;
        ImageView mChoiceXianmIv;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            choice_book_title_tv = itemView.findViewById(R.id.choice_book_title_tv);
            choice_book_introduce_tv = itemView.findViewById(R.id.choice_book_introduce_tv);
            book_info = itemView.findViewById(R.id.book_info);
            book_state = itemView.findViewById(R.id.book_state);
            mChoiceXianmIv = itemView.findViewById(R.id.iv_book_cover);
            mRelativeLayout = itemView.findViewById(R.id.rl_all);
            // Only the rl_all container takes taps, with the holder itself as the listener.
            mRelativeLayout.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            if (mLister != null) {
                // Passes the clicked view and this holder's position to the listener.
                mLister.OnRefreshListener(v, getPosition());
            }

        }
    }
}
