/*
 * Builds a gendered choice page from a list of modules, with one fixed view class per position.
 * Index 0 is the top view, 1 most-recommended, 4 rank, 5 recommend, 6 today, 7 most-sale and 8
 * all-read; 2, 3 and every index from 9 on use HomePageLikeView. The flag set through setFemale
 * reaches only the top and most-recommended rows. Since the type equals the position, the classes
 * created and the casts in convert agree.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.view.homepage.AllReadRecommendView;
import com.zaldavia.reader.ui.view.homepage.HomePageLikeView;
import com.zaldavia.reader.ui.view.homepage.HomePageMostRecommendView;
import com.zaldavia.reader.ui.view.homepage.HomePageRankView;
import com.zaldavia.reader.ui.view.homepage.HomePageRecommendView;
import com.zaldavia.reader.ui.view.homepage.HomePageTopView;
import com.zaldavia.reader.ui.view.homepage.MostSaleView;
import com.zaldavia.reader.ui.view.homepage.TodayRecommendView;
import com.zaldavia.reader.view.recyclerview.adapter.BaseRecyclerViewHolder;

public class NewSexChoiceListAdapter extends BaseChoiceListAdapter {

    /**
     * Defaults to false. It is read on each bind, so a change takes effect when rows are next
     * bound.
     */
    private boolean female;

    public NewSexChoiceListAdapter(Context context) {
        super(context);
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Built with true, whereas NewChoiceListAdapter passes false.
                return new BaseRecyclerViewHolder(new HomePageTopView(mContext, true));
            case 1:
                return new BaseRecyclerViewHolder(new HomePageMostRecommendView(mContext));
            case 5:
                return new BaseRecyclerViewHolder(new HomePageRecommendView(mContext));
            case 8:
                return new BaseRecyclerViewHolder(new AllReadRecommendView(mContext));
            case 4:
                return new BaseRecyclerViewHolder(new HomePageRankView(mContext));
            case 7:
                return new BaseRecyclerViewHolder(new MostSaleView(mContext));
            case 6:
                return new BaseRecyclerViewHolder(new TodayRecommendView(mContext));
            case 2:
            case 3:
            default:
                return new BaseRecyclerViewHolder(new HomePageLikeView(mContext));
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        ChoiceModulesInfo modulesInfo = mList.get(position);
        switch (getItemViewType(position)) {
            case 0:
                HomePageTopView homePageView = (HomePageTopView) holder.getItemView();
                // Banners come from the inherited mBannerList, and the female flag is passed
                // through unchanged.
                homePageView.setChoiceData(modulesInfo, mBannerList, female);
                break;
            case 1:
                HomePageMostRecommendView recommendView = (HomePageMostRecommendView) holder.getItemView();
                recommendView.setData(modulesInfo, female);
                break;
            case 5:
                HomePageRecommendView homePageRecommendView = (HomePageRecommendView) holder.getItemView();
                homePageRecommendView.setData(modulesInfo);
                break;
            case 8:
                AllReadRecommendView allReadRecommendView = (AllReadRecommendView) holder.getItemView();
                allReadRecommendView.setData(modulesInfo);
                break;
            case 4:
                HomePageRankView pageRankView = (HomePageRankView) holder.getItemView();
                // The rank row always receives false, whatever the female flag holds.
                pageRankView.setData(modulesInfo, false);
                break;
            case 7:
                MostSaleView mostSaleView = (MostSaleView) holder.getItemView();
                mostSaleView.setData(modulesInfo);
                break;
            case 6:
                TodayRecommendView toadyRecommendView = (TodayRecommendView) holder.getItemView();
                toadyRecommendView.setToadyRecommendData(modulesInfo);
                break;
            case 2:
            case 3:
            default:
                // The default branch covers indices 2, 3 and anything past 8, matching
                // onCreateViewHolder.
                HomePageLikeView likeView = (HomePageLikeView) holder.getItemView();
                likeView.setData(modulesInfo);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
