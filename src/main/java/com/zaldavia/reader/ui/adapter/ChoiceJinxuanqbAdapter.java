/*
 * Shows the first three books of the Jinxuanqb list from an IndexTui response as rows with a
 * cover, title, author, introduction, a status label and a class label. getItemCount caps the row
 * count, and onBindViewHolder fills each row from the list entry at its position. Each row's
 * rl_all layout reports clicks, with the row position, to the MyItemClickListener set through
 * setOnItemClickListener.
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

public class ChoiceJinxuanqbAdapter extends RecyclerView.Adapter<ChoiceJinxuanqbAdapter.MyViewHolder> {

    private Context context;
    /**
     * Never reassigned after construction. getItemCount reads its data without a null check, so it
     * must be non-null.
     */
    private IndexTui indexTui;
    private MyItemClickListener mLister;

    public ChoiceJinxuanqbAdapter(Context context, IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list,viewGroup,false));
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // This repeats the emptiness test in getItemCount, which returns 0 in that case, so the
        // branch runs only for positions 0–2 of a non-empty list.
        if (indexTui != null && indexTui.getData() != null && indexTui.getData().getJinxuanqb().size() > 0) {
            holder.choice_book_author_tv.setText(indexTui.getData().getJinxuanqb().get(position).getAuthor());
            holder.choice_book_introduce_tv.setText(indexTui.getData().getJinxuanqb().get(position).getIntroduction());
            holder.choice_book_title_tv.setText(indexTui.getData().getJinxuanqb().get(position).getBooktitle());
            int state=indexTui.getData().getJinxuanqb().get(position).getState();
            // State 0 gets the blue 连载 label and state 9 the orange 完结 label, each with its own
            // background shape. Any other state matches no case, so a recycled row keeps the label
            // of the book it showed before.
            switch (state){
                case 0:
                    holder.choice_book_tv1.setText("连载");
                    holder.choice_book_tv1.setTextColor(Color.parseColor("#2795f7"));
                    holder.choice_book_tv1.setBackgroundResource(R.drawable.shape_choice_detail_state1);
                    break;
                case 9:
                    holder.choice_book_tv1.setText("完结");
                    holder.choice_book_tv1.setTextColor(Color.parseColor("#ff9800"));
                    holder.choice_book_tv1.setBackgroundResource(R.drawable.shape_choice_detail_state2);
                    break;
            }

            holder.choice_book_tv2.setText(indexTui.getData().getJinxuanqb().get(position).getTclass());

            // The cover URL is a fixed prefix plus the book's cover path, and yk_book_image shows
            // while it loads.
            Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getJinxuanqb().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 books give 3 rows, 2 books give 2, and an empty list or missing data gives 0.
        if (indexTui.getData() != null && indexTui.getData().getJinxuanqb().size() > 0) {
            // 最多显示3本
            return Math.min(3, indexTui.getData().getJinxuanqb().size());
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout mRelativeLayout;
        ImageView mChoiceXianmIv;
        MyTextView choice_book_tv1;
        MyTextView choice_book_tv2;
        MyTextView choice_book_tv3;
        MyTextView choice_book_introduce_tv;
        MyTextView choice_book_author_tv;
        MyTextView choice_book_title_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            choice_book_introduce_tv = itemView.findViewById(R.id.choice_book_introduce_tv);
            choice_book_author_tv = itemView.findViewById(R.id.choice_book_author_tv);
            choice_book_title_tv = itemView.findViewById(R.id.choice_book_title_tv);
            choice_book_tv1 = itemView.findViewById(R.id.choice_book_tv1);
            choice_book_tv2 = itemView.findViewById(R.id.choice_book_tv2);
            mChoiceXianmIv=itemView.findViewById(R.id.choice_xianmian_iv);
            mRelativeLayout=itemView.findViewById(R.id.rl_all);
            // Clicks are taken on the rl_all layout, not on the item view itself.
            mRelativeLayout.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            if(mLister!=null){
                // The position passed on equals the index into the Jinxuanqb list, because rows
                // map one to one onto its first three entries.
                mLister.OnRefreshListener(view,getPosition());
            }
        }

    }

    /*************************** 点击事件 *********************************/
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mLister = listener;
    }

    // 自定义的Item的监听事件的接口
    public interface MyItemClickListener {
        public void OnRefreshListener(View view, int position);
    }

}
