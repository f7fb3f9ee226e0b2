/*
 * Shows up to four books of one category, picked by an integer choice from 1 to 8, from an
 * IndexTui response that holds a separate book list for each category. The choice field drives
 * everything: onBindViewHolder and getBookId each switch on it to pick a list, and getItemCount
 * sizes the rows through choiceList. Each row forwards clicks to a single MyItemClickListener with
 * the row's position. getBookId returns the IDs of the first four books of the same list, so index
 * 0–3 of that array lines up with rows 0–3.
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

import java.util.List;

public class ChoiceFenleiAdapter extends RecyclerView.Adapter<ChoiceFenleiAdapter.MyViewHolder> {

    private Context context;
    /**
     * Response holding one book list per category; no setter reassigns it, so the adapter always
     * shows the data passed to the constructor.
     */
    private IndexTui indexTui;
    // 书籍ID
    private int[] bookId = new int[4];
    // 当前选中的分类
    private int choice;
    /**
     * Receives row clicks from MyViewHolder.onClick; it may stay null, and clicks are then
     * ignored.
     */
    private MyItemClickListener mLister;
    private int pos;

    /**
     * choice is stored as given: values 1–8 select a category list, while any other value makes
     * getItemCount count the Haomen list and onBindViewHolder bind nothing.
     */
    public ChoiceFenleiAdapter(Context context, IndexTui indexTui,int choice) {
        this.indexTui = indexTui;
        this.context = context;
        this.choice=choice;
    }

    /**
     * Only stores the value; RecyclerView is not notified, so rows already on screen and the item
     * count keep the old category until the caller triggers a rebind.
     */
    public void setChoice(int choice){
        this.choice=choice;
    }

    public int getChoice() {
        return choice;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_xianmian_list,viewGroup,false));
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        pos=position;
        // Every case repeats the same steps on a different list: author, title, then the cover.
        // The size check only rules out an empty list, and position stays in range because
        // getItemCount counts the same list; for example, choice 3 with 6 Zhichang books gives 4
        // rows, positions 0–3. A choice outside 1–8 matches no case, so the holder keeps whatever
        // it showed before.
        switch (getChoice()){
            case 1:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getHaomen().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getHaomen().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getHaomen().get(position).getBooktitle());
                    // The cover URL is a fixed prefix plus the book's cover path, and
                    // yk_book_image shows until the image arrives. Glide is bound to the
                    // application context, so the load is not cancelled together with the hosting
                    // screen.
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getHaomen().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
            case 2:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getZongcai().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getZongcai().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getZongcai().get(position).getBooktitle());
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getZongcai().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
            case 3:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getZhichang().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getZhichang().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getZhichang().get(position).getBooktitle());
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getZhichang().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
            case 4:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getGongdou().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getGongdou().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getGongdou().get(position).getBooktitle());
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getGongdou().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
            case 5:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getQingchun().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getQingchun().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getQingchun().get(position).getBooktitle());
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getQingchun().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
            case 6:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getHunlian().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getHunlian().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getHunlian().get(position).getBooktitle());
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getHunlian().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
            case 7:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getChuanyue().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getChuanyue().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getChuanyue().get(position).getBooktitle());
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getChuanyue().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
            case 8:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getJiakong().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getJiakong().get(position).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getJiakong().get(position).getBooktitle());
                    Glide.with(AppUtils.getAppContext()).load("https://res.bookhost.example/" + indexTui.getData().getJiakong().get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(holder.mChoiceXianmIv);

                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The row count comes from the list of the current choice (Haomen for any other choice),
        // capped at four.
        // For example, 7 books give 4, 3 give 3, and missing data gives 0. indexTui must not be
        // null here, although onBindViewHolder allows it.
        return indexTui.getData() == null ? 0 : Math.min(4, choiceList().size());
    }

    /**
     * Maps the choice to its category list for counting only, so List<?> is enough because
     * getItemCount needs just size(). Unlike the switches in onBindViewHolder and getBookId, it
     * falls back to Haomen for any value other than 2–8.
     */
    private List<?> choiceList() {
        switch (getChoice()) {
            case 2: return indexTui.getData().getZongcai();
            case 3: return indexTui.getData().getZhichang();
            case 4: return indexTui.getData().getGongdou();
            case 5: return indexTui.getData().getQingchun();
            case 6: return indexTui.getData().getHunlian();
            case 7: return indexTui.getData().getChuanyue();
            case 8: return indexTui.getData().getJiakong();
            default: return indexTui.getData().getHaomen();
        }
    }

    /**
     * The class is inner rather than static so onClick can read the adapter's mLister. The
     * listener is looked up at click time, so setting it after the rows exist still takes effect.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mLinearLayout;
        TextView mBookAuthortv;
        TextView mBookNameTv;
        ImageView mChoiceXianmIv;
        public MyViewHolder(View itemView) {
            super(itemView);
            mBookAuthortv = itemView.findViewById(R.id.book_author_tv);
            mBookNameTv = itemView.findViewById(R.id.book_name_tv);
            mChoiceXianmIv=itemView.findViewById(R.id.choice_xianmian_iv);
            mLinearLayout=itemView.findViewById(R.id.ll_all);
            // The click target is the ll_all layout, not itemView itself.
            mLinearLayout.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            if(mLister!=null){
                // getPosition gives the holder's current position; for rows 0–3 this indexes
                // directly into the array returned by getBookId.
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
        /**
         * Called once per click on a row's ll_all layout, with that row's position.
         */
        public void OnRefreshListener(View view, int position);
    }

    /**
     * Stores the array as given. The next getBookId call overwrites it when choice is 1–8, so it
     * is only returned for other choices.
     */
    public void setBookId(int[] bookId) {
        this.bookId=bookId;
    }

    // 返回当前分类前四本书籍的ID
    public int[] getBookId() {
        // Builds a new four-element array from indices 0–3 of the chosen list. The list must
        // therefore hold at least four books, or get(3) throws IndexOutOfBoundsException, and
        // indexTui and its data must be non-null. Example: choice 2 with Zongcai IDs 11, 12, 13,
        // 14, 15 returns {11, 12, 13, 14}. For a choice outside 1–8 the switch does nothing, and
        // the array last stored is returned, which is four zeros before any other assignment.
        switch (getChoice()){
            case 1:
                bookId= new int[]{indexTui.getData().getHaomen().get(0).getId(), indexTui.getData().getHaomen().get(1).getId(), indexTui.getData().getHaomen().get(2).getId(), indexTui.getData().getHaomen().get(3).getId()};
                break;
            case 2:
                bookId= new int[]{indexTui.getData().getZongcai().get(0).getId(), indexTui.getData().getZongcai().get(1).getId(), indexTui.getData().getZongcai().get(2).getId(), indexTui.getData().getZongcai().get(3).getId()};
                break;
            case 3:
                bookId= new int[]{indexTui.getData().getZhichang().get(0).getId(), indexTui.getData().getZhichang().get(1).getId(), indexTui.getData().getZhichang().get(2).getId(), indexTui.getData().getZhichang().get(3).getId()};
                break;
            case 4:
                bookId= new int[]{indexTui.getData().getGongdou().get(0).getId(), indexTui.getData().getGongdou().get(1).getId(), indexTui.getData().getGongdou().get(2).getId(), indexTui.getData().getGongdou().get(3).getId()};
                break;
            case 5:
                bookId= new int[]{indexTui.getData().getQingchun().get(0).getId(), indexTui.getData().getQingchun().get(1).getId(), indexTui.getData().getQingchun().get(2).getId(), indexTui.getData().getQingchun().get(3).getId()};
                break;
            case 6:
                bookId= new int[]{indexTui.getData().getHunlian().get(0).getId(), indexTui.getData().getHunlian().get(1).getId(), indexTui.getData().getHunlian().get(2).getId(), indexTui.getData().getHunlian().get(3).getId()};
                break;
            case 7:
                bookId= new int[]{indexTui.getData().getChuanyue().get(0).getId(), indexTui.getData().getChuanyue().get(1).getId(), indexTui.getData().getChuanyue().get(2).getId(), indexTui.getData().getChuanyue().get(3).getId()};
                break;
            case 8:
                bookId= new int[]{indexTui.getData().getJiakong().get(0).getId(), indexTui.getData().getJiakong().get(1).getId(), indexTui.getData().getJiakong().get(2).getId(), indexTui.getData().getJiakong().get(3).getId()};
                break;
        }
        return bookId;
    }


}
