/*
 * Lays out the main choice page as a fixed sequence of modules, one per position. Index 0 is
 * HomePageTopView, 1 is MainRecommendView, 3 is RankRecommendView and 5 is RecommendTypeView; 2, 4
 * and every index from 6 on use TodayRecommendView. onCreateViewHolder and convert switch on the
 * same view type, which equals the position, so each bound view has the class its cast expects.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.view.homepage.HomePageTopView;
import com.zaldavia.reader.ui.view.homepage.MainRecommendView;
import com.zaldavia.reader.ui.view.homepage.RankRecommendView;
import com.zaldavia.reader.ui.view.homepage.RecommendTypeView;
import com.zaldavia.reader.ui.view.homepage.TodayRecommendView;
import com.zaldavia.reader.view.recyclerview.adapter.BaseRecyclerViewHolder;

public class NewChoiceListAdapter extends BaseChoiceListAdapter {

    public NewChoiceListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // The top view is built with false, matching the false passed to setChoiceData
                // below.
                return new BaseRecyclerViewHolder(new HomePageTopView(mContext, false));
            case 1:
                return new BaseRecyclerViewHolder(new MainRecommendView(mContext));
            case 3:
                return new BaseRecyclerViewHolder(new RankRecommendView(mContext));
            case 5:
                return new BaseRecyclerViewHolder(new RecommendTypeView(mContext));
            case 2:
            case 4:
            default:
                return new BaseRecyclerViewHolder(new TodayRecommendView(mContext));
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        ChoiceModulesInfo modulesInfo = mList.get(position);
        switch (getItemViewType(position)) {
            case 0:
                HomePageTopView homePageView = (HomePageTopView) holder.getItemView();
                // Banners come from the inherited mBannerList; the module at this position
                // supplies the rest.
                homePageView.setChoiceData(modulesInfo, mBannerList, false);
                break;
            case 1:
                MainRecommendView recommendView = (MainRecommendView) holder.getItemView();
                recommendView.setData(modulesInfo);
                break;
            case 3:
                RankRecommendView rankRecommendView = (RankRecommendView) holder.getItemView();
                // Only the module's book list is passed, not the module itself.
                rankRecommendView.setRankRecommendData(modulesInfo.getList());
                break;
            case 5:
                RecommendTypeView recommendTypeView = (RecommendTypeView) holder.getItemView();
                // Reads the inherited mNormalList rather than the module at this position, under a
                // fixed heading.
                recommendTypeView.setData(mNormalList, "热门分类");
                break;
            case 2:
            case 4:
            default:
                TodayRecommendView toadyRecommendView = (TodayRecommendView) holder.getItemView();
                toadyRecommendView.setToadyRecommendData(modulesInfo);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because every index has its own type, a row is never recycled into another index's view
        // class.
        return position;
    }
}
