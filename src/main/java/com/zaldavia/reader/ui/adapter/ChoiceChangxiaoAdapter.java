/*
 * Shows up to three books from the changxiaojx list of an IndexTui in a RecyclerView. getItemCount
 * caps the row count, and onBindViewHolder fills each row with the book's author, introduction,
 * title, class label, a state badge and a Glide-loaded cover built from a fixed base address plus
 * the cover path. The IndexTui is given once at construction, and taps on a row's rl_all layout go
 * to the listener set through setOnItemClickListener.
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

public class ChoiceChangxiaoAdapter extends RecyclerView.Adapter<ChoiceChangxiaoAdapter.MyViewHolder> {

  /**
   * Sole data source, read afresh on every bind and count; no method replaces it after
   * construction.
   */
  private IndexTui indexTui;
  private Context context;
  private ChoiceZhubianAdapter.MyItemClickListener mLister;

  public ChoiceChangxiaoAdapter(Context context, IndexTui indexTui) {
    this.indexTui = indexTui;
    this.context = context;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new ChoiceChangxiaoAdapter.MyViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
    if (indexTui != null) {
      if (indexTui.getData() != null) {
        // Every field below reads the entry at position; this check only skips the empty list,
        // while the count cap keeps position inside it.
        if (indexTui.getData().getChangxiaojx().size() > 0) {
          holder.choice_book_author_tv.setText(
              indexTui.getData().getChangxiaojx().get(position).getAuthor());
          holder.choice_book_introduce_tv.setText(
              indexTui.getData().getChangxiaojx().get(position).getIntroduction());
          holder.choice_book_title_tv.setText(
              indexTui.getData().getChangxiaojx().get(position).getBooktitle());
          // State 0 gets the blue serializing badge and 9 the orange finished badge; any other
          // value leaves the badge text and style from the view's previous bind.
          switch (indexTui.getData().getChangxiaojx().get(position).getState()) {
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
          holder.choice_book_tv2.setText(
              indexTui.getData().getChangxiaojx().get(position).getTclass());
          // Loaded with the application context; the placeholder shows until the cover arrives.
          Glide.with(AppUtils.getAppContext())
              .load("https://res.bookapp.example/" + indexTui.getData()
                  .getChangxiaojx()
                  .get(position)
                  .getCover())
              .placeholder(R.mipmap.yk_book_image)
              .into(holder.mChoiceXianmIv);
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    if (indexTui.getData() != null) {
      // Example: 5 entries give 3 rows, 2 give 2, and an empty list or missing data gives 0.
      if (indexTui.getData().getChangxiaojx().size() > 0) {
        // 最多显示3本
        return Math.min(3, indexTui.getData().getChangxiaojx().size());
      }
    }
    return 0;
  }

  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView mChoiceXianmIv;
    MyTextView choice_book_tv1;
    MyTextView choice_book_tv2;
    MyTextView choice_book_tv3;
    MyTextView choice_book_introduce_tv;
    MyTextView choice_book_author_tv;
    MyTextView choice_book_title_tv;
    RelativeLayout mRelativeLayout;

    public MyViewHolder(View view) {
      super(view);
      choice_book_tv1 = view.findViewById(R.id.choice_book_tv1);
      choice_book_tv2 = view.findViewById(R.id.choice_book_tv2);
      choice_book_introduce_tv = view.findViewById(R.id.choice_book_introduce_tv);
      choice_book_author_tv = view.findViewById(R.id.choice_book_author_tv);
      choice_book_title_tv = view.findViewById(R.id.choice_book_title_tv);
      mChoiceXianmIv = view.findViewById(R.id.choice_xianmian_iv);
      mRelativeLayout = view.findViewById(R.id.rl_all);
      // Only the rl_all layout takes clicks, not the whole item view.
      mRelativeLayout.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      if (null != mLister) {
        // Nothing is reported until a listener has been set; the callback gets the tapped view and
        // the row's position.
        mLister.OnRefreshListener(v, getPosition());
      }
    }
  }

  public void setOnItemClickListener(ChoiceZhubianAdapter.MyItemClickListener mylister) {
    this.mLister = mylister;
  }

  public interface MyItemClickListener {
    void OnRefreshListener(View view, int position);
  }
}
