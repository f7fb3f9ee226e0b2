/*
 * Builds the membership page from a list of modules, with one fixed view class per position.
 * Indices 0 to 5 each get their own view, and every index from 6 on uses VipRightView. The view
 * type is the position, so onCreateViewHolder and convert pick matching classes and the casts in
 * convert hold. User data arrives separately through setUserInfo and is used only by the row at
 * position 1.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.ui.view.member.MemberBannerView;
import com.zaldavia.reader.ui.view.member.MemberInfoView;
import com.zaldavia.reader.ui.view.member.MemberRankView;
import com.zaldavia.reader.ui.view.member.VipRecommendBookView;
import com.zaldavia.reader.ui.view.member.VipRecommendRightView;
import com.zaldavia.reader.ui.view.member.VipRightView;
import com.zaldavia.reader.ui.view.member.VipTodayRecommendView;
import com.zaldavia.reader.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zaldavia.reader.view.recyclerview.adapter.BaseRecyclerViewHolder;

public class NewMemberAdapter extends BaseRecyclerAdapter<ChoiceModulesInfo> {

    /**
     * Null until setUserInfo is called; convert passes it on unchanged to MemberInfoView.
     */
    private UserInfo mUserInfo;
    private final Context mContext;

    public NewMemberAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Does not notify the adapter, so position 1 shows the new user only when it is next bound.
     */
    public void setUserInfo(UserInfo user) {
        this.mUserInfo = user;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new BaseRecyclerViewHolder(new MemberBannerView(mContext));
            case 1:
                return new BaseRecyclerViewHolder(new MemberInfoView(mContext));
            case 2:
                return new BaseRecyclerViewHolder(new VipTodayRecommendView(mContext));
            case 3:
                return new BaseRecyclerViewHolder(new VipRecommendRightView(mContext));
            case 4:
                return new BaseRecyclerViewHolder(new MemberRankView(mContext));
            case 5:
                return new BaseRecyclerViewHolder(new VipRecommendBookView(mContext));
            default:
                return new BaseRecyclerViewHolder(new VipRightView(mContext));
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        ChoiceModulesInfo modulesInfo = mList.get(position);
        switch (getItemViewType(position)) {
            case 0:
                MemberBannerView bannerView = (MemberBannerView) holder.getItemView();
                // The banner view receives both the module and the module's item list.
                bannerView.setChoiceData(modulesInfo, modulesInfo.getItems());
                break;
            case 1:
                MemberInfoView infoView = (MemberInfoView) holder.getItemView();
                // Only this row receives the user object; all other rows get the module alone.
                infoView.setChoiceData(modulesInfo, mUserInfo);
                break;
            case 2:
                VipTodayRecommendView toadyRecommendView = (VipTodayRecommendView) holder.getItemView();
                toadyRecommendView.setChoiceData(modulesInfo);
                break;
            case 3:
                VipRecommendRightView rightView = (VipRecommendRightView) holder.getItemView();
                rightView.setChoiceData(modulesInfo);
                break;
            case 4:
                MemberRankView memberRankView = (MemberRankView) holder.getItemView();
                memberRankView.setChoiceData(modulesInfo);
                break;
            case 5:
                VipRecommendBookView recommendBookView = (VipRecommendBookView) holder.getItemView();
                recommendBookView.setChoiceData(modulesInfo);
                break;
            default:
                VipRightView vipRightView = (VipRightView) holder.getItemView();
                vipRightView.setChoiceData(modulesInfo);
                break;
        }
    }

    @Override
    public void onViewRecycled(BaseRecyclerViewHolder holder) {
        // Adds nothing beyond the base behaviour.
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the index makes each position a distinct type, so a holder built for one row
        // is never bound to another.
        return position;
    }
}
