/*
 * Shows up to three books from the dashenlz list inside an IndexTui in a RecyclerView.
 * getItemCount caps the row count. onBindViewHolder fills each row with title, author,
 * introduction, category, a state badge and a Glide-loaded cover. Each holder forwards clicks on
 * its rl_all container to the listener registered through setOnItemClickListener. The listener is
 * read only at click time, so it may be set after the adapter is attached.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.IndexTui;
import com.zaldavia.reader.ui.view.MyTextView;

public class ChoicedashenglzAdapter extends RecyclerView.Adapter<ChoicedashenglzAdapter.MyViewHolder> {


    private Context context;
    /**
     * Shared data source: onBindViewHolder and getItemCount read getData().getDashenlz() from it
     * on every call rather than caching the list.
     */
    private IndexTui indexTui;

    private MyItemClickListener mLister;

    public ChoicedashenglzAdapter(Context context, IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Binding is skipped when the data or the list is missing or empty, so the holder keeps
        // whatever it showed before.
        if (indexTui != null && indexTui.getData() != null && indexTui.getData().getDashenlz().size() > 0) {
            holder.choice_book_author_tv.setText(indexTui.getData().getDashenlz().get(position).getAuthor());
            holder.choice_book_introduce_tv.setText(indexTui.getData().getDashenlz().get(position).getIntroduction());
            holder.choice_book_title_tv.setText(indexTui.getData().getDashenlz().get(position).getBooktitle());

            int state = indexTui.getData().getDashenlz().get(position).getState();

            // State 0 gets the "连载" badge and state 9 the "完结" badge, each with its own text
            // colour and background shape; any other value changes nothing on the badge.
            switch (state) {

                case 0://连载

                    holder.choice_book_tv1.setText("连载");
                    holder.choice_book_tv1.setTextColor(Color.parseColor("#2795f7"));
                    holder.choice_book_tv1.setBackgroundResource(R.drawable.shape_choice_detail_state1);
                    break;

                case 9://完结

                    holder.choice_book_tv1.setText("完结");
                    holder.choice_book_tv1.setTextColor(Color.parseColor("#ff9800"));
                    holder.choice_book_tv1.setBackgroundResource(R.drawable.shape_choice_detail_state2);
                    break;

                default:

                    break;
            }


            holder.choice_book_tv2.setText(indexTui.getData().getDashenlz().get(position).getTclass());
            // The cover path is appended to a fixed image host prefix, and the book placeholder
            // shows until Glide finishes. Using the application context means the request is not
            // tied to an activity's lifecycle.
            Glide.with(AppUtils.getAppContext())
                    .load("https://res.novel.example/" + indexTui.getData().getDashenlz().get(position).getCover())  //网络图片地址
                    .placeholder(R.mipmap.yk_book_image)  //默认图片
                    .into(holder.mChoiceXianmIv);      //显示的控件id

        }

    }

    @Override
    public int getItemCount() {

        if (indexTui.getData() != null && indexTui.getData().getDashenlz().size() > 0) {
            // Caps the list at three rows: five entries give a count of 3, two entries give 2.
            return Math.min(3, indexTui.getData().getDashenlz().size());
        } else {

            return 0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyTextView choice_book_tv1, choice_book_author_tv, choice_book_introduce_tv, choice_book_tv2, choice_book_title_tv, choice_book_tv3;
        ImageView mChoiceXianmIv;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            choice_book_tv1 = itemView.findViewById(R.id.choice_book_tv1);
            choice_book_tv2 = itemView.findViewById(R.id.choice_book_tv2);
            choice_book_introduce_tv = itemView.findViewById(R.id.choice_book_introduce_tv);
            choice_book_author_tv = itemView.findViewById(R.id.choice_book_author_tv);
            choice_book_title_tv = itemView.findViewById(R.id.choice_book_title_tv);
            mChoiceXianmIv = itemView.findViewById(R.id.choice_xianmian_iv);
            mRelativeLayout = itemView.findViewById(R.id.rl_all);
            // Only the rl_all container reports clicks, through this holder's onClick.
            mRelativeLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mLister != null) {
                // Passes the tapped view and the holder's position at click time, which is the
                // row's index in the dashenlz list.
                mLister.OnRefreshListener(v, getPosition());
            }
        }


    }

    /**
     * Replaces any earlier listener; passing null stops click reports because onClick checks for
     * null.
     */
    public void setOnItemClickListener(MyItemClickListener lr) {
        this.mLister = lr;
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }


}
