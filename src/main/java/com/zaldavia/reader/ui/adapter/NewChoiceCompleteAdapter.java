/*
 * Builds a completed-books page from a list of modules. The first module is drawn by
 * HomePageRecommendView and every later one by TodayRecommendView. Because getItemViewType returns
 * the position itself, creation and binding always choose the same class for each index.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.view.homepage.HomePageRecommendView;
import com.zaldavia.reader.ui.view.homepage.TodayRecommendView;
import com.zaldavia.reader.view.recyclerview.adapter.BaseRecyclerViewHolder;

public class NewChoiceCompleteAdapter extends BaseChoiceListAdapter {

    public NewChoiceCompleteAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new BaseRecyclerViewHolder(new HomePageRecommendView(mContext));
        } else {
            return new BaseRecyclerViewHolder(new TodayRecommendView(mContext));
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        ChoiceModulesInfo modulesInfo = mList.get(position);
        if (getItemViewType(position) == 0) {
            // The cast relies on onCreateViewHolder having built this class for the same view
            // type.
            HomePageRecommendView view = (HomePageRecommendView) holder.getItemView();
            view.setData(modulesInfo);
        } else {
            TodayRecommendView recommendView = (TodayRecommendView) holder.getItemView();
            recommendView.setToadyRecommendData(modulesInfo);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused at the same index.
        return position;
    }
}
