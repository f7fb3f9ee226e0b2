/*
 * Shows a paged list of the books in one category taken from the launching intent, under three
 * tabs: last update, a sort dropdown and a filter dropdown. The query lives in fields (type,
 * order, length, state, vip, channelId, pageIndex), and getData sends them through the presenter,
 * which answers in onSuccess and onCompleted. The two DialogPlus dropdowns share the isSort and
 * isFilter flags. If one tab is tapped while the other dropdown is open, that dropdown is
 * dismissed and its dismiss listener opens the other. Filter label taps change the query fields at
 * once, but only confirm copies them into the committed indices, and closing the filter dropdown
 * restores the fields from those indices.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.bean.ClassifyListBean;
import com.zaldavia.reader.bean.ClassifyListEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.ClassifyBookListAdapter;
import com.zaldavia.reader.ui.adapter.ClassifyPeopleSortAdapter;
import com.zaldavia.reader.ui.contract.BookClassContract;
import com.zaldavia.reader.ui.presenter.BookClassPresenter;
import com.zaldavia.reader.view.LabelFilterLayout;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view of the book class contract and as the click, refresh and load-more listener, so
 * one instance handles every tap on the tab bar and both swipe gestures.
 */
public class ClassifyListActivity extends BaseActivity<BookClassPresenter> implements View.OnClickListener,
        BookClassContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.people_sort_tv)
    TextView peopleSortTv;
    @BindView(R.id.people_sort_iv)
    ImageView peopleSortIv;
    @BindView(R.id.filter_tv)
    TextView filterTv;
    @BindView(R.id.filter_iv)
    ImageView filterIv;
    @BindView(R.id.last_update_tv)
    TextView lastUpdateTv;
    @BindView(R.id.people_sort_ll)
    LinearLayout peopleSortLl;
    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;

    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Sort dropdown opened from the sort tab; its rows come from a string array and its confirm
     * button sets order.
     */
    private DialogPlus peopleSortDialog;
    private ClassifyPeopleSortAdapter peopleSortAdapter;
    private ClassifyBookListAdapter bookListAdapter;
    private LabelFilterLayout.Adapter classifyAdapter;
    private LabelFilterLayout.Adapter textCountAdapter;
    private LabelFilterLayout.Adapter statusAdapter;
    private LabelFilterLayout.Adapter vipAdapter;
    /**
     * These four label groups are created only in initFilterDialog, so clearFilter and the save
     * methods check them for null before touching them.
     */
    private LabelFilterLayout classifyRv;
    private LabelFilterLayout textCountRv;
    private LabelFilterLayout statusRv;
    private LabelFilterLayout vipRv;
    private TextView classifyTv;
    private TextView textCountTv;
    /**
     * Status bar height plus the measured title and tab bar heights, used as the top margin of
     * both dropdowns so they open just below the tab bar.
     */
    private int dialogHeight;
    private DialogPlus filterDialog;
    /**
     * Set whenever the sort or filter tab is tapped; tapping last update only recolours the tabs
     * and closes dropdowns while it is true, then clears it.
     */
    private boolean isDefault = false; //记录切换顺序
    /**
     * True while the filter dropdown counts as open. If it is still true when that dropdown is
     * dismissed, the sort tab caused the dismissal and the sort dropdown is opened next.
     */
    private boolean isFilter = false;//筛选
    /**
     * Same role as isFilter for the sort dropdown: still true at dismissal means the filter tab
     * was tapped and the filter dropdown opens next.
     */
    private boolean isSort = false;//排序

    /**
     * Category passed in under the "classifyBean" extra; its id is the default type and its
     * children become the category labels of the filter dropdown.
     */
    private ClassifyBean classifyBean;
    /**
     * Category id sent as "type": the intent category's id, or a child's id after a category label
     * is picked; stays 0 when the intent carries no category.
     */
    private int type;
    /**
     * Total item count from the last response, held as a double so total / pageSize divides
     * without truncation; 45 / 20 gives 2.25, which onLoadMore rounds up to 3 pages.
     */
    private double total;
    private final int pageSize = 20;
    /**
     * One-based page sent as "pageIndex"; a value of 1 makes onSuccess replace the list instead of
     * appending to it.
     */
    private int pageIndex = 1;
    /**
     * Sent as "order": 0 for last update, the confirmed sort row plus 1 after a sort, and 3 after
     * a filter confirm.
     */
    private int order = 0;//排序
    /**
     * Becomes 3 only on filter confirm and 0 on sort confirm or last update; setSelectTab tests it
     * before order to decide whether the filter tab is highlighted.
     */
    private int filterOrder = 0;
    /**
     * Defaults to 1 and is replaced by the intent category's channel id.
     */
    private int channelId = 1;
    /**
     * Sent as "length": 0 when the any-length label textCountTv is chosen, otherwise the picked
     * label position plus 1, so the first label sends 1.
     */
    private int length = 0;//字数
    /**
     * Status label position sent as "state"; the first label sends 0.
     */
    private int state = 0;
    /**
     * Sent as "vip": the VIP label position minus 1, so the first label sends -1 and the second
     * sends 0.
     */
    private int vip = -1;
    /**
     * Pending category choice as position + 1, where 0 means the "all categories" label.
     */
    int pendingClassifyIndex = 0;
    /**
     * Committed filter choices, written only on filter confirm and reset to 0 by clearFilter.
     * classifyIndex uses the pendingClassifyIndex encoding, textCountIndex equals length,
     * stateIndex equals state and vipIndex is vip + 1, i.e. the VIP label position.
     */
    private int classifyIndex;
    private int textCountIndex;
    private int stateIndex;
    private int vipIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
        // Binds every @BindView field to the layout set on the line before.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        // The presenter is created here, and getData calls it through mPresenter.
        initPresenter(new BookClassPresenter(this));
        // Both views are measured explicitly with unspecified specs so that getMeasuredHeight
        // returns a height here, before the views have been laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleLayout.measure(w, h);
        filterLayout.measure(w, h);
        // Both dropdown builders read this value as their top margin, which is why
        // initPeopleSortDialog and initFilterDialog run at the end of this method.
        dialogHeight = UIHelper.getStatusHeight(this) + titleLayout.getMeasuredHeight() + filterLayout.getMeasuredHeight();
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, the title is left unchanged, type stays 0, channelId stays 1 and
            // the filter dropdown gets no category labels.
            classifyBean = intent.getParcelableExtra("classifyBean");
            if (classifyBean != null) {
                titleLayout.getTitleTv().setText(classifyBean.getTitle());
                channelId = classifyBean.getChannelId();
                type = classifyBean.getId();
            }
        }
        titleLayout.setViewVisible(titleLayout.getRightImageIv(), titleLayout.getRightTextTv());
        bookListAdapter = new ClassifyBookListAdapter(this);
        swipeTarget.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(this, R.color.common_gray_bg), UIHelper.dip2px(this, 1f), 0, 0));
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(bookListAdapter);
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView errorStartTv = errorView.findViewById(R.id.tvStartView);
        emptyTv.setText("暂无内容");
        // Retrying from the error view always reloads the first page, so onSuccess replaces
        // whatever the list held.
        errorStartTv.setOnClickListener(v -> {
            pageIndex = 1;
            getData();
        });
        // Both builders read dialogHeight and classifyBean, so they must run after those are set
        // above.
        initPeopleSortDialog();
        initFilterDialog();
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Builds the request from the shared base map plus the current query fields. Every path that
     * changes the query (tabs, dialog confirms, refresh, load more, retry) sets the fields first
     * and then calls this. The answer arrives in onSuccess, where pageIndex decides between
     * replacing and appending.
     */
    private void getData() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("type", String.valueOf(type));
        map.put("order", String.valueOf(order));
        map.put("length", String.valueOf(length));
        map.put("state", String.valueOf(state));
        map.put("vip", String.valueOf(vip));
        map.put("channelid", String.valueOf(channelId));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getBookClassList(map);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        peopleSortLl.setOnClickListener(this);
        filterLl.setOnClickListener(this);
        lastUpdateTv.setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // A tapped row opens the book detail screen with the row's id passed as a string under
        // "BookId".
        bookListAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("BookId", String.valueOf(bookListAdapter.getItem(position).getId()));
            baseStartActivity(BookDetailActivity.class, bundle);
        });
    }

    private void initPeopleSortDialog() {
        View headerView = getLayoutInflater().inflate(R.layout.view_people_sort_dialog, null);
        RecyclerView peopleSortRv = headerView.findViewById(R.id.people_sort_rv);
        peopleSortAdapter = new ClassifyPeopleSortAdapter(this);
        peopleSortRv.setAdapter(peopleSortAdapter);
        peopleSortRv.setLayoutManager(new LinearLayoutManager(this));
        peopleSortRv.setHasFixedSize(true);
        // getClassifyData marks the first row as selected, so row 0 is highlighted until the user
        // picks another.
        List<String> peopleList = Arrays.asList(getResources().getStringArray(R.array.classify_people_sort));
        if (peopleList.size() > 0) {
            peopleSortAdapter.addAll(getClassifyData(peopleList));
        }
        // Tapping a row only moves the highlight through clearPeopleSort; order changes only when
        // the confirm button is pressed.
        peopleSortAdapter.setOnItemClickListener(peopleSortItemClick);
        peopleSortDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(headerView))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            // isSort is cleared before dismissing so the dismiss listener does not
                            // open the filter dropdown, and setSelectTab recolours the tabs from
                            // the query that is still in force.
                            case R.id.cancel_tv:
                                isSort = false;
                                dialog.dismiss();
                                setSelectTab();
                                break;
                            case R.id.confirm_tv:
                                // Sort and filter are exclusive: this resets type to the root
                                // category, length to 0, state to 0, vip to -1 and all committed
                                // filter indices to 0 before the sorted request is sent.
                                clearFilter(0);
                                pageIndex = 1;
                                isSort = false;
                                dialog.dismiss();
                                // The highlighted row gives the order, so the first sort row
                                // applies order 1.
                                order = peopleSelected + 1;
                                // Records the confirmed row so the dismiss listener re-highlights
                                // it rather than falling back to the old row.
                                peopleIndex = peopleSelected;
                                // Clearing filterOrder lets setSelectTab pick the sort tab from
                                // the non-zero order.
                                filterOrder = 0;
                                getData();
                                break;
                            default:
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // isSort is still true here only when the filter tab was tapped while this
                        // dropdown was open (cancel and confirm clear it first), so the filter
                        // dropdown is opened and its tab is highlighted.
                        if (isSort && filterDialog != null) {
                            filterDialog.show();
                            isFilter = true;
                            filterIv.setImageResource(R.mipmap.icon_fl_sq);
                            filterTv.setTextColor(getResources().getColor(R.color.color_f25449));
                            peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
                            lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                            isDefault = true;
                        }
                        peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                        isSort = false;
                        // Re-enables both tabs, which the tab click handler disabled while a
                        // dropdown was switching.
                        peopleSortLl.setEnabled(true);
                        filterLl.setEnabled(true);
                        // Throws away an unconfirmed highlight. With row 0 confirmed, highlighting
                        // row 2 and then cancelling brings the highlight and peopleSelected back
                        // to row 0.
                        clearPeopleSort(peopleIndex);
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        // Handles a cancel of the dialog itself the same way as the cancel button.
                        isSort = false;
                        dialog.dismiss();
                        setSelectTab();
                    }
                })
                .setGravity(Gravity.TOP)
                .setOutMostMargin(0, dialogHeight, 0, 0)
                .create();
    }

    /**
     * Builds the filter dropdown with four label groups. Taps change the query fields immediately
     * and confirm sends them; the dismiss listener then rewrites the fields and highlights from
     * the committed indices, so choices that were not confirmed are undone.
     */
    private void initFilterDialog() {
        View headerView = getLayoutInflater().inflate(R.layout.view_filter_dialog, null);
        classifyRv = headerView.findViewById(R.id.classify_rv);
        textCountRv = headerView.findViewById(R.id.text_count_rv);
        statusRv = headerView.findViewById(R.id.status_rv);
        vipRv = headerView.findViewById(R.id.vip_rv);

        classifyTv = headerView.findViewById(R.id.classify_tv);
        textCountTv = headerView.findViewById(R.id.text_count_tv);
        // Category labels exist only when a category came with the intent; otherwise classifyRv
        // has no adapter and the loops over its children do nothing.
        if (classifyBean != null) {
            classifyAdapter = new LabelFilterLayout.Adapter(getFilterClassData(classifyBean.getChildren()));
            classifyRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, List<ClassifyBean> classifyList) {
                    changeTextColor(position, classifyRv);
                    classifyTv.setTextColor(getResources().getColor(R.color.gray_black));
                    // Example: tapping the third child label sets type to that child's id and
                    // pendingClassifyIndex to 3, which saveFilterClass later maps back to child
                    // index 2.
                    type = classifyList.get(position).getId();
                    pendingClassifyIndex = position + 1;
                }
            });
            classifyRv.setAdapter(classifyAdapter);
        }

        List<String> countList = Arrays.asList(getResources().getStringArray(R.array.classify_search_font_cont));
        textCountAdapter = new LabelFilterLayout.Adapter(getFilterData(countList));
        textCountRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> classifyList) {
                changeTextColor(position, textCountRv);
                textCountTv.setTextColor(getResources().getColor(R.color.gray_black));
                // Position + 1 keeps 0 free for the any-length label, so the first count label
                // sends length 1.
                length = position + 1;
            }
        });
        textCountRv.setAdapter(textCountAdapter);

        List<String> statueList = Arrays.asList(getResources().getStringArray(R.array.classify_search_state));
        // getClassifyData pre-selects the first status and VIP label, which matches the defaults
        // state 0 and vip -1.
        statusAdapter = new LabelFilterLayout.Adapter(getClassifyData(statueList));
        statusRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> classifyList) {
                changeTextColor(position, statusRv);
                state = position;
            }
        });
        statusRv.setAdapter(statusAdapter);

        List<String> vipList = Arrays.asList(getResources().getStringArray(R.array.classify_search_vip));
        vipAdapter = new LabelFilterLayout.Adapter(getClassifyData(vipList));
        vipRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> classifyList) {
                changeTextColor(position, vipRv);
                // The first VIP label sends -1 and the second sends 0, and confirm stores vip + 1
                // as the label position.
                vip = position - 1;
            }
        });
        vipRv.setAdapter(vipAdapter);
        filterDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(headerView))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.classify_tv://全部分类
                                // pendingClassifyIndex = 0 after the loop means "all categories".
                                for (int i = 0; i < classifyRv.getChildCount(); i++) {
                                    TextView childAt = (TextView) classifyRv.getChildAt(i);
                                    childAt.setTextColor(getResources().getColor(R.color.gray_black));
                                }
                                classifyTv.setTextColor(getResources().getColor(R.color.color_f25449));
                                if (classifyBean != null) {
                                    type = classifyBean.getId();
                                }
                                pendingClassifyIndex = 0;
                                break;
                            // The any-length label clears every count label highlight and sends
                            // length 0.
                            case R.id.text_count_tv:
                                for (int i = 0; i < textCountRv.getChildCount(); i++) {
                                    TextView childAt = (TextView) textCountRv.getChildAt(i);
                                    childAt.setTextColor(getResources().getColor(R.color.gray_black));
                                }
                                textCountTv.setTextColor(getResources().getColor(R.color.color_f25449));
                                length = 0;
                                break;
                            // The request is built from the pending field values, then isFilter is
                            // cleared so that dismissal does not open the sort dropdown, and the
                            // sort highlight returns to row 0.
                            case R.id.confirm_tv:
                                filterOrder = 3;
                                order = 3;
                                pageIndex = 1;
                                getData();
                                isFilter = false;
                                dialog.dismiss();
                                clearPeopleSort(0);
                                peopleIndex = 0;
                                // Commits the pending choices in the form the dismiss listener
                                // reads back: with vip = 0, vipIndex becomes 1, the second VIP
                                // label.
                                classifyIndex = pendingClassifyIndex;
                                textCountIndex = length;
                                stateIndex = state;
                                vipIndex = vip + 1;
                                break;
                            case R.id.cancel_tv:
                                // Clears isFilter before dismissing so the dismiss listener does
                                // not switch to the sort dropdown, then recolours the tabs from
                                // the query in force.
                                isFilter = false;
                                dialog.dismiss();
                                setSelectTab();
                                break;
                            default:
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // isFilter is still true here only when the sort tab was tapped while this
                        // dropdown was open, so the sort dropdown is opened and highlighted.
                        if (isFilter && peopleSortDialog != null) {
                            peopleSortDialog.show();
                            peopleSortIv.setImageResource(R.mipmap.icon_fl_sq);
                            isSort = true;
                            peopleSortTv.setTextColor(getResources().getColor(R.color.color_f25449));
                            lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                            filterTv.setTextColor(getResources().getColor(R.color.gray_black));
                            isDefault = true;
                        }
                        filterIv.setImageResource(R.mipmap.icon_fl_zk);
                        isFilter = false;
                        peopleSortLl.setEnabled(true);
                        filterLl.setEnabled(true);
                        // Restores every label group and its query field from the committed
                        // indices. With textCountIndex 2, tapping the first count label (length 1)
                        // and then cancelling puts length back to 2 and re-highlights the second
                        // label.
                        saveFilterClass(classifyIndex);
                        saveTextCountClass(textCountIndex);
                        saveState(stateIndex);
                        saveVip(vipIndex);
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        isFilter = false;
                        dialog.dismiss();
                        setSelectTab();
                    }
                })
                .setGravity(Gravity.TOP)
                .setOutMostMargin(0, dialogHeight, 0, 0)
                .create();
    }

    /**
     * Highlights the child at position and greys every other child. Each child of the label group
     * is cast to TextView, and a position outside the children highlights none.
     */
    private void changeTextColor(int position, LabelFilterLayout filterRv) {
        int childCount = filterRv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childAt = (TextView) filterRv.getChildAt(i);
            if (position == i) {
                childAt.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                childAt.setTextColor(getResources().getColor(R.color.gray_black));
            }
        }
    }

    /**
     * Turns titles into rows with ids 0 to n-1, channel id 0 and only the first row selected; used
     * for the sort rows and the status and VIP labels, whose first option is the default.
     */
    public ArrayList<ClassifyBean> getClassifyData(List<String> titleList) {
        ArrayList<ClassifyBean> dataList = new ArrayList<>();
        for (int j = 0; j < titleList.size(); j++) {
            ClassifyBean data = new ClassifyBean();
            data.setSelected(j == 0);
            data.setId(j);
            data.setTitle(titleList.get(j));
            data.setChannelId(0);
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Same as getClassifyData but with no row selected, since the any-length choice is the
     * separate textCountTv label.
     */
    public ArrayList<ClassifyBean> getFilterData(List<String> titleList) {
        ArrayList<ClassifyBean> dataList = new ArrayList<>();
        for (int j = 0; j < titleList.size(); j++) {
            ClassifyBean data = new ClassifyBean();
            data.setSelected(false);
            data.setId(j);
            data.setTitle(titleList.get(j));
            data.setChannelId(0);
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Copies id, title and channel id of each child category into new unselected rows; a null list
     * gives null.
     */
    public ArrayList<ClassifyBean> getFilterClassData(List<ClassifyBean> classList) {
        if (classList == null) {
            return null;
        }
        ArrayList<ClassifyBean> dataList = new ArrayList<>();
        for (int j = 0; j < classList.size(); j++) {
            ClassifyBean data = new ClassifyBean();
            data.setSelected(false);
            data.setId(classList.get(j).getId());
            data.setTitle(classList.get(j).getTitle());
            data.setChannelId(classList.get(j).getChannelId());
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Sort row to re-highlight when the sort dropdown closes. It is set on sort confirm and reset
     * to 0 when a filter is confirmed or the last-update tab is picked.
     */
    private int peopleIndex = 0;
    /**
     * Row currently highlighted in the sort dropdown. It becomes the order only on confirm.
     */
    private int peopleSelected = 0;
    /**
     * Tapping a sort row only moves the highlight; confirm reads peopleSelected to set order.
     */
    private RecyclerArrayAdapter.OnItemClickListener peopleSortItemClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            clearPeopleSort(position);
        }
    };

    /**
     * Selects exactly one sort row and records it as the highlighted row. Confirming row p later
     * sets order to p + 1, so row 1 gives order 2. order and peopleIndex are left as they are.
     */
    private void clearPeopleSort(int position) {
        int sortCount = peopleSortAdapter.getItemCount();
        for (int i = 0; i < sortCount; i++) {
            peopleSortAdapter.getItem(i).setSelected(false);
        }
        // position must be a valid row index, because getItem is called on it directly.
        peopleSortAdapter.getItem(position).setSelected(true);
        peopleSortAdapter.notifyDataSetChanged();
        peopleSelected = position;
    }

    /**
     * Puts every filter group back to its default: all categories with the root type, any length,
     * and the label at position for both status and VIP. Called with 0, this gives state 0 and vip
     * -1. It also zeroes the committed indices so a later dismissal keeps these defaults.
     */
    private void clearFilter(int position) {
        if (classifyRv != null && classifyTv != null) {
            for (int i = 0; i < classifyRv.getChildCount(); i++) {
                TextView childAt = (TextView) classifyRv.getChildAt(i);
                childAt.setTextColor(getResources().getColor(R.color.gray_black));
            }
            classifyTv.setTextColor(getResources().getColor(R.color.color_f25449));
            if (classifyBean != null) {
                type = classifyBean.getId();
            }
        }
        if (textCountRv != null && textCountTv != null) {
            for (int i = 0; i < textCountRv.getChildCount(); i++) {
                TextView childAt = (TextView) textCountRv.getChildAt(i);
                childAt.setTextColor(getResources().getColor(R.color.gray_black));
            }
            textCountTv.setTextColor(getResources().getColor(R.color.color_f25449));
            length = 0;
        }
        if (statusRv != null) {
            changeTextColor(position, statusRv);
            state = position;
        }
        if (vipRv != null) {
            changeTextColor(position, vipRv);
            vip = position - 1;
        }
        classifyIndex = 0;
        textCountIndex = 0;
        stateIndex = 0;
        vipIndex = 0;
    }

    /**
     * position uses the pendingClassifyIndex encoding: 0 selects the all-categories label and the
     * root id, while n highlights label n - 1 and takes the id of child n - 1.
     */
    private void saveFilterClass(int position) {
        if (classifyRv != null && classifyTv != null) {
            if (position == 0) {
                for (int i = 0; i < classifyRv.getChildCount(); i++) {
                    TextView childAt = (TextView) classifyRv.getChildAt(i);
                    childAt.setTextColor(getResources().getColor(R.color.gray_black));
                }
                classifyTv.setTextColor(getResources().getColor(R.color.color_f25449));
                if (classifyBean != null) {
                    type = classifyBean.getId();
                }
            } else {
                for (int i = 0; i < classifyRv.getChildCount(); i++) {
                    TextView childAt = (TextView) classifyRv.getChildAt(i);
                    if ((position - 1) == i) {
                        childAt.setTextColor(getResources().getColor(R.color.color_f25449));
                    } else {
                        childAt.setTextColor(getResources().getColor(R.color.gray_black));
                    }
                }
                classifyTv.setTextColor(getResources().getColor(R.color.gray_black));
                if (classifyBean != null) {
                    type = classifyBean.getChildren().get(position - 1).getId();
                }
            }
        }
    }

    /**
     * The committed index equals length, so 0 selects the any-length label and n highlights label
     * n - 1 and sends length n.
     */
    private void saveTextCountClass(int position) {
        if (textCountRv != null && textCountTv != null) {
            if (position == 0) {
                for (int i = 0; i < textCountRv.getChildCount(); i++) {
                    TextView childAt = (TextView) textCountRv.getChildAt(i);
                    childAt.setTextColor(getResources().getColor(R.color.gray_black));
                }
                textCountTv.setTextColor(getResources().getColor(R.color.color_f25449));
                length = 0;
            } else {
                for (int i = 0; i < textCountRv.getChildCount(); i++) {
                    TextView childAt = (TextView) textCountRv.getChildAt(i);
                    if ((position - 1) == i) {
                        childAt.setTextColor(getResources().getColor(R.color.color_f25449));
                    } else {
                        childAt.setTextColor(getResources().getColor(R.color.gray_black));
                    }
                }
                textCountTv.setTextColor(getResources().getColor(R.color.gray_black));
                length = position;
            }
        }
    }

    /**
     * Reads the committed stateIndex field to re-highlight the status label and set state.
     */
    private void saveState(int position) {
        if (statusRv != null) {
            changeTextColor(stateIndex, statusRv);
            state = stateIndex;
        }
    }

    /**
     * Reads the committed vipIndex field; label position 0 gives vip -1.
     */
    private void saveVip(int position) {
        if (vipRv != null) {
            changeTextColor(vipIndex, vipRv);
            vip = vipIndex - 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.right_layout_btn:
                startActivity(new Intent(mContext, SelectSearchActivity.class));
                break;
            // Both tabs are disabled first. They are re-enabled below when a dropdown opens, or by
            // a dismiss listener when the tap only closes the other dropdown.
            case R.id.people_sort_ll:
                peopleSortLl.setEnabled(false);
                filterLl.setEnabled(false);
                isDefault = true;
                // With the filter dropdown open, this tap only dismisses it; its dismiss listener
                // sees isFilter still true and opens the sort dropdown.
                if (isFilter) {
                    if (filterDialog != null && filterDialog.isShowing()) {
                        filterDialog.dismiss();
                    }
                    return;
                }
                if (peopleSortDialog != null) {
                    if (!peopleSortDialog.isShowing()) {
                        peopleSortDialog.show();
                        peopleSortLl.setEnabled(true);
                        filterLl.setEnabled(true);
                        peopleSortIv.setImageResource(R.mipmap.icon_fl_sq);
                        isSort = true;
                    } else {
                        isSort = false;
                        peopleSortDialog.dismiss();
                        peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                    }
                    peopleSortTv.setTextColor(getResources().getColor(R.color.color_f25449));
                    lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                    filterIv.setImageResource(R.mipmap.icon_fl_zk);
                    filterTv.setTextColor(getResources().getColor(R.color.gray_black));
                }
                break;
            case R.id.filter_ll:
                filterLl.setEnabled(false);
                peopleSortLl.setEnabled(false);
                isDefault = true;
                // With the sort dropdown open, this tap only dismisses it; its dismiss listener
                // sees isSort still true and opens the filter dropdown.
                if (isSort) {
                    if (peopleSortDialog != null && peopleSortDialog.isShowing()) {
                        peopleSortDialog.dismiss();
                    }
                    return;
                }
                if (filterDialog != null) {
                    if (!filterDialog.isShowing()) {
                        filterDialog.show();
                        peopleSortLl.setEnabled(true);
                        filterLl.setEnabled(true);
                        isFilter = true;
                        filterIv.setImageResource(R.mipmap.icon_fl_sq);
                    } else {
                        isFilter = false;
                        filterDialog.dismiss();
                        filterIv.setImageResource(R.mipmap.icon_fl_zk);
                    }
                    filterTv.setTextColor(getResources().getColor(R.color.color_f25449));
                    peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
                    peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                    lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
                }
                break;
            // Last update resets the query to order 0 with default sort and filter selections and
            // reloads the first page.
            case R.id.last_update_tv:
                // The sort and filter state is cleared before the request goes out with order 0.
                filterOrder = 0;
                order = 0;
                pageIndex = 1;
                clearPeopleSort(0);
                peopleIndex = 0;
                clearFilter(0);
                getData();
                // Tab colours and open dropdowns are handled only after the sort or filter tab was
                // touched, which is when isDefault is true.
                if (isDefault) {
                    peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
                    lastUpdateTv.setTextColor(getResources().getColor(R.color.color_f25449));
                    filterTv.setTextColor(getResources().getColor(R.color.gray_black));
                    filterIv.setImageResource(R.mipmap.icon_fl_zk);
                    peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
                    isDefault = false;
                    // Each flag is cleared before its dismiss so neither dismiss listener opens
                    // the other dropdown.
                    if (filterDialog != null && isFilter) {
                        isFilter = false;
                        filterDialog.dismiss();
                    }
                    if (peopleSortDialog != null && isSort) {
                        isSort = false;
                        peopleSortDialog.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Highlights the tab matching the query in force after a cancel: the filter tab when
     * filterOrder is 3, last update when order is 0, otherwise the sort tab; every arrow is shown
     * collapsed.
     */
    private void setSelectTab() {
        if (filterOrder == 3) {
            filterTv.setTextColor(getResources().getColor(R.color.color_f25449));
            filterIv.setImageResource(R.mipmap.icon_fl_zk);
            peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
            peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
            lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
        } else if (order == 0) {
            lastUpdateTv.setTextColor(getResources().getColor(R.color.color_f25449));
            filterTv.setTextColor(getResources().getColor(R.color.gray_black));
            peopleSortTv.setTextColor(getResources().getColor(R.color.gray_black));
            filterIv.setImageResource(R.mipmap.icon_fl_zk);
            peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
        } else {
            peopleSortTv.setTextColor(getResources().getColor(R.color.color_f25449));
            peopleSortIv.setImageResource(R.mipmap.icon_fl_zk);
            lastUpdateTv.setTextColor(getResources().getColor(R.color.gray_black));
            filterIv.setImageResource(R.mipmap.icon_fl_zk);
            filterTv.setTextColor(getResources().getColor(R.color.gray_black));
        }
    }

    @Override
    public <T> void onSuccess(T data, int page) {
        onCompleted();
        ClassifyListEntity classifyListEntity = (ClassifyListEntity) data;
        total = classifyListEntity.getTotal();
        List<ClassifyListBean> classifyList = classifyListEntity.getData();
        if (pageIndex == 1) {
            bookListAdapter.clear();
            swipeTarget.scrollToPosition(0);
        }
        bookListAdapter.addAll(classifyList);
        // The empty view is attached only after a response has arrived.
        swipeTarget.setEmptyView(emptyView);
    }

    /**
     * Turns off whichever swipe indicator is running; onSuccess calls it first on every response.
     */
    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: total 45 gives ceil(45 / 20) = 3 pages, so pages 2 and 3 load and at page 3 the
        // toast shows and the indicator stops. A total of 0 gives 0 pages, so no further page is
        // ever requested.
        if (pageIndex < Math.ceil(total / pageSize)) {//当页面小于总页数可以刷新
            pageIndex++;
            getData();
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads page 1, which onSuccess uses to replace the list.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more animation when the screen is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
