/*
 * Shows the featured-content screen. configViews builds the vertical list and its adapter, and
 * when no onScrollListener is set it pushes the list down by the notch or status-bar height plus
 * 50dp. initData then either asks the presenter for data or, when offline, shows the error view.
 * The presenter answers through showWellChosen, which stores the ChoiceData and calls updateView
 * to feed the banners, six fixed category entries and the server modules to NewChoiceListAdapter.
 * bindEvent pauses Glide loads while the list moves and passes scroll deltas to onScrollListener
 * when one exists.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zaldavia.reader.bean.SimpleData;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.NewChoiceListAdapter;
import com.zaldavia.reader.ui.contract.WellChosenContract;
import com.zaldavia.reader.ui.presenter.WellChosenPresenter;

import java.util.ArrayList;
import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;

/**
 * des:精选页面
 */
public class WellChoiceFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_view)
    ViewStub errorViewSub;

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept here and reused; it stays
     * null until the first error is shown.
     */
    View errorView;
    /**
     * Rows handed to the adapter: a blank header entry, then the server modules with the category
     * placeholder inserted among them.
     */
    private List<ChoiceModulesInfo> choiceModulesInfoList;
    private NewChoiceListAdapter newChoiceListAdapter;
    /**
     * Latest non-null response from the presenter, read by updateView.
     */
    private ChoiceData choiceData;

    public static WellChoiceFragment newInstance() {
        return new WellChoiceFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_well_choice;
    }

    @Override
    public void configViews() {
        // initData and the retry button both call mPresenter, so it is created here with this
        // fragment as its view.
        initPresenter(new WellChosenPresenter(this));
        choiceModulesInfoList = new ArrayList<>();
        newChoiceListAdapter = new NewChoiceListAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(newChoiceListAdapter);

        // Top offset is the notch height on notch screens, otherwise the status-bar height, plus
        // 50dp; e.g. a 72px status bar and 50dp at 3x density (150px) give 222px.
        boolean isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(mContext.getWindow());
        int height = isNotchScreen ? NotchTools.getFullScreenTools().getNotchHeight(mContext.getWindow()) : NotchTools.getFullScreenTools().getStatusHeight(mContext.getWindow());
        int margin = height + ScreenUtils.dpToPxInt(50.0F);
        // The margin applies only when no scroll listener is attached; the cast requires the
        // list's parent to be a FrameLayout.
        if (onScrollListener == null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.topMargin = margin;
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initData() {
        // The dialog opens before the network check, so the offline branch must dismiss it itself
        // because no response will arrive to do so.
        showDialog();
        if (NetworkUtils.isAvailable(mContext)) {
            mPresenter.getWellChosen(AbsHashParams.getMap());
        } else {   //显示无网络错误页
            showErrorView();
            dismissDialog();
        }
    }

    /**
     * On first inflation the retry button gets its listener: it toasts if still offline, otherwise
     * reopens the dialog and repeats the request. The null check keeps the listener from being
     * attached again on later calls.
     */
    private void showErrorView() {
        if (errorView == null) {
            errorView = errorViewSub.inflate();
            TextView button = errorView.findViewById(R.id.tvStartView);
            button.setOnClickListener(v -> {
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "请链接网络", Toast.LENGTH_LONG).show();
                    return;
                }
                showDialog();
                mPresenter.getWellChosen(AbsHashParams.getMap());
            });
        }
        mRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image requests are paused while dragging or flinging and resume only once the
                // list is idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(AppUtils.getAppContext()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AppUtils.getAppContext()).resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onScrollListener == null) {
                    return;
                }
                onScrollListener.onScroll(dx, dy);
            }
        });
    }

    @Override
    public void showWellChosen(ChoiceData data) {
        // A null response leaves choiceData and the shown content untouched.
        if (data != null) {
            choiceData = data;
            updateView();
        }
    }

    public void updateView() {
        if (choiceData != null) {
            // errorView is non-null only after an error was shown; this hides it again and
            // restores the list after a successful retry.
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            // A blank ChoiceModulesInfo goes first as the header row; its banners are given to the
            // adapter separately.
            ChoiceModulesInfo choiceHeaderInfo = new ChoiceModulesInfo();
            choiceModulesInfoList.add(choiceHeaderInfo);
            newChoiceListAdapter.setBannerList(choiceData.getBannerList());
            List<ChoiceModulesInfo> modulesInfoList = choiceData.getModules();
            // The rest runs only when the server returned at least one module; with none, the
            // header is added to choiceModulesInfoList but the adapter is not refreshed.
            if (modulesInfoList != null && modulesInfoList.size() > 0) {
                // simpleList carries no data and only reserves a row; the six fixed title and
                // description pairs built below go to the adapter separately through
                // setNormalList.
                ChoiceModulesInfo simpleList = new ChoiceModulesInfo();
                List<SimpleData> simpleDataList = new ArrayList<>();
                SimpleData simpleData1 = new SimpleData();
                simpleData1.setTitle("现代言情");
                simpleData1.setDesc("豪门虐恋 霸道总裁");
                simpleDataList.add(simpleData1);

                SimpleData simpleData2 = new SimpleData();
                simpleData2.setTitle("都市玄幻");
                simpleData2.setDesc("信仰之名 战歌再起");
                simpleDataList.add(simpleData2);

                SimpleData simpleData3 = new SimpleData();
                simpleData3.setTitle("仙侠");
                simpleData3.setDesc("修仙奇缘");
                simpleDataList.add(simpleData3);

                SimpleData simpleData4 = new SimpleData();
                simpleData4.setTitle("校园");
                simpleData4.setDesc("浪漫青春");
                simpleDataList.add(simpleData4);

                SimpleData simpleData5 = new SimpleData();
                simpleData5.setTitle("武侠");
                simpleData5.setDesc("热血江湖");
                simpleDataList.add(simpleData5);

                SimpleData simpleData6 = new SimpleData();
                simpleData6.setTitle("科幻");
                simpleData6.setDesc("超级科技");
                simpleDataList.add(simpleData6);

                newChoiceListAdapter.setNormalList(simpleDataList);
                // Goes after the fourth server module, or last when fewer are returned. With the
                // header first, this entry lands at position 5 of the combined list when at least
                // four server modules exist.
                modulesInfoList.add(Math.min(4, modulesInfoList.size()), simpleList);
                choiceModulesInfoList.addAll(modulesInfoList);
                newChoiceListAdapter.addAllAndClear(choiceModulesInfoList);
            }
        }
        // Runs whether or not the data was usable, closing the dialog opened by initData or the
        // retry button.
        dismissDialog();
    }

    /**
     * The contract's remaining callbacks are left empty; this screen responds only to
     * showWellChosen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMaleChosen(ChoiceData data) {

    }

    @Override
    public void showFemaleChosen(ChoiceData data) {

    }

    @Override
    public void showCompleteChosen(ChoiceData data) {

    }

    @Override
    public void onCompleted() {

    }
}
