/*
 * Shows the ranking categories for one of two audiences, chosen with two image toggles, and opens
 * the full ranking when a category is tapped. configViews creates the presenter and adapter and
 * pushes the root below the status bar or notch. initData requests the grouped ranking data, or,
 * when offline, shows a lazily inflated error view that offers a retry. The presenter's
 * getGroupRankList callback caches the whole result in groupData and fills the list for the
 * current mSex; the toggles refill from that cache without making a new request.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookRankGroupData;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.RankListActivity;
import com.zaldavia.reader.ui.adapter.RankTypeAdapter;
import com.zaldavia.reader.ui.contract.RanklistContract;
import com.zaldavia.reader.ui.presenter.RankListPresenter;

import notchtools.geek.com.notchtools.NotchTools;

/**
 * <pre>
 *     desc   : 排行-主页
 * </pre>
 */
public class RankFragment extends BaseFragment<RankListPresenter> implements RanklistContract.View {
    @BindView(R.id.root_ll)
    LinearLayout rootView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_rank_title)
    TextView rankTitle;
    @BindView(R.id.iv_nv)
    ImageView nvImage;
    @BindView(R.id.iv_nan)
    ImageView nanImage;
    @BindView(R.id.error_view)
    ViewStub errorViewSub;
    View errorView;
    RankTypeAdapter rankTypeAdapter;

    /**
     * 0 selects the getFemale lists and 1 the getMale lists. The value is also sent as ChannelId
     * when a category opens.
     */
    private int mSex;
    /**
     * Last result from the presenter. It stays null until the first load, so before that the
     * toggles only clear the list.
     */
    private BookRankGroupData groupData;

    public static RankFragment newInstance() {
        return new RankFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void configViews() {
        initPresenter(new RankListPresenter(this));
        rankTypeAdapter = new RankTypeAdapter(mContext);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerview.setAdapter(rankTypeAdapter);
        mRecyclerview.setHasFixedSize(true);

        // Type and title come from the tapped item, and mSex is read at click time, so the
        // ChannelId follows whichever toggle is currently selected.
        rankTypeAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(mContext, RankListActivity.class);
            intent.putExtra("RankingType", rankTypeAdapter.getItem(position).getType());
            intent.putExtra("title", rankTypeAdapter.getItem(position).getTitle());
            intent.putExtra("ChannelId", mSex);
            mContext.startActivity(intent);
        });
        // Top offset is the notch height on notched screens, otherwise the status bar height, plus
        // 50dp. For example, a 72px status bar on a 3x screen gives 72 + 150 = 222px.
        boolean notch = NotchTools.getFullScreenTools().isNotchScreen(mContext.getWindow());
        int notchHeight = 0;
        if (notch) {
            notchHeight = NotchTools.getFullScreenTools().getNotchHeight(mContext.getWindow());
        } else {
            notchHeight = NotchTools.getFullScreenTools().getStatusHeight(mContext.getWindow());
        }
        int offsetY = notchHeight + ScreenUtils.dpToPxInt(50.0F);
        // The margin is applied only when the inherited onScrollListener is null. The cast
        // requires the root's layout params to be FrameLayout.LayoutParams.
        if (onScrollListener == null) {
            FrameLayout.LayoutParams params  = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            params.topMargin = offsetY;
            rootView.setLayoutParams(params);
        }
    }

    @Override
    public void initData() {
        // The dialog is shown before the network check. The offline branch dismisses it at once;
        // the online branch leaves it open while the request runs.
        showDialog();
        if (NetworkUtils.isAvailable(mContext)) {
            // Each load starts on the female list, which matches the retry path clicking nvImage.
            mSex = 0;
            mPresenter.getGroupRankList(AbsHashParams.getMap());
        } else {
            showErrorView();
            dismissDialog();
        }
    }

    private void showErrorView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // errors, and the retry listener is attached a single time.
        if (errorView == null) {
            errorView = errorViewSub.inflate();
            TextView tvStartView = errorView.findViewById(R.id.tvStartView);
            tvStartView.setOnClickListener(view -> {
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "请链接网络", Toast.LENGTH_LONG).show();
                    return;
                }
                showDialog();
                // The retry clicks the female toggle so that mSex and both toggle images return to
                // 0 before reloading. If nothing has loaded yet, this only clears the list.
                nvImage.performClick();
                mPresenter.getGroupRankList(AbsHashParams.getMap());
            });
        }
        // The list hidden here is shown again by getGroupRankList once data arrives.
        mRecyclerview.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        // Each toggle sets mSex and the title, refills the list from groupData, and swaps the
        // drawables on both buttons so that only one looks selected.
        nvImage.setOnClickListener(view -> {
            mSex = 0;
            rankTitle.setText("女神榜单");
            rankTypeAdapter.clear();
            // groupData stays null until the first list has loaded
            if (groupData != null) {
                rankTypeAdapter.addAll(groupData.getFemale());
            }
            nvImage.setImageResource(R.drawable.nv_sel);
            nvImage.setBackgroundResource(R.drawable.shape_rank_sex_seled_bg);
            nanImage.setImageResource(R.drawable.nan_unsel);
            nanImage.setBackgroundResource(R.drawable.shape_rank_sex_unsel_bg);
        });
        nanImage.setOnClickListener(view -> {
            mSex = 1;
            rankTitle.setText("男神榜单");
            rankTypeAdapter.clear();
            if (groupData != null) {
                rankTypeAdapter.addAll(groupData.getMale());
            }
            nvImage.setImageResource(R.drawable.nv_unsel);
            nvImage.setBackgroundResource(R.drawable.shape_rank_sex_unsel_bg);
            nanImage.setImageResource(R.drawable.nan_sel);
            nanImage.setBackgroundResource(R.drawable.shape_rank_sex_seled_bg);
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getTopList(RankListInfoEntity rankListInfoEntity) {

    }

    @Override
    public void getGroupRankList(BookRankGroupData bookRank) {
        // Runs only if the error view was ever inflated. It hides that view and restores the list
        // that showErrorView hid.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
        }
        groupData = bookRank;
        rankTypeAdapter.clear();
        // Any mSex other than 0 picks the male list.
        if (mSex == 0) {
            rankTypeAdapter.addAll(bookRank.getFemale());
        } else {
            rankTypeAdapter.addAll(bookRank.getMale());
        }
    }

    @Override
    public void onComplete() {
    }
}
