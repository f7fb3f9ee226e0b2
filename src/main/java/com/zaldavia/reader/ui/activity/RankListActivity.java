/*
 * Two-pane rank screen. initData first asks for the rank groups. getGroupRankList picks the male
 * or female list by mChannelId, fills the left adapter and selects the rank whose type matches
 * mRankingType. Selecting a rank resets to page 1, clears the right list and requests that rank's
 * books. getTopList receives each page and turns page 1 into a three-book header plus the rest.
 * onLoadMore asks for the next page, and onComplete stops the load-more indicator.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookRankGroupData;
import com.zaldavia.reader.bean.BookRankGroupItem;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.RankingListLeftAdapter;
import com.zaldavia.reader.ui.adapter.RankingListRightAdapter;
import com.zaldavia.reader.ui.contract.RanklistContract;
import com.zaldavia.reader.ui.presenter.RankListPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * 排行-榜单: the ranks of one channel on the left (from the rank groups), the books of the chosen
 * rank on the right, PAGE_SIZE a page with load more. Extras, all optional: RankingType (the rank
 * shown first), title, ChannelId (0 female, 1 male; the server's channel id when isMemberRanking).
 */
public class RankListActivity extends BaseActivity<RankListPresenter> implements RanklistContract.View, OnLoadMoreListener {

    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.left_recycler_view)
    RecyclerView leftRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;

    /**
     * The size of each request, and also the threshold below which a page counts as the last.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based. selectRank sets it back to 1.
     */
    private int mPageIndex = 1;
    /**
     * Starts from the extra and is replaced by the type of each rank selected.
     */
    private int mRankingType;
    /**
     * The channel value sent to the server. getGroupRankList uses the male groups only when this
     * is 1.
     */
    private int mChannelId;
    /**
     * Null until the group list arrives.
     */
    private List<BookRankGroupItem> mRanks;
    /**
     * The first books of page 1, at most three. This is a subList view of that page's list.
     */
    private List<RankListInfoEntity.DataBean> mTopList;
    private RankingListLeftAdapter leftAdapter;
    private RankingListRightAdapter rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
    }

    @Override
    public void configViews() {
        Intent intent = getIntent();
        mRankingType = intent.getIntExtra("RankingType", 0);
        // Unless isMemberRanking is set, any value other than 1, such as the default 0, becomes 2.
        // With the flag set, the value passes through unchanged.
        int channel = intent.getIntExtra("ChannelId", 0);
        // The server's channels are 1 male and 2 female.
        mChannelId = intent.getBooleanExtra("isMemberRanking", false) ? channel : (channel == 1 ? 1 : 2);
        textTitle.setText(intent.getStringExtra("title"));
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Row 0 is the header of the first three books; a cover tap gives its slot in mTopList.
        rightAdapter = new RankingListRightAdapter(mContext, (position, i) -> openBook(mTopList.get(i)));
        // Row 0 is the header, which the cover callback above handles, so only positions after 0
        // open a book.
        rightAdapter.setOnItemClickListener(position -> {
            if (position > 0) {
                openBook(rightAdapter.getItem(position));
            }
        });
        mRecyclerView.setAdapter(rightAdapter);
    }

    @Override
    public void initData() {
        // The presenter must exist before the group request below.
        initPresenter(new RankListPresenter(this));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        mPresenter.getGroupRankList(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(v -> finish());
    }

    private void openBook(RankListInfoEntity.DataBean book) {
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        // BookDetailActivity receives the id as a string.
        intent.putExtra("BookId", String.valueOf(book.getId()));
        startActivity(intent);
    }

    /**
     * Highlights the rank at position and loads its first page.
     */
    private void selectRank(int position) {
        leftAdapter.setBackground(position);
        // The highlight needs a full redraw of the left list.
        leftAdapter.notifyDataSetChanged();
        mRankingType = mRanks.get(position).getType();
        mPageIndex = 1;
        // Clearing before the request keeps the new rank's page 1 from being added after the old
        // rank's books.
        rightAdapter.clear();
        loadPage();
    }

    private void loadPage() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageIndex", String.valueOf(mPageIndex));
        params.put("type", String.valueOf(mRankingType));
        params.put("channelId", String.valueOf(mChannelId));
        mPresenter.getTopList(params);
    }

    @Override
    public void onLoadMore() {
        // The index rises before the request, so getTopList sees a value above 1 and appends.
        mPageIndex++;
        loadPage();
    }

    @Override
    public void getGroupRankList(BookRankGroupData bookRank) {
        // Any channel other than 1 uses the female groups.
        mRanks = mChannelId == 1 ? bookRank.getMale() : bookRank.getFemale();
        String[] titles = new String[mRanks.size()];
        int selected = 0;
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mRanks.get(i).getTitle();
            // If several ranks match, the last one wins. If none matches, the first rank is
            // selected.
            if (mRanks.get(i).getType() == mRankingType) {
                selected = i;
            }
        }
        leftAdapter = new RankingListLeftAdapter(mContext, titles, (view, position) -> selectRank(position));
        leftRecyclerView.setAdapter(leftAdapter);
        // An empty group list selects nothing and requests no books.
        if (titles.length > 0) {
            selectRank(selected);
        }
    }

    @Override
    public void getTopList(RankListInfoEntity entity) {
        List<RankListInfoEntity.DataBean> list = entity.getData();
        // A short page is the last one.
        swipeToLoadLayout.setLoadMoreEnabled(list.size() >= PAGE_SIZE);
        // For 20 books, mTopList holds books 0 to 2, row 0 holds book 0 as the header's row, and
        // rows 1 onward hold books 3 to 19. Books 1 and 2 are reached only through the header. An
        // empty page 1 falls to the else branch and adds nothing.
        if (mPageIndex == 1 && !list.isEmpty()) {
            mTopList = list.subList(0, Math.min(3, list.size()));
            rightAdapter.setTopList(mTopList);
            rightAdapter.add(list.get(0));
            rightAdapter.addAll(list.subList(mTopList.size(), list.size()));
        } else {
            rightAdapter.addAll(list);
        }
    }

    @Override
    public void onComplete() {
        // Only a load-more that is in progress is stopped.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
