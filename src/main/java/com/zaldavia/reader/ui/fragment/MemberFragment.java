/*
 * Member page: requests member modules with page_channel 1, arranges them with inserted
 * placeholder and title rows, and fades in a top bar as the list scrolls. The fragment registers
 * with EventBus in configViews and unregisters in onDestroyView. In between, recharge and login
 * messages refetch user info, and a logout message clears it. User info always lands in adapter
 * row 1, the placeholder that showMemberInfo inserts. When offline an error view is inflated whose
 * button repeats the member request.
 */
package com.zaldavia.reader.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.MemberListBean;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.adapter.NewMemberAdapter;
import com.zaldavia.reader.ui.contract.MemberContract;
import com.zaldavia.reader.ui.presenter.MemberPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberFragment extends BaseFragment<MemberPresenter> implements MemberContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.error_view)
    ViewStub errorViewSub;
    /**
     * Null until showErrorView first inflates the stub; showMemberInfo checks it before hiding it.
     */
    View errorView;
    private NewMemberAdapter newMemberAdapter;
    //标题影藏和显示距离
    private int scrollTop;
    //标题渐变距离
    private int scrollBottom;
    //最大距离
    private int scrollMax;
    /**
     * Running sum of every dy since configViews, used as the list's vertical scroll offset.
     */
    private int mScrollY;

    public static MemberFragment newInstance() {
        return new MemberFragment();
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Row 1 is the user row
     * placeholder built in showMemberInfo, so a logout blanks just that row.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RechargeSuccess") || messageEvent.getMessage().equals("RefreshLoginIn")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        } else if (messageEvent.getMessage().equals("RefreshLoginOut")) {
            newMemberAdapter.setUserInfo(null);
            newMemberAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_member;
    }

    @Override
    public void configViews() {
        initPresenter(new MemberPresenter(this));
        EventBus.getDefault().register(this);
        newMemberAdapter = new NewMemberAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // This count is used when the list is nested inside another RecyclerView and is being
        // prefetched.
        linearLayoutManager.setInitialPrefetchItemCount(4);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.setAdapter(newMemberAdapter);
        mScrollY = 0;
        // Example: a 1080px-wide screen gives scrollMax 648. A touch slop of 24 gives scrollTop
        // 192. scrollBottom is then 648 - 192/8 = 624.
        scrollMax = (int) (ScreenUtils.getScreenWidth() * 0.6f);
        scrollTop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 8;
        scrollBottom = scrollMax - scrollTop / 8;
    }

    @Override
    public void initData() {
        showDialog();
        if (NetworkUtils.isAvailable(mContext)) {
            // A fresh parameter map is built for each request and page_channel is added to it.
            Map<String, String> map = AbsHashParams.getMap();
            map.put("page_channel", "1");
            mPresenter.getMemberInfo(map);
        } else {
            showErrorView();
            dismissDialog();
        }

    }

    private void showErrorView() {
        // Inflated once and reused, since a ViewStub cannot be inflated a second time.
        if (errorView == null) {
            errorView = errorViewSub.inflate();
            TextView tvStartView = errorView.findViewById(R.id.tvStartView);
            tvStartView.setOnClickListener(v -> {
                // The retry sends the same request as initData; the error view is hidden only when
                // showMemberInfo gets data.
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "请链接网络", Toast.LENGTH_LONG).show();
                    return;
                }
                showDialog();
                Map<String, String> map = AbsHashParams.getMap();
                map.put("page_channel", "1");
                mPresenter.getMemberInfo(map);
            });
        }
        myRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Three bands, using the example numbers above: up to 192 the bar is hidden and
                // transparent. Between 192 and 624 it is shown with alpha mScrollY/scrollMax*255,
                // so 324 gives 127 and 623 gives 245. From 624 on it takes the full background
                // colour.
                mScrollY += dy;
                if (mScrollY > scrollTop && mScrollY < scrollBottom) {
                    if (topLl.getVisibility() == View.GONE) {
                        topLl.setVisibility(View.VISIBLE);
                    }
                    //设置透明度
                    int alpha = (int) (mScrollY * 1.0f / scrollMax * 255);
                    topLl.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.color_bg), alpha));
                } else if (mScrollY >= scrollBottom) {
                    topLl.setBackgroundColor(getResources().getColor(R.color.color_bg));
                } else {
                    topLl.setBackgroundColor(getResources().getColor(R.color.transparent));
                    topLl.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Reached through the debounced listener set in MemberFragment_ViewBinding; opens the search
     * screen with an empty bundle.
     */
    @OnClick(R.id.right_image_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.right_image_iv) {
            mContext.baseStartActivity(SelectSearchActivity.class, new Bundle(), false);
        }
    }
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
    }

    /**
     * Row 1 is the user placeholder row, so only that row is redrawn.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        newMemberAdapter.setUserInfo(userInfo);
        newMemberAdapter.notifyItemChanged(1);
    }

    /**
     * The server list must hold at least four modules, since indices 0 to 3 are read. Rows become
     * first module, user placeholder, second module, a title row, third module, fourth module and
     * a last title row. Any server modules after index 3 are not shown.
     */
    @Override
    public void showMemberInfo(MemberListBean memberListBean) {
        if (null == memberListBean) {
            return;
        }
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.VISIBLE);
        }
        if (null != newMemberAdapter) {
            newMemberAdapter.clearItems();
        }
        List<ChoiceModulesInfo> choiceModulesInfoList = new ArrayList<>();
        List<ChoiceModulesInfo> serverModules = memberListBean.getModules();
        ChoiceModulesInfo firstModule = serverModules.get(0);
        choiceModulesInfoList.add(firstModule);
        ChoiceModulesInfo userRowPlaceholder = new ChoiceModulesInfo();
        choiceModulesInfoList.add(userRowPlaceholder);
        ChoiceModulesInfo secondModule = serverModules.get(1);
        choiceModulesInfoList.add(secondModule);
        ChoiceModulesInfo recommendTitleRow = new ChoiceModulesInfo();
        recommendTitleRow.setTitle("会员推荐");
        choiceModulesInfoList.add(recommendTitleRow);
        ChoiceModulesInfo recommend = serverModules.get(2);
        choiceModulesInfoList.add(recommend);
        ChoiceModulesInfo fourthModule = serverModules.get(3);
        choiceModulesInfoList.add(fourthModule);
        ChoiceModulesInfo rightsTitleRow = new ChoiceModulesInfo();
        rightsTitleRow.setTitle("会员内容权益");
        choiceModulesInfoList.add(rightsTitleRow);
        newMemberAdapter.addAllAndClear(choiceModulesInfoList);
        dismissDialog();
        // User info is fetched only when the "guide_activity" preference is true; otherwise row 1
        // keeps what the adapter already holds.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    @Override
    public void showMemberList(List<ChoiceInfo> choiceInfoList) {

    }
    @Override
    public void updateRankingView(List<RankListInfoEntity.DataBean> dataList) {

    }

    /**
     * Undoes the EventBus registration from configViews and stops the presenter's subscriptions
     * before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }
}
