/*
 * Binds each rank group to a card that shows an icon and tagline chosen by the group's position,
 * plus up to three book slots. Slots without a book are blanked first, and then the slots that
 * have books are filled in order. This way a recycled card never keeps covers, badges or titles
 * from a group it showed before.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookRankGroupItem;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class RankTypeAdapter extends RecyclerArrayAdapter<BookRankGroupItem> {
    /**
     * Both this table and infos are indexed by adapter position, so the list may hold at most
     * eight groups; a ninth would index past both arrays.
     */
    private static final int[] imgRes={R.drawable.cx,R.drawable.yp,R.drawable.tj,R.drawable.wb,R.drawable.mf,R.drawable.ds,R.drawable.sc,R.drawable.rq};
    private static final String[] infos={"火爆好书出没","高分人气作品","高能爽榜全收集","完本爽文无需追更","免费好书一网打尽","铁粉打赏助力","宝藏好书速来围观","人气书籍流量汇聚",};
    /**
     * Badges for the first three slots. Slot i gets rankRes[i] only when it has a book, and is set
     * to 0 otherwise.
     */
    public static final int[] rankRes={R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3,};
    /**
     * These four tables describe the same three slots in parallel, so index i in each refers to
     * one slot. A group with more than three books would index past them.
     */
    private static final int[] image_ivs={R.id.iv_image_1,R.id.iv_image_2,R.id.iv_image_3,};
    private static final int[] rank_ivs={R.id.rank_iv_1,R.id.rank_iv_2,R.id.rank_iv_3,};
    private static final int[] title_tvs={R.id.title_tv_1,R.id.title_tv_2,R.id.title_tv_3,};
    private static final int[] info_tvs={R.id.info_tv_1,R.id.info_tv_2,R.id.info_tv_3,};
    public RankTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookRankGroupItem>(parent,R.layout.rank_type_layout){
            @Override
            public void setData(BookRankGroupItem data, int position) {
                holder.setImageResource(R.id.iv_rank,imgRes[position]);
                holder.setText(R.id.tv_info,infos[position]);
                List<ChoiceInfo> books = data.getBooks();
                // Clears only the slots after the last book: two books clear slot 2, null books
                // clear all three, three books clear none. Loading a null model into the view
                // drops any cover Glide placed there during an earlier binding.
                for (int i=books==null?0:books.size();i<image_ivs.length;i++){
                    Glide.with(AppUtils.getAppContext()).load((String) null).into((ImageView) holder.getView(image_ivs[i]));
                    holder.setImageResource(rank_ivs[i],0);
                    holder.setText(title_tvs[i],"");
                    holder.setText(info_tvs[i],"");
                }
                // Once the unused slots are reset, a null list has nothing left to fill.
                if(books==null)return;
                for (int i=0;i<books.size();i++){
                    // Covers here are always treated as relative paths and prefixed with the
                    // resource host, with no check for a full link.
                    String path = "https://res.bookshelf.example/" + books.get(i).getCover();
                    Glide.with(AppUtils.getAppContext()).load(path).into((ImageView) holder.getView(image_ivs[i]));
                    holder.setImageResource(rank_ivs[i],rankRes[i]);
                    holder.setText(title_tvs[i],books.get(i).getBooktitle());
                    holder.setText(info_tvs[i],books.get(i).getAuthor()+" · "+books.get(i).getTclass());
                }
            }
        };
    }
}
