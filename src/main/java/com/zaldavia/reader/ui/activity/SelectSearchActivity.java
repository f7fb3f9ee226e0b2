/*
 * Runs a book search screen: on setup it asks HotSearchPresenter for hot words and books, then
 * fills a hot-word label row, a search-history label row read from SqliteManager, and a two-column
 * grid of at most three books. Every search path (typed text, the Enter key, a hot or history
 * label, or a "tag" intent extra) fills the shared maps field and calls
 * SearchPresenter.getSearchInfo. Results come back through getSearchInfo, which switches to the
 * results panel, replaces or appends rows depending on pageIndex, and enables paging. onLoadMore
 * resends the same maps with the next page, so it depends on a search having already filled maps.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.db.SqliteManager;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.LabelLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.HotSearchEntity;
import com.zaldavia.reader.bean.SearchEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.SearchAdapter;
import com.zaldavia.reader.ui.adapter.SelectSearchAdapter;
import com.zaldavia.reader.ui.contract.HotSearchContract;
import com.zaldavia.reader.ui.contract.SearchContract;
import com.zaldavia.reader.ui.presenter.HotSearchPresenter;
import com.zaldavia.reader.ui.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SelectSearchActivity extends BaseActivity<HotSearchPresenter> implements HotSearchContract.View, SearchContract.View, OnLoadMoreListener {

    @BindView(R.id.labellayout)
    LabelLayout mLabellayout;
    @BindView(R.id.labellayout2)
    LabelLayout mLabellayout2;
    @BindView(R.id.rc_allsee)
    RecyclerView mRcAllsee;
    @BindView(R.id.select_book_tv)
    ImageView mSelectBookTv;
    @BindView(R.id.select_search_tv)
    TextView mSelectSearchTv;
    @BindView(R.id.title_text_center)
    EditText mTitleTextCenter;
    @BindView(R.id.select_ll1)
    LinearLayout mSelectLl1;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.select_ll2)
    LinearLayout mSelectLl2;
    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.select_search_delete)
    ImageView mSelectSearchDelete;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.ivSuccess)
    ImageView mIvSuccess;
    @BindView(R.id.select_book_close_iv)
    ImageView mSelectBookClose;
    @BindView(R.id.tvLoadMore)
    TextView mTvLoadMore;
    @BindView(R.id.empty_view3)
    LinearLayout mRlNodataView;
    @BindView(R.id.select_search_ll)
    LinearLayout mRLSelectSearch;
    @BindView(R.id.search_hs_ll)
    LinearLayout mSearchHsLl;

    private SelectSearchAdapter mSelectSearchAdapter;
    private SearchAdapter mSearchAdapter;
    /**
     * Last hot-search response; the grid's click listener indexes its book list by position.
     */
    HotSearchEntity mHotSearch;
    /**
     * Same list instance is given to the history LabelLayout adapter, and it is cleared in place
     * when history is deleted.
     */
    private List<String> historyRecords;
    /**
     * Parameters of the most recent search; onLoadMore changes only pageIndex in it and resends
     * it, so every other key stays as the last search set it.
     */
    private Map<String, String> maps;
    /**
     * Replaced in initData and in search(); hot-word taps and the history delete use whichever
     * instance is current.
     */
    private SqliteManager sqliteManager;
    private SearchPresenter mSearchPresenter;
    /**
     * Requested page size; pageIndex is 1-based, reset to 1 by search() and incremented by
     * onLoadMore.
     */
    private final int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Set by the first result so the results adapter, layout manager and item click listener are
     * attached only once.
     */
    private boolean mHasSearch;
    /**
     * Term of the current search, handed to the results adapter through setSearchKeywords on every
     * response.
     */
    private String searchData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectsearch);

        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        // Both presenters exist before the hot-search request below is sent.
        initPresenter(new HotSearchPresenter(this));
        mSearchPresenter = new SearchPresenter(this);

        mPresenter.getHotSearchInfo(AbsHashParams.getMap());

        // Input is capped at 20 characters.
        mTitleTextCenter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // A Handler created here posts to this thread's looper; after 500 ms the field takes focus
        // and the keyboard is opened.
        new Handler().postDelayed(() -> {
            mTitleTextCenter.requestFocus();
            openKeybord(mTitleTextCenter, mContext);
        }, 500);
    }

    /**
     * Asks for the keyboard twice: once through showSoftInput on the field, then through
     * toggleSoftInput with SHOW_FORCED.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);

        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void initData() {
        String titletext = getIntent().getStringExtra("tag");

        // A non-empty "tag" extra starts a search at once, sent as "labels" with no "content" key,
        // unlike the typed and label-tap searches.
        if (!TextUtils.isEmpty(titletext)) {
            sqliteManager = new SqliteManager(mContext);
            // Deleting before adding keeps a single copy of the term in history.
            sqliteManager.delRecords(titletext);
            sqliteManager.addRecords(titletext);
            mSelectLl1.setVisibility(View.GONE);
            mSelectLl2.setVisibility(View.VISIBLE);

            maps = AbsHashParams.getMap();
            maps.put("pageSize", "" + pageSize);
            maps.put("pageIndex", "" + pageIndex);
            maps.put("type", "0");
            maps.put("labels", titletext);
            searchData = titletext;

            mTitleTextCenter.setText(titletext);
            mTitleTextCenter.setSelection(titletext.length());
            mSearchPresenter.getSearchInfo(maps);
        }

        // History is read after the tag may have been added, so a tag search already shows in the
        // list.
        sqliteManager = new SqliteManager(mContext);
        historyRecords = sqliteManager.getRecordsList();

        // An empty history hides both its heading row and its label row.
        if (historyRecords.size() == 0) {
            mSearchHsLl.setVisibility(View.GONE);
            mLabellayout2.setVisibility(View.GONE);

        } else {
            mSearchHsLl.setVisibility(View.VISIBLE);
            mLabellayout2.setVisibility(View.VISIBLE);
        }
        mLabellayout2.setColor(false);

        mLabellayout2.setAdapter(new LabelLayout.Adapter(historyRecords));
        mLabellayout2.setLinePadding(5);
        // A history tap searches by content with empty labels; it does not rewrite the history
        // record.
        mLabellayout2.setOnItemClickListener((position, data) -> {
            searchData = data.get(position);

            mSelectSearchTv.setText(R.string.text_search_title);

            mSelectLl1.setVisibility(View.GONE);
            mSelectLl2.setVisibility(View.VISIBLE);

            maps = AbsHashParams.getMap();
            maps.put("pageSize", "" + pageSize);
            maps.put("pageIndex", "" + pageIndex);
            maps.put("labels", "");
            maps.put("type", "0");
            maps.put("content", data.get(position));

            mTitleTextCenter.setText(data.get(position));
            mTitleTextCenter.setSelection(data.get(position).length());
            mSearchPresenter.getSearchInfo(maps);
        });

        mSelectSearchAdapter = new SelectSearchAdapter(mContext);
        // Vertical grid with two columns.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRcAllsee.setLayoutManager(manager);
        mRcAllsee.setAdapter(mSelectSearchAdapter);
        mRcAllsee.setHasFixedSize(true);
    }

    @Override
    public void bindEvent() {
        mTitleTextCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                if (s.length() > 0) {
                    mSelectBookClose.setVisibility(View.VISIBLE);
                } else {
                    mSelectBookClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mTitleTextCenter.setOnKeyListener((v, keyCode, event) -> {
            // Enter hides the keyboard and runs the typed search; returning false lets the key
            // event continue to the field.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search();
            }
            return false;
        });

        mSelectSearchAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Grid positions line up with mHotSearch's book list because the grid holds that
            // list's first three items in the same order.
            bundle.putString("BookId", String.valueOf(mHotSearch.getData().getBook().get(position).getId()));
            baseStartActivity(BookDetailActivity.class, bundle, false);
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // While a refresh is running on pause, the load-more state is switched off.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void getHotSearchInfo(HotSearchEntity data) {
        mRcAllsee.setNestedScrollingEnabled(false);

        mHotSearch = data;

        // Hot words arrive as one semicolon-separated string, e.g. "a;b;c" gives three labels;
        // copying them into an ArrayList gives the adapter a resizable list.
        String[] hotWords = data.getData().getHot().split(";");
        List<String> stringList = new ArrayList<>();
        stringList.addAll(Arrays.asList(hotWords));

        LabelLayout.Adapter adapter = new LabelLayout.Adapter(stringList);

        mLabellayout.setAdapter(adapter);
        // A hot-word tap searches by content, stores a non-empty word in history, and puts the
        // word in the field with the cursor at its end.
        mLabellayout.setOnItemClickListener((position, data1) -> {
            searchData = data1.get(position);

            mSelectSearchTv.setText(R.string.text_search_title);

            mSelectLl1.setVisibility(View.GONE);
            mSelectLl2.setVisibility(View.VISIBLE);

            maps = AbsHashParams.getMap();
            maps.put("pageSize", "" + pageSize);
            maps.put("pageIndex", "" + pageIndex);
            maps.put("labels", "");
            maps.put("type", "0");
            maps.put("content", data1.get(position));
            mSearchPresenter.getSearchInfo(maps);

            if (!TextUtils.isEmpty(data1.get(position))) {
                sqliteManager.delRecords(data1.get(position));
                sqliteManager.addRecords(data1.get(position));
            }

            mTitleTextCenter.setText(data1.get(position));
            mTitleTextCenter.setSelection(data1.get(position).length());
        });

        mLabellayout.setLinePadding(5);

        // The grid is cleared before refilling, so repeated responses do not stack up.
        mSelectSearchAdapter.clear();

        List<HotSearchEntity.DataBean.BookBean> book = data.getData().getBook();

        if (book != null) {
            // Only the first three books are shown, e.g. a list of 5 keeps indices 0 to 2.
            if (book.size() > 3) {
                book = book.subList(0, 3);
            }
            mSelectSearchAdapter.addAll(book);
        }
    }

    @Override
    public void noData() {
        // With no data, both the suggestion and results panels are hidden and the empty view is
        // shown.
        mSelectLl1.setVisibility(View.GONE);
        mSelectLl2.setVisibility(View.GONE);
        mRlNodataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // The null check covers calls that arrive after unbind has cleared the view fields.
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @OnClick({R.id.select_book_tv, R.id.select_search_tv, R.id.select_search_delete, R.id.select_book_close_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_book_tv:
                finish();
                break;
            case R.id.select_search_tv:
                search();
                break;
            case R.id.select_search_delete:
                // Clears history in the database, in the shared list and in the label views, then
                // hides the whole history section.
                sqliteManager.deleteAllRecords();
                historyRecords.clear();
                mLabellayout2.setAdapter(new LabelLayout.Adapter(historyRecords));
                mLabellayout2.removeAllViewsInLayout();
                mLabellayout2.removeAllViews();
                mLabellayout2.setVisibility(View.GONE);
                mSearchHsLl.setVisibility(View.GONE);
                mLabellayout2.setVisibility(View.GONE);
                break;
            case R.id.select_book_close_iv:
                // Clearing the text makes the watcher set the icon to GONE first; this line then
                // leaves it INVISIBLE.
                mTitleTextCenter.setText("");
                mSelectBookClose.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void search() {
        // Blank or whitespace-only input shows a tip and sends nothing.
        if (TextUtils.isEmpty(mTitleTextCenter.getText().toString().trim())) {
            ToastUtils.showToast(R.string.text_search_tips);
            return;
        }
        mSelectSearchTv.setText(R.string.text_search_title);

        sqliteManager = new SqliteManager(mContext);
        String titletext = mTitleTextCenter.getText().toString().trim();
        sqliteManager.delRecords(titletext);
        sqliteManager.addRecords(titletext);

        searchData = mTitleTextCenter.getText().toString().trim();
        // Starting again at page 1 makes getSearchInfo replace the old results instead of
        // appending.
        pageIndex = 1;
        mSelectLl1.setVisibility(View.GONE);
        mSelectLl2.setVisibility(View.VISIBLE);

        maps = AbsHashParams.getMap();
        maps.put("pageSize", "" + pageSize);
        maps.put("pageIndex", "" + pageIndex);
        maps.put("labels", "");
        maps.put("type", "0");
        maps.put("content", mTitleTextCenter.getText().toString().trim());
        mSearchPresenter.getSearchInfo(maps);
    }

    @Override
    public void getSearchInfo(SearchEntity data) {
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }

        mRlNodataView.setVisibility(View.GONE);
        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // Paging is allowed only when a page holds at least 10 items: 8 results disable it, 20
        // enable it, and null data disables it.
        if (data.getData() == null || data.getData().size() < 10) {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        }
        mSwipeToLoadLayout.setLoadingMore(false);

        if (!mHasSearch) {
            mHasSearch = true;
            mSearchAdapter = new SearchAdapter(mContext);
            mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
            mSwipeTarget.setAdapter(mSearchAdapter);
            mSwipeTarget.setHasFixedSize(true);

            mSearchAdapter.setOnItemClickListener(position -> {
                Bundle bundle = new Bundle();
                // The book id comes from the results adapter's own item at that position.
                bundle.putString("BookId", "" + mSearchAdapter.getItem(position).getId());

                baseStartActivity(BookDetailActivity.class, bundle, false);
            });
        }

        mSearchAdapter.setSearchKeywords(searchData);

        // Page 1 replaces the list; later pages are appended to it.
        if (pageIndex <= 1) {
            mSearchAdapter.clear();
        }
        mSearchAdapter.addAll(data.getData());
        mSearchAdapter.notifyDataSetChanged();

        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page with the previous search's parameters; the response appends
        // because pageIndex is now above 1.
        pageIndex++;
        maps.put("pageIndex", "" + pageIndex);
        mSearchPresenter.getSearchInfo(maps);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果要监听多个触摸事件在下面添加
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On each touch down, the keyboard is hidden if the touch lands outside the focused
            // field; the event is then dispatched as usual.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Touches other than down go to the window first and fall back to the activity's own
        // onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused field's bounds in window coordinates; strict
     * comparisons count a touch on the edge as outside. For a field at left 100, top 50, size
     * 600x80, only touches with 100<x<700 and 50<y<130 keep the keyboard. Focus on anything other
     * than an EditText never hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
