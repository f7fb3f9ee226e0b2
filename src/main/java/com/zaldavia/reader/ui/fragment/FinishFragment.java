/*
 * Shows one list of completed-book modules fetched through WellChosenPresenter, with an error view
 * inflated on demand when no network is available. initData shows the loading dialog and either
 * sends the request or shows the error view; the result returns through showCompleteChosen, which
 * stores it and calls updateView to fill the adapter and close the dialog. The error view's retry
 * button repeats the same request. While the list scrolls, Glide image loading is paused and
 * resumed, and scroll deltas are passed on to onScrollListener when one is set.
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
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.NewChoiceCompleteAdapter;
import com.zaldavia.reader.ui.contract.WellChosenContract;
import com.zaldavia.reader.ui.presenter.WellChosenPresenter;

import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;

public class FinishFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View {
    private ChoiceData choiceData;
    /**
     * Null until the stub is first inflated; the null check in showErrorView relies on this,
     * because a ViewStub can be inflated only once.
     */
    View errorView;
    @BindView(R.id.error_view)
    ViewStub errorViewSub;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private NewChoiceCompleteAdapter newChoiceCompleteAdapter;

    public static FinishFragment newInstance() {
        return new FinishFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_well_choice;
    }

    @Override
    public void configViews() {
        initPresenter(new WellChosenPresenter(this));
        this.newChoiceCompleteAdapter = new NewChoiceCompleteAdapter(this.mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.setAdapter(this.newChoiceCompleteAdapter);
        // The top offset is the 50dp bar plus the notch height on notch screens, or the status bar
        // height otherwise; a 150px bar and a 72px status bar give a 222px margin.
        boolean isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(this.mContext.getWindow());
        int barHeight = ScreenUtils.dpToPxInt(50.0f);
        int notchHeight = isNotchScreen ? NotchTools.getFullScreenTools().getNotchHeight(this.mContext.getWindow()) : NotchTools.getFullScreenTools().getStatusHeight(this.mContext.getWindow());
        // The margin is set only when no scroll listener exists at this point; the cast requires
        // the RecyclerView's parent to be a FrameLayout.
        if (onScrollListener == null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mRecyclerView.getLayoutParams();
            layoutParams.topMargin = barHeight + notchHeight;
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initData() {
        // The dialog is closed by updateView once data arrives, or right away when offline.
        super.showDialog();
        if (NetworkUtils.isAvailable(this.mContext)) {
            this.mPresenter.getCompleteChosen(AbsHashParams.getMap());
        } else {
            showErrorView();
            super.dismissDialog();
        }
    }

    private void showErrorView() {
        // The stub is inflated and the retry click bound only on the first call; later calls just
        // swap visibility.
        if (errorView == null) {
            errorView = errorViewSub.inflate();
            TextView tvStartView = errorView.findViewById(R.id.tvStartView);
            tvStartView.setOnClickListener(view -> {
                if (NetworkUtils.isAvailable(mContext)) {
                    showDialog();
                    mPresenter.getCompleteChosen(AbsHashParams.getMap());
                } else {
                    Toast.makeText(mContext, "请链接网络", Toast.LENGTH_LONG).show();
                }
            });
        }
        // Hides the list each time; updateView shows it again once data arrives.
        mRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests are paused while the list moves and resumed when it stops, on the
                // application-context Glide manager.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(AppUtils.getAppContext()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AppUtils.getAppContext()).resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The listener is read on every scroll event, so setting it later still takes
                // effect here.
                if (FinishFragment.this.onScrollListener != null) {
                    FinishFragment.this.onScrollListener.onScroll(dx, dy);
                }
            }
        });
    }

    @Override
    public void showCompleteChosen(ChoiceData choiceData) {
        // A null result skips updateView, so on this path the dialog opened in initData or by
        // retry stays up.
        if (choiceData != null) {
            this.choiceData = choiceData;
            updateView();
        }
    }

    public void updateView() {
        if (choiceData != null) {
            // The list needs re-showing only if the error view was ever inflated, since only
            // showErrorView hides it.
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            List<ChoiceModulesInfo> modules = choiceData.getModules();
            // Missing or empty modules keep the current rows; otherwise addAllAndClear replaces
            // them.
            if (modules != null && !modules.isEmpty()) {
                newChoiceCompleteAdapter.addAllAndClear(modules);
            }
        }
        super.dismissDialog();
    }

    /**
     * This fragment requests only the complete list, so the other result callbacks and the loading
     * hooks do nothing.
     */
    @Override
    public void showMaleChosen(ChoiceData choiceData) {

    }

    @Override
    public void showFemaleChosen(ChoiceData choiceData) {

    }

    @Override
    public void showWellChosen(ChoiceData choiceData) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
