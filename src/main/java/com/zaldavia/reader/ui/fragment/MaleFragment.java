/*
 * Shows a vertical list of curated book modules, topped by a banner row, for the female or the
 * male channel chosen by the "female" argument. configViews creates the presenter, adapter and
 * list, and pushes the list below the notch or status bar when no onScrollListener is set.
 * initData then asks the presenter for data, or, when offline, shows an error view whose button
 * retries. The presenter answers through showFemaleChosen or showMaleChosen, which store the data
 * and call updateView to fill the adapter and dismiss the loading dialog. Glide requests are
 * paused while the list moves and resumed when it stops.
 */
package com.zaldavia.reader.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceData;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.NewSexChoiceListAdapter;
import com.zaldavia.reader.ui.contract.WellChosenContract;
import com.zaldavia.reader.ui.presenter.WellChosenPresenter;

import java.util.ArrayList;
import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;

public class MaleFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_view)
    ViewStub errorViewSub;
    /**
     * Stays null until showErrorView first inflates the stub, which is why updateView checks it
     * before hiding it.
     */
    View errorView;
    /**
     * Set from the arguments in load and also handed to the adapter in updateView.
     */
    private boolean mFemale;
    /**
     * Holds an empty banner placeholder entry followed by the server modules, in the order the
     * adapter shows them.
     */
    private List<ChoiceModulesInfo> choiceModulesInfoList;
    private NewSexChoiceListAdapter newSexChoiceListAdapter;
    private ChoiceData choiceData;

    /**
     * load reads the flag back with a default of false, so a fragment made without arguments loads
     * the male channel.
     */
    public static MaleFragment newInstance(boolean female) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("female", female);
        MaleFragment fragment = new MaleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_well_choice;
    }

    @Override
    public void configViews() {
        initPresenter(new WellChosenPresenter(this));
        choiceModulesInfoList = new ArrayList<>();
        newSexChoiceListAdapter = new NewSexChoiceListAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(newSexChoiceListAdapter);
        Window window = mContext.getWindow();
        boolean isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(window);
        int paddingTop;
        // Example: a 63px status bar plus 50dp at density 3 (150px) gives a top margin of 213px.
        if (isNotchScreen) {
            paddingTop = NotchTools.getFullScreenTools().getNotchHeight(window) + ScreenUtils.dpToPxInt(50f);
        } else {
            paddingTop = NotchTools.getFullScreenTools().getStatusHeight(window) + ScreenUtils.dpToPxInt(50f);
        }
        // When onScrollListener is set the margin stays as the layout defines it; the cast
        // requires the list's parent to be a FrameLayout.
        if (onScrollListener == null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.topMargin = paddingTop;
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initData() {
        // The dialog is shown first in both branches; the offline branch dismisses it at once,
        // while the online branch leaves it up until updateView runs.
        showDialog();
        if (NetworkUtils.isAvailable(mContext)) {
            load();
        } else {
            showErrorView();
            dismissDialog();
        }
    }

    private void load() {
        // The arguments are read again on every load, including retries from the error view.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mFemale = bundle.getBoolean("female", false);
        }
        if (mFemale) {
            mPresenter.getFemaleChosen(AbsHashParams.getMap());
        } else {
            mPresenter.getMaleChosen(AbsHashParams.getMap());
        }
    }

    private void showErrorView() {
        // A ViewStub can only be inflated once, so the inflated view and its click listener are
        // kept and later calls only switch visibility.
        if (errorView == null) {
            errorView = errorViewSub.inflate();
            TextView tvStartView = errorView.findViewById(R.id.tvStartView);
            tvStartView.setOnClickListener(v -> {
                // If the network is still down the toast is shown and the error view stays;
                // otherwise the error view is hidden only once data reaches updateView.
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "请链接网络", Toast.LENGTH_LONG).show();
                    return;
                }
                showDialog();
                load();
            });
        }
        mRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests of the application-context RequestManager are paused while the
                // list is dragged or settling and resumed once it is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(AppUtils.getAppContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(AppUtils.getAppContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scroll deltas are passed on only when onScrollListener has been set.
                if (null != onScrollListener) {
                    onScrollListener.onScroll(dx, dy);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWellChosen(ChoiceData choiceData) {

    }

    @Override
    public void showCompleteChosen(ChoiceData choiceData) {

    }

    @Override
    public void showFemaleChosen(ChoiceData choiceData) {
        // A null response is ignored, so updateView is not run.
        if (null != choiceData) {
            this.choiceData = choiceData;
            updateView();
        }
    }

    @Override
    public void showMaleChosen(ChoiceData choiceData) {
        if (null != choiceData) {
            this.choiceData = choiceData;
            updateView();
        }
    }


    @Override
    public void onCompleted() {

    }

    /**
     * Row 0 is an empty ChoiceModulesInfo that stands for the banner, whose data is given to the
     * adapter separately through setBannerList. Modules are appended and pushed with
     * addAllAndClear only when the server list is non-empty. dismissDialog runs even when
     * choiceData is null.
     */
    public void updateView() {
        if (null != choiceData) {
            if (null != errorView) {
                errorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            ChoiceModulesInfo bannerInfo = new ChoiceModulesInfo();
            choiceModulesInfoList.add(bannerInfo);
            newSexChoiceListAdapter.setBannerList(choiceData.getBannerList());
            newSexChoiceListAdapter.setFemale(mFemale);
            List<ChoiceModulesInfo> modulesList = choiceData.getModules();
            if (null != modulesList && modulesList.size() > 0) {
                choiceModulesInfoList.addAll(modulesList);
                newSexChoiceListAdapter.addAllAndClear(choiceModulesInfoList);
            }
        }
        dismissDialog();
    }
}
