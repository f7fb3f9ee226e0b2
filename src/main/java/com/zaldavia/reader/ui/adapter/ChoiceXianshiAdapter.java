/*
 * Shows up to four book entries from the getXianshimf list of the IndexTui given at construction.
 * Each row gets author, title and a Glide-loaded cover. Taps on a row's ll_all layout go to the
 * MyItemClickListener with the holder's position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.IndexTui;

/**
 * 限时
 */
public class ChoiceXianshiAdapter extends RecyclerView.Adapter<ChoiceXianshiAdapter.MyViewHolder>  {

    private IndexTui indexTui;
    private Context context ;

    public ChoiceXianshiAdapter(Context context ,IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context ;
    }

    @Override
    public ChoiceXianshiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_xianmian_list,parent,false);
        return new ChoiceXianshiAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceXianshiAdapter.MyViewHolder holder, final int position) {

        // Each early return leaves the row as inflated, or as a previous bind left it.
        if(null==indexTui){
            return;
        }

        if(indexTui.getData()==null){
            return;
        }

        if(indexTui.getData().getXianshimf().size()<=0){
            return;
        }
        holder.mBookAuthortv.setText(indexTui.getData().getXianshimf().get(position).getAuthor());
        holder.mBookNameTv.setText(indexTui.getData().getXianshimf().get(position).getBooktitle());
        // The cover name is appended to a fixed host prefix and loaded against the application
        // context, with a placeholder shown until it arrives.
        Glide.with(AppUtils.getAppContext()).load("https://res.books.example/"+ indexTui.getData().getXianshimf().get(position).getCover())
                .placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv); ;
    }

    @Override
    public int getItemCount() {
        // Reports at most four rows, and no more than getXianshimf holds whenever data is present.
        if(indexTui != null && indexTui.getData() != null && indexTui.getData().getXianshimf() != null){
            return Math.min(4, indexTui.getData().getXianshimf().size());
        }
        // When indexTui or its data is null the adapter still reports four rows. Each of those
        // binds stops at an early return, so four rows with the layout's default content appear.
        // With a list of 6 entries the count is 4; with 2 it is 2.
        return  4 ;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView mBookAuthortv ;
        TextView mBookNameTv ;
        ImageView mChoiceXianmIv ;
        LinearLayout mLinearLayout ;
        public MyViewHolder(View itemView) {
            super(itemView);
            mBookAuthortv = itemView.findViewById(R.id.book_author_tv);
            mBookNameTv = itemView.findViewById(R.id.book_name_tv);
            mChoiceXianmIv = itemView.findViewById(R.id.choice_xianmian_iv);
            mLinearLayout = itemView.findViewById(R.id.ll_all);
            mLinearLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if(mLister != null){
                // Reports the holder's layout position at tap time.
                mLister.OnRefreshListener(v , getPosition());
            }
        }
    }
    //    定义接口对象
    private MyItemClickListener mLister ;
    //    用来给外面设置监听使用
    public void setOnItemClickListener(MyItemClickListener myItemClickListener){
        // Replaces any earlier listener; with none set, taps do nothing.
        this.mLister = myItemClickListener ;
    }
    public interface MyItemClickListener{//自定义接口实现View.OnClickListener功能
        void OnRefreshListener(View view, int position) ;//需要自定义参数
    }
}
