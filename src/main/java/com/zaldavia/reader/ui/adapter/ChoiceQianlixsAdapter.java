/*
 * Shows at most three book entries from the getQianlixs list of the IndexTui passed to the
 * constructor. Each row gets title, author, introduction, state badge, category and a cover loaded
 * through Glide. The list is re-read on every bind and count, so later changes to that object
 * appear after a refresh. getItemCount needs a non-null IndexTui and list. Taps on a row's rl_all
 * layout go to the MyItemClickListener with the holder's position.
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

/**
 * 潜力
 */
public class ChoiceQianlixsAdapter extends RecyclerView.Adapter<ChoiceQianlixsAdapter.MyViewHolder> {

    private IndexTui indexTui;
    private Context context ;

    public ChoiceQianlixsAdapter(Context context , IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context ;
    }

    @Override
    public ChoiceQianlixsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice__list,parent,false);
        return new ChoiceQianlixsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceQianlixsAdapter.MyViewHolder holder, final int position) {

        // Each early return leaves a recycled holder showing whatever it showed before.
        if(null==indexTui){
            return;
        }

        if(indexTui.getData()==null){
            return;
        }

        if(indexTui.getData().getQianlixs().size()<=0){
            return;
        }
        //作者
        holder.choice_book_author_tv.setText(indexTui.getData().getQianlixs().get(position).getAuthor());
        //简介
        holder.choice_book_introduce_tv.setText(indexTui.getData().getQianlixs().get(position).getIntroduction());
        //书名
        holder.choice_book_title_tv.setText(indexTui.getData().getQianlixs().get(position).getBooktitle());
        //状态
        int state = indexTui.getData().getQianlixs().get(position).getState();
        // State 0 shows the serial badge and 9 the finished badge. Any other value leaves the
        // badge's text, color and background as the layout or an earlier bind on this recycled
        // holder set them.
        switch (state) {
            case 0:
                holder.choice_book_tv1.setText("连载");
                holder.choice_book_tv1.setTextColor(Color.parseColor("#2795f7"));
                holder.choice_book_tv1.setBackgroundResource(R.drawable.shape_choice_detail_state1);
                break ;
            case 9:
                holder.choice_book_tv1.setText("完结");
                holder.choice_book_tv1.setTextColor(Color.parseColor("#ff9800"));
                holder.choice_book_tv1.setBackgroundResource(R.drawable.shape_choice_detail_state2);
                break ;
        }

        //分类
        holder.choice_book_tv2.setText(indexTui.getData().getQianlixs().get(position).getTclass());
        //图片
        Glide.with(AppUtils.getAppContext()).load("https://res.books.example/"+ indexTui.getData().getQianlixs().get(position).getCover())
                .placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv); ;


    }


    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this does not check indexTui itself, so it must be non-null.
        if(null==indexTui.getData()){
            return 0;
        }

        // An empty list returns 0 here; otherwise 5 entries give min(3, 5) = 3 rows and 2 entries
        // give 2.
        if(indexTui.getData().getQianlixs().size()<=0){
            return 0;
        }
        // at most three items are shown
        return  Math.min(3, indexTui.getData().getQianlixs().size());
    }

    /**
     * Looks up its views once per inflated row and registers itself as the click handler of the
     * rl_all container, so the whole row is the tap target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        MyTextView choice_book_tv1;
        MyTextView choice_book_tv2;
        MyTextView choice_book_tv3;
        MyTextView choice_book_title_tv;
        MyTextView choice_book_introduce_tv;
        MyTextView choice_book_author_tv;
        ImageView mChoiceXianmIv ;
        RelativeLayout mRelativeLayout ;
        public MyViewHolder(View itemView) {
            super(itemView);
            choice_book_tv1 = itemView.findViewById(R.id.choice_book_tv1);
            choice_book_tv2 = itemView.findViewById(R.id.choice_book_tv2);
            choice_book_introduce_tv = itemView.findViewById(R.id.choice_book_introduce_tv);
            choice_book_author_tv = itemView.findViewById(R.id.choice_book_author_tv);
            choice_book_title_tv = itemView.findViewById(R.id.choice_book_title_tv);

            mChoiceXianmIv = itemView.findViewById(R.id.choice_xianmian_iv);
            mRelativeLayout = itemView.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mLister != null){
                // getPosition gives the holder's current layout position at tap time, not a
                // position captured during bind.
                mLister.OnRefreshListener (v , getPosition());
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    private MyItemClickListener mLister ;

    public void setOnItemClickListener(MyItemClickListener myItemClickListener){
        this.mLister = myItemClickListener ;
    }

    public interface setOnItemClickListener{

    }

    public interface MyItemClickListener{//自定义接口实现View.OnClickListener功能
        void OnRefreshListener(View view, int position) ;//需要自定义参数
    }
}
