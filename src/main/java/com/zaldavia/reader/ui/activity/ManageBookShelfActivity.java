/*
 * Lets the user pick books from the local bookshelf and delete them, either in a cover grid with
 * three books per row or in a plain list, chosen by the "modelType" intent extra. Both modes flip
 * the isSel flag on RecommendBook objects and keep selCount in step with it, and showSelView
 * redraws the delete bar and title from that count. Deletion goes through a confirm dialog. When
 * the "guide_activity" preference is true, the ids go to the presenter and the local rows are
 * removed only in the showBookShelfList callback; otherwise the local rows are removed at once.
 * Both paths set RESULT_OK and finish.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookCaseCoverTypeItem;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.ui.adapter.BookShelfCoverAdapter;
import com.zaldavia.reader.ui.adapter.BookShelfListAdapter;
import com.zaldavia.reader.ui.contract.RecommendContract;
import com.zaldavia.reader.ui.presenter.BookShelfPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ManageBookShelfActivity extends BaseActivity<BookShelfPresenter> implements RecommendContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.book_shelf_cover_rv)
    MyRecyclerView bookShelfCoverRv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;

    /**
     * Rows of up to three books that showCoverList builds for the cover adapter; the list is
     * created once, then cleared and refilled on each redraw.
     */
    private List<BookCaseCoverTypeItem> bookShelfCoverTypeItems;
    protected BookShelfCoverAdapter bookShelfCoverAdapter;
    protected BookShelfListAdapter bookShelfListAdapter;
    private TextView titleTv, rightTextTv;
    /**
     * Every book on the local shelf, loaded once in initData. Select-all, the cover grid, the
     * delete id string and the local deletes all walk this list.
     */
    private List<RecommendBook> queryList;

    /**
     * Title pattern with one %d slot for the selected count; configViews fills it with 0 and
     * showSelView fills it with selCount.
     */
    private final String format = "已选%d本";
    /**
     * Number of books whose isSel flag this screen has turned on. It starts at 0 and is compared
     * with queryList.size() to choose between select-all and cancel-select-all.
     */
    private int selCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bookshelf);
    }

    @Override
    public void configViews() {
        // Views must be bound before the fields below are read, and the presenter must exist
        // before any delete request is made.
        ButterKnife.bind(this);
        initPresenter(new BookShelfPresenter(this));
        // Delete stays disabled until at least one book is selected, matching the zero-count
        // branch of showSelView.
        deleteLl.setEnabled(false);
        titleTv = titleLayout.getTitleTv();
        titleTv.setText(String.format(Locale.CHINESE, format, 0));
        rightTextTv = titleLayout.getRightTextTv();
        rightTextTv.setText(R.string.selected_all);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // MODEL_COVER shows covers in rows of three and MODEL_LIST shows a plain list. Any other
            // value, or an empty shelf, leaves both adapters null and the screen empty.
            int modelType = intent.getIntExtra("modelType", -1);
            // Reads the whole shelf from the local database on the calling thread.
            queryList = BookCaseDBManager.getInstance().queryAllData();
            if (queryList.size() > 0) {
                if (modelType == Constant.MODEL_COVER) {
                    bookShelfCoverAdapter = new BookShelfCoverAdapter(this, false, coverClickListener);
                    // Cover mode still uses a vertical LinearLayoutManager because each adapter
                    // item is already a whole row of three books.
                    bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(this));
                    bookShelfCoverRv.setAdapter(bookShelfCoverAdapter);
                    bookShelfCoverRv.setHasFixedSize(true);
                    bookShelfCoverAdapter.setType("manage");
                    showCoverList();
                } else if (modelType == Constant.MODEL_LIST) {
                    bookShelfListAdapter = new BookShelfListAdapter(this, false);
                    bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(this));
                    bookShelfCoverRv.setAdapter(bookShelfListAdapter);
                    bookShelfCoverRv.setHasFixedSize(true);
                    bookShelfListAdapter.setType("manage");
                    bookShelfListAdapter.setAll(queryList);
                    bookShelfListAdapter.setOnItemClickListener(bookShelfListClick);
                }
            }
        }
    }

    /**
     * 封面模式
     */
    private BookShelfCoverAdapter.CoverClickListener coverClickListener = new BookShelfCoverAdapter.CoverClickListener() {
        @Override
        public void onClick(int firstIndex, int secondIndex) {
            // Converts the row and column of the tapped cover into a position in queryList, since
            // showCoverList packs books three per row; row 2, column 1 gives 2 * 3 + 1 = 7.
            int index = firstIndex * 3 + secondIndex;
            RecommendBook recommendBook = queryList.get(index);
            if (recommendBook.isSel()) {
                recommendBook.setSel(false);
                selCount--;
            } else {
                recommendBook.setSel(true);
                selCount++;
            }
            // The whole grid is rebuilt rather than one cell refreshed, because the rows hold the
            // books in groups.
            showCoverList();
            showSelView();
        }

        @Override
        public boolean onLongClick(int firstIndex, int secondIndex) {
            return false;
        }
    };

    private void showCoverList() {
        if (bookShelfCoverTypeItems == null) {
            bookShelfCoverTypeItems = new ArrayList<>(16);
        }
        bookShelfCoverTypeItems.clear();
        BookCaseCoverTypeItem item = null;
        // Starts a new row at every third book, so 7 books give rows of 3, 3 and 1; item is
        // assigned at i == 0 before it is first used.
        for (int i = 0; i < queryList.size(); i++) {
            if (i % 3 == 0) {
                item = new BookCaseCoverTypeItem();
                bookShelfCoverTypeItems.add(item);
            }
            RecommendBook recommendBook = queryList.get(i);
            item.add(recommendBook);
        }
        bookShelfCoverAdapter.setAll(bookShelfCoverTypeItems);
    }

    /**
     * 列表模式
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShelfListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Toggles the book at the tapped position and refreshes only that row.
            RecommendBook recommendBook = bookShelfListAdapter.getItem(position);
            if (recommendBook.isSel()) {
                recommendBook.setSel(false);
                selCount--;
            } else {
                recommendBook.setSel(true);
                selCount++;
            }
            bookShelfListAdapter.notifyItemChanged(position);
            showSelView();
        }
    };

    /**
     * Redraws the delete bar and title from selCount alone, so selCount must already match the
     * flags.
     */
    private void showSelView() {
        if (selCount > 0) {
            deleteIv.setBackgroundResource(R.drawable.sc_qd_icon);
            deleteTv.setTextColor(getResources().getColor(R.color.color_FF7CA1));
            deleteLl.setEnabled(true);
            titleTv.setText(String.format(format, selCount));

            // When every book is selected, the right button offers to cancel the selection
            // instead.
            if (queryList.size() == selCount) {
                rightTextTv.setText(R.string.cancel_selected_all);
            } else {
                rightTextTv.setText(R.string.selected_all);
            }

        } else {
            deleteIv.setBackgroundResource(R.drawable.shanchu);
            deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
            deleteLl.setEnabled(false);
            titleTv.setText(String.format(format, 0));
            rightTextTv.setText(R.string.selected_all);
        }
    }


    @Override
    public void bindEvent() {
        titleLayout.getLeftTextTv().setOnClickListener(this);
        titleLayout.getRightTextTv().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_text_tv:
                finish();
                break;
            case R.id.right_text_tv:
                // Uses the same rule as showSelView. When all books are selected, the button
                // clears every flag and sets selCount to 0. Otherwise it sets every flag and sets
                // selCount to the shelf size, so a partial selection becomes a full one.
                int selectSize = selCount;
                int size = queryList.size();
                if (selectSize == size) {
                    for (int i = 0; i < queryList.size(); i++) {
                        RecommendBook recommendBook = queryList.get(i);
                        recommendBook.setSel(false);
                    }
                    selCount = 0;
                } else {
                    for (int i = 0; i < queryList.size(); i++) {
                        RecommendBook recommendBook = queryList.get(i);
                        recommendBook.setSel(true);
                    }
                    selCount = queryList.size();
                }
                // initData creates only one adapter, so at most one of these refreshes runs; the
                // cover grid needs rebuilding, while the list only needs a rebind.
                if (bookShelfCoverAdapter != null) {
                    showCoverList();
                } else if (bookShelfListAdapter != null) {
                    bookShelfListAdapter.notifyDataSetChanged();
                }
                showSelView();
                break;
            case R.id.delete_ll:
                DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        // The "guide_activity" preference picks the path: true sends the selected
                        // ids to the presenter, false deletes them from the local database only.
                        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
                        if (isLogin) {
                            StringBuilder builder = new StringBuilder();
                            for (RecommendBook recommendBook : queryList) {
                                if (recommendBook.isSel()) {
                                    builder.append(recommendBook.getId()).append(",");
                                }
                            }
                            Map<String, String> map = AbsHashParams.getMap();
                            // Drops the trailing comma, so books with ids 5 and 9 give "5,9".
                            builder = builder.replace(builder.length() - 1, builder.length(), "");
                            map.put("bids", builder.toString());
                            mPresenter.deleteBook(map);
                        } else {
                            // Database deletes run on the thread pool. The result and finish are
                            // posted back to the main looper because activity and UI calls belong
                            // on the main thread.
                            ThreadPoolUtils.getInstance().execute(() -> {
                                for (RecommendBook recommendBook : queryList) {
                                    if (recommendBook.isSel()) {
                                        BookCaseDBManager.getInstance().delete(recommendBook.getId());
                                    }
                                }
                                new Handler(getMainLooper()).post(() -> {
                                    setResult(RESULT_OK);
                                    finish();
                                });
                            });
                        }
                        // Resets the delete bar and title straight away, before either the request
                        // or the local delete has finished.
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                        titleTv.setText(String.format(format, 0));
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                }).show();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> void showBookShelfList(T data, int requestCode) {
        ThreadPoolUtils.getInstance().execute(() -> {
            for (RecommendBook recommendBook : queryList) {
                if (recommendBook.isSel()) {
                    BookCaseDBManager.getInstance().delete(recommendBook.getId());
                }
            }
            new Handler(getMainLooper()).post(() -> {
                ToastUtils.showToast(R.string.text_delete_success);
                setResult(RESULT_OK);
                finish();
            });
        });

    }
}
