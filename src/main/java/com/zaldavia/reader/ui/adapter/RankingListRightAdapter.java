/*
 * Shows a ranking as one header row followed by ordinary book rows. Position 0 uses its own
 * layout, and its three slots are filled from topList rather than from the item at that position.
 * Every other position renders its own book with a cover, description, metadata line and score.
 * Taps on header slots go to the CoverClickListener with the header position and the slot index.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;
import java.util.Locale;

public class RankingListRightAdapter extends RecyclerArrayAdapter<RankListInfoEntity.DataBean> {
    /**
     * Entries for the header. It must be set before position 0 is bound and may hold at most three
     * entries, one per slot in the tables below.
     */
    private List<RankListInfoEntity.DataBean> topList;
    private final static int[] ll_views={R.id.root_view_1,R.id.root_view_2,R.id.root_view_3};
    private final static int[] iv_icons={R.id.iv_icon_1,R.id.iv_icon_2,R.id.iv_icon_3};
    private final static int[] tv_titles={R.id.title_tv_1,R.id.title_tv_2,R.id.title_tv_3};
    private final static int[] tv_authors={R.id.author_tv_1,R.id.author_tv_2,R.id.author_tv_3};
    /**
     * Optional; when null, the header slots get no click handlers.
     */
    private final  CoverClickListener coverClickListener;
    public RankingListRightAdapter(Context context, CoverClickListener listener) {
        super(context);
        coverClickListener = listener;
    }
    public void setTopList(List<RankListInfoEntity.DataBean> data){
        topList=data;
    }
    @Override
    public int getViewType(int position) {
        // Only the first position gets the header layout; for example, positions 0, 1, 2 give
        // types 0, 1, 1.
        return position==0?0:1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            return new BaseViewHolder<RankListInfoEntity.DataBean>(parent, R.layout.book_item_normal_list_top_item) {
                @Override
                public void setData(RankListInfoEntity.DataBean data, int position) {
                    // Iterates topList only, so with fewer than three entries the remaining slots
                    // keep whatever the layout or an earlier binding left in them.
                    for (int i=0;i<topList.size();i++){
                        RankListInfoEntity.DataBean info = topList.get(i);
                        // A cover that already starts with http is used as is. Anything else,
                        // including null, is prefixed with the resource host. A fallback image is
                        // supplied in either case.
                        if(info.getCover()!=null&&info.getCover().startsWith("http")){
                            //完整链接
                            holder.setImageUrl(iv_icons[i],info.getCover(),R.mipmap.yk_book_image);
                        }else {
                            String imgUrl = "https://res.bookshelf.example/"+info.getCover();
                            holder.setImageUrl(iv_icons[i],imgUrl,R.mipmap.yk_book_image);
                        }
                        holder.setText(tv_titles[i],info.getBooktitle()==null?"":info.getBooktitle());
                        holder.setText(tv_authors[i],info.getAuthor()==null?"":info.getAuthor());
                        if (coverClickListener != null) {
                            int finalI = i;
                            // The lambda needs an effectively final copy of the loop index. The
                            // listener receives the header position and the slot index, for
                            // example (0, 2) for the third slot.
                            holder.getView(ll_views[i]).setOnClickListener(v -> coverClickListener.onClick(position, finalI));
                        }
                    }

                }
            };
        }else {
            return new BaseViewHolder<RankListInfoEntity.DataBean>(parent, R.layout.item_rankinglist_right) {
                @Override
                public void setData(RankListInfoEntity.DataBean data, int position) {
                    super.setData(data, position);
                    holder.setText(R.id.tv_book_title, data.getBooktitle()==null?"":data.getBooktitle() );

                    if(data.getCover()!=null&&data.getCover().startsWith("http")){
                        //完整链接
                        holder.setImageUrl(R.id.iv_icon,data.getCover(),R.mipmap.yk_book_image);
                    }else {
                        String imgUrl = "https://res.bookshelf.example/"+data.getCover();
                        holder.setImageUrl(R.id.iv_icon,imgUrl,R.mipmap.yk_book_image);
                    }
                    String introduction = data.getIntroduction();
                    if(introduction!=null){
                        // Removes the literal non-breaking space entity text from descriptions.
                        // replaceAll takes a regex, but this pattern has no special characters.
                        introduction = introduction.replaceAll("&nbsp;","");
                    }
                    holder.setText(R.id.tv_book_desc, introduction==null?"":introduction );
                    StringBuilder builder = new StringBuilder();
                    if(data.getAuthor()!=null){
                        builder.append(data.getAuthor());
                        builder.append(" · ");
                    }
                    // Builds author, class, word count and status joined by " · ". The author and
                    // its separator are skipped when the author is null, and a fixed default class
                    // name replaces a null class.
                    builder.append(data.getTclass()==null?"现代言情":data.getTclass())
                           .append(" · ")
                           .append(FormatUtils.formatWordCount(data.getBooklength()))
                           .append(" · ")
                           .append(data.getState()==9?"完结":"连载");
                    holder.setText(R.id.book_info,builder.toString());
                    // The grade is halved for display, so a grade of 17 becomes 8.5. A grade of 0
                    // hides the whole score block.
                    float score = data.getGrade()/2.0f;
                    if(score==0.0f){
                        holder.setVisible(R.id.score_ll,View.GONE);
                    }else {
                        holder.setVisible(R.id.score_ll,View.VISIBLE);
                        // Locale.CHINESE is fixed so the decimal separator does not follow the
                        // device locale; 8.5 shows as "8.5".
                        String format = String.format(Locale.CHINESE, "%.1f", score);
                        holder.setText(R.id.tv_book_score,format);
                    }
                }
            };
        }
    }

    public interface CoverClickListener {
        void onClick(int position, int i);
    }
}
