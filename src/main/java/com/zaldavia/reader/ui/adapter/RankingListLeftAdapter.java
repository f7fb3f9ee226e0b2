/*
 * Drives a list of category titles in which at most one row, the one whose index equals the stored
 * position, is drawn on a white background with its marker shown. Taps on a title are passed to
 * the listener with the row's position. setBackground only stores the new index, so the highlight
 * moves once the list is rebound.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;

public class RankingListLeftAdapter extends RecyclerView.Adapter<RankingListLeftAdapter.MyViewHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first title is highlighted until
     * setBackground changes it.
     */
    private int position;

    /**
     * Only stores the index and redraws nothing, so callers must notify the adapter after changing
     * it.
     */
    public void setBackground(int position) {
        this.position=position;
    }
    public int getBackground() {
       return position;
    }

    private Context context;
    private String[] titles;
    /**
     * May be null, in which case taps are ignored.
     */
    private MyItemClickListener mLister;

    public interface MyItemClickListener {
        public void OnRefreshListener(View view, int position);
    }

    public RankingListLeftAdapter(Context context, String[] titles, MyItemClickListener mLister) {

        this.titles = titles;
        this.context = context;
        this.mLister = mLister;

    }

    /**
     * Leaves the listener unset until setOnItemClickListener is called.
     */
    public RankingListLeftAdapter(Context context, String[] titles ) {

        this.titles = titles;
        this.context = context;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rankinglist_left__list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        // the selected position is highlighted
        if(getBackground() == position){
            viewHolder.ranking_left_tv.setBackgroundResource(R.color.white);
            viewHolder.ranking_color.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ranking_left_tv.setBackgroundResource(R.color.color_f6f7f9);
            viewHolder.ranking_color.setVisibility(View.GONE);

        }
        viewHolder.ranking_left_tv.setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        // The titles array fixes the row count and must not be null.
        return titles.length;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mLister = listener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView ranking_left_tv;
        TextView ranking_color;
        public MyViewHolder(View itemView) {
            super(itemView);
            ranking_color= itemView.findViewById(R.id.ranking_color);
            ranking_left_tv= itemView.findViewById(R.id.ranking_left_tv);
            // Only the title text view listens for taps, so taps elsewhere in the row are not
            // reported.
            ranking_left_tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mLister!=null){
                // Reports the holder's position in the adapter, the same index used for titles and
                // for the highlight.
                mLister.OnRefreshListener(v,getPosition());
            }
        }
    }


}
