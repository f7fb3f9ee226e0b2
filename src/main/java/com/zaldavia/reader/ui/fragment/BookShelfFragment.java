/*
 * Shows the reader's bookshelf and keeps it in step with the server and the local book database.
 * initData runs NetWorkCallable on a thread pool, and that runnable asks the presenter for the
 * shelf. The presenter answers through showBookShelfList, which runs CallBackSync on the pool to
 * merge server books into the database and rebuild the shelf list. CallBackSync then hands the
 * list to UIHandler so that showRecyclerView redraws it on the main thread. One RecyclerView
 * switches between a cover adapter, fed with rows built by calCoverShow, and a list adapter fed
 * directly from bookShelfBooks. A long press opens a bottom dialog that pins, deletes, comments on
 * or shares a book, or opens a follow-up dialog, editing bookShelfBooks and the database through
 * the shared mOrderIndex, mStart and mEnd state.
 */
package com.zaldavia.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.popupwindow.OnPopupWindowClickListener;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowModel;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowView;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookCaseCoverTypeItem;
import com.zaldavia.reader.bean.BookShelfList;
import com.zaldavia.reader.bean.DialogBookOperateBean;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.ui.activity.BookCommentActivity;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.ManageBookShelfActivity;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.activity.ReadRecordActivity;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.adapter.BookShelfCoverAdapter;
import com.zaldavia.reader.ui.adapter.BookShelfListAdapter;
import com.zaldavia.reader.ui.contract.RecommendContract;
import com.zaldavia.reader.ui.presenter.BookShelfPresenter;
import com.zaldavia.reader.utils.WrapContentLinearLayoutManager;
import com.zaldavia.reader.view.recyclerview.adapter.DialogBottomAdapter;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.shareview.ShareModel;
import com.zaldavia.reader.view.shareview.SharePopupWindow;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bookshelf tab that shows the user's books as cover rows (MODEL_COVER) or as a list (MODEL_LIST).
 * bookShelfBooks always starts and ends with an empty RecommendBook placeholder. Real books
 * sit at indices 1 to size-2, with pinned books first.
 */
public class BookShelfFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View {
    /**
     * Inflated from errorViewSub by showErrorView, so it stays null until the first load without a
     * network; showRecyclerView checks for null before hiding it.
     */
    View errorView;
    @BindView(R.id.error_view)
    ViewStub errorViewSub;
    @BindView(R.id.recycler_view)
    RecyclerView bookShelfCoverRv;
    private List<RecommendBook> bookShelfBooks;
    private BookShelfListAdapter bookShelfListAdapter;
    private BookShelfCoverAdapter bookShelfCoverAdapter;
    private PopupWindowView popupWindowView;
    /**
     * Set to true once NetWorkCallable has uploaded the local book ids while the guide_activity
     * flag is set. setSyncStatus(false) makes the next load upload them again.
     */
    private boolean syncData;
    /**
     * Holds Constant.MODEL_COVER or Constant.MODEL_LIST. It is read from and saved to the
     * "modelType" preference, and every branch that chooses between the two adapters reads it.
     */
    private int modelType;
    private DialogPlus dialogPlus;
    private List<DialogBookOperateBean> operateBeanList;
    private DialogBottomAdapter adapter;
    private ThreadPoolUtils mThreadPoolUtils;
    private NetWorkCallable netWorkCallable;
    private CallBackSync mCallBackSync;
    /**
     * Holds the last shelf response. Its hot list feeds the adapters' recommendations, and its
     * book case list is merged into the database by CallBackSync.
     */
    private BookShelfList mBookShelfList;
    /**
     * Set the first time cover mode draws. After that, cover redraws only notify the changed rows.
     */
    private boolean mInit;
    /**
     * mStart and mEnd are an inclusive range of bookShelfBooks indices that showRecyclerView
     * redraws in cover mode. mPos is the index of the book waiting on a server delete.
     */
    private int mStart, mEnd, mPos;
    /**
     * Counts the pinned books. Pinned books lead the shelf from index 1, so this count is also the
     * index of the last pinned book, and incrementing it gives the slot for a newly pinned one.
     */
    private AtomicInteger mOrderIndex;
    /**
     * Holds 0 to 3 when one of the last four bottom-dialog items was chosen, and -1 otherwise. The
     * dialog's dismiss listener reads it.
     */
    private int dialogPosition = -1;
    /**
     * Rows for the cover adapter, rebuilt from bookShelfBooks by calCoverShow.
     */
    private List<BookCaseCoverTypeItem> bookShelfCoverTypeItems;
    private UIHandler mUIHandler;

    public static BookShelfFragment newInstance() {
        return new BookShelfFragment();
    }

    /**
     * 当EventBus发布一个消息的时候onMessageEventPostThread方法会被调用
     * 在非主线程发布消息，而该方法设置为在主线程（ThreadMode.MAIN）运行
     * 那么该方法会被加入到EventBus中主线程的消息队列中等待执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // A login or a "BookShelf" event reloads from the server. A logout resets the shelf to
        // just its two placeholders.
        switch (messageEvent.getMessage()) {
            case "RefreshLoginIn":
            case "BookShelf":
                initData();
                break;
            case "RefreshLoginOut":
                bookShelfBooks.clear();
                // The pinned count is zeroed so that CallBackSync counts pinned books again on the
                // next load.
                mOrderIndex.set(0);
                bookShelfBooks.add(new RecommendBook());
                bookShelfBooks.add(new RecommendBook());
                if (modelType == Constant.MODEL_COVER) {
                    calCoverShow();
                    bookShelfCoverAdapter.setAll(bookShelfCoverTypeItems);
                } else
                    bookShelfListAdapter.setAll(bookShelfBooks);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 19 opens the sign-in page without a navigation bar. REQUEST_BOOKSHELF_MANAGE
            // returns from the manage screen, after which the local ids are uploaded again and the
            // shelf reloads.
            switch (requestCode) {
                case 19:
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("showNavigationBar", false);
                    intent.putExtra("url", "https://operate.example/reader/signin/");
                    startActivity(intent);
                    break;
                case Constant.REQUEST_BOOKSHELF_MANAGE:
                    setSyncStatus(false);
                    initData();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sign data is refreshed only on the adapter for the current mode.
        if (modelType == Constant.MODEL_COVER) {
            bookShelfCoverAdapter.setSignData();
        } else
            bookShelfListAdapter.setSignData();
    }

    private final BookShelfCoverAdapter.CoverClickListener coverClickListener = new BookShelfCoverAdapter.CoverClickListener() {
        @Override
        public void onClick(int row, int column) {
            // This reverses the grouping in calCoverShow: row (row ≥ 1) holds indices (row-1)*3+1 to
            // (row-1)*3+3. For example, row=2 and column=1 give 3+2 = 5.
            int realPosition = (row - 1) * 3 + (column + 1);
            // The last index is the trailing placeholder. Tapping it switches MainActivity to page
            // 1 instead of opening a book.
            if (realPosition == bookShelfBooks.size() - 1)
                MainActivity.getInstance().setCurrentItem(1);
            else {
                // Reads the book from the row that calCoverShow built, at the tapped column.
                BookCaseCoverTypeItem itemTemp = bookShelfCoverTypeItems.get(row);
                RecommendBook bean = itemTemp.getList()[column];
                Intent intent = new Intent(mContext, ReadActivity.class);
                intent.putExtra("RecommendBooksBean", bean);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }

        @Override
        public boolean onLongClick(int row, int column) {
            int realPosition = (row - 1) * 3 + (column + 1);
            // A long press on the trailing placeholder is consumed without opening the dialog.
            if (realPosition == bookShelfBooks.size() - 1)
                return true;
            showBottomDialog(realPosition);
            return true;
        }
    };

    /**
     * Splits bookShelfBooks into rows for the cover adapter. Index 0, the leading placeholder,
     * gets a row of its own, and after that a new row starts at each index i with i % 3 == 1, so
     * rows hold up to three entries. With 6 entries (indices 0–5) this gives rows [0], [1,2,3] and
     * [4,5], and the trailing placeholder shares the last row.
     */
    private void calCoverShow() {
        if (bookShelfCoverTypeItems == null) {
            bookShelfCoverTypeItems = new ArrayList<>(16);
        }
        // The same list instance is cleared and refilled rather than replaced, so the instance
        // passed earlier to setAll now holds the new rows.
        bookShelfCoverTypeItems.clear();
        BookCaseCoverTypeItem itemTemp = null;
        for (int i = 0; i < bookShelfBooks.size(); i++) {
            if (i == 0) {
                itemTemp = new BookCaseCoverTypeItem();
                bookShelfCoverTypeItems.add(itemTemp);
            } else {
                if ((i % 3) == 1) {
                    itemTemp = new BookCaseCoverTypeItem();
                    bookShelfCoverTypeItems.add(itemTemp);
                }
            }
            itemTemp.add(bookShelfBooks.get(i));
        }
    }

    private final OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel popupWindowModel) {
            // Item 0 toggles the display mode. The model's key holds the mode to switch to. After
            // the switch, the key flips to the other mode along with the title and icon, so the
            // same popup entry alternates.
            if (position == 0) {
                if (popupWindowModel.getModelKey() == Constant.MODEL_LIST) {
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
                    bookShelfCoverRv.setLayoutManager(layoutManager);
                    bookShelfCoverRv.setAdapter(bookShelfListAdapter);
                    popupWindowModel.setModelTitle(R.string.text_cover_mode);
                    popupWindowModel.setModelIcon(R.mipmap.fmms_icon);
                    popupWindowModel.setModelKey(Constant.MODEL_COVER);
                    modelType = Constant.MODEL_LIST;
                } else if (popupWindowModel.getModelKey() == Constant.MODEL_COVER) {
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
                    bookShelfCoverRv.setLayoutManager(layoutManager);
                    bookShelfCoverRv.setAdapter(bookShelfCoverAdapter);
                    popupWindowModel.setModelTitle(R.string.text_list_mode);
                    popupWindowModel.setModelIcon(R.mipmap.lbpx_icon);
                    popupWindowModel.setModelKey(Constant.MODEL_LIST);
                    modelType = Constant.MODEL_COVER;
                    // Switching to covers marks every real book and the trailing placeholder for
                    // redraw.
                    mStart = 1;
                    mEnd = bookShelfBooks.size() - 1;
                }
                showRecyclerView();
                // The mode is saved so that configViews restores it the next time the view is
                // created.
                SharedPreferencesUtil.getInstance().putInt("modelType", modelType);
            } else if (position == 1) {
                Intent intent = new Intent(mContext, ManageBookShelfActivity.class);
                intent.putExtra("modelType", modelType);
                // REQUEST_BOOKSHELF_MANAGE brings the user back to onActivityResult, which resets
                // the sync flag and reloads the shelf.
                startActivityForResult(intent, Constant.REQUEST_BOOKSHELF_MANAGE);
            } else
                startActivity(new Intent(mContext, ReadRecordActivity.class));
        }
    };

    private final RecyclerArrayAdapter.OnItemClickListener bookShelfListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // As in cover mode, the trailing placeholder switches to page 1 instead of opening a
            // book.
            if (position == bookShelfBooks.size() - 1)
                MainActivity.getInstance().setCurrentItem(1);
            else {
                Intent intent = new Intent(mContext, ReadActivity.class);
                intent.putExtra("RecommendBooksBean", bookShelfBooks.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    };

    /**
     * Redraws the shelf for the current mode, then hides the error view and the loading dialog. In
     * cover mode the first call loads recommendations and all rows. Later calls only notify the
     * rows that cover bookShelfBooks indices mStart to mEnd, and they rely on calCoverShow having
     * refilled the list that setAll received.
     */
    private void showRecyclerView() {
        if (modelType == Constant.MODEL_COVER) {
            calCoverShow();
            if (!mInit) {
                mInit = true;
                bookShelfCoverAdapter.addRecommendBooks(mBookShelfList.getHot());
                bookShelfCoverAdapter.setAll(bookShelfCoverTypeItems);
            } else {
                // When the range is empty, zero rows are notified.
                if (mStart > mEnd) {
                    bookShelfCoverAdapter.notifyItemRangeChanged(1, 0);
                } else {
                    // Index i lies in row (i-1)/3+1, which matches calCoverShow. For example,
                    // mStart=4 and mEnd=8 give rows 2 to 3, so count is 2.
                    int start = (mStart - 1) / 3 + 1;
                    int end = (mEnd - 1) / 3 + 1;
                    int count = (end - start) + 1;
                    bookShelfCoverAdapter.notifyItemRangeChanged(start, count);
                }
            }
        } else {
            // List mode sets the whole list every time, so mStart and mEnd have no effect here.
            if (mBookShelfList != null)
                bookShelfListAdapter.addRecommendBooks(mBookShelfList.getHot());
            bookShelfListAdapter.setAll(bookShelfBooks);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            bookShelfCoverRv.setVisibility(View.VISIBLE);
        }
        if (bookShelfCoverRv != null) {
            bookShelfCoverRv.requestLayout();
        }
        dismissDialog();
    }


    private final RecyclerArrayAdapter.OnItemLongClickListener bookShelfListLongClick = (position) -> {
        // Long presses on the trailing placeholder are swallowed. Every other position opens the
        // bottom dialog.
        if (position == bookShelfBooks.size() - 1)
            return true;
        showBottomDialog(position);
        return true;
    };

    /**
     * Called with false after the manage screen returns, so that NetWorkCallable uploads the local
     * ids again.
     */
    public void setSyncStatus(boolean isSync) {
        syncData = isSync;
    }

    @OnClick({R.id.search_tv, R.id.iv_more})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search_tv) {
            mContext.baseStartActivity(SelectSearchActivity.class, false);
        } else if (view.getId() == R.id.iv_more) {
            initPopup(view, mContext);
        }
    }


    @Override
    public void initData() {
        // Without a network connection no request is made and the error view is shown.
        if (NetworkUtils.isAvailable(mContext)) {
            mThreadPoolUtils.execute(netWorkCallable);
        } else showErrorView();
    }

    private void showErrorView() {
        // The stub is inflated only the first time and the view is kept. Its reload button repeats
        // the network load behind a loading dialog.
        if (errorView == null) {
            errorView = errorViewSub.inflate();
            TextView reloadView = errorView.findViewById(R.id.tvStartView);
            reloadView.setOnClickListener((v) -> {
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "请链接网络", Toast.LENGTH_LONG).show();
                } else {
                    showDialog();
                    mThreadPoolUtils.execute(netWorkCallable);
                }
            });
        }
        bookShelfCoverRv.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void configViews() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        initPresenter(new BookShelfPresenter(this));
        modelType = SharedPreferencesUtil.getInstance().getInt("modelType", Constant.MODEL_COVER);
        bookShelfBooks = new ArrayList<>();
        bookShelfListAdapter = new BookShelfListAdapter(mContext);
        // The cover adapter takes its click listener in its constructor. The list adapter gets its
        // listeners later, in bindEvent.
        bookShelfCoverAdapter = new BookShelfCoverAdapter(mContext, coverClickListener);
        if (modelType == Constant.MODEL_COVER) {
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
            bookShelfCoverRv.setLayoutManager(layoutManager);
            bookShelfCoverRv.setAdapter(bookShelfCoverAdapter);
        } else {
            bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        }
        bookShelfCoverRv.setHasFixedSize(true);
        mUIHandler = new UIHandler(this);
        mThreadPoolUtils = ThreadPoolUtils.getInstance();
        netWorkCallable = new NetWorkCallable();
        mCallBackSync = new CallBackSync();
        mOrderIndex = new AtomicInteger();
        // The order of these eight entries is the position that DialogBookOperateClick switches
        // on: 0 pins or unpins, 1 deletes, 2 opens comments, 3 shares, and 4–7 open follow-up
        // dialogs. showBottomDialog replaces entry 0 for each book.
        operateBeanList = new ArrayList<>();
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_zd), R.drawable.icon_zd));
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_sc), R.drawable.icon_sc));
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_pl), R.drawable.icon_sp));
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_fx), R.drawable.icon_fx));
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_ds), R.drawable.icon_ds));
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_yp), R.drawable.icon_yp));
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_tj), R.drawable.icon_tj));
        operateBeanList.add(new DialogBookOperateBean(mContext.getString(R.string.book_pf), R.drawable.icon_pf));
        adapter = new DialogBottomAdapter(getSupportActivity(), operateBeanList);
    }

    @Override
    public void bindEvent() {
        bookShelfListAdapter.setOnItemClickListener(bookShelfListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShelfListLongClick);
    }

    /**
     * Index of the book that the open bottom dialog acts on. DialogBookOperateClick's constructor
     * sets it, and its clicks and the dismiss listener read it.
     */
    private int bookPosition;

    /**
     * Builds and shows the bottom dialog for the book at this index in bookShelfBooks.
     */
    private void showBottomDialog(int position) {
        View view = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
        TextView tv_book_name = view.findViewById(R.id.book_name_tv);
        TextView tv_book_author = view.findViewById(R.id.author_tv);
        ImageView bookCover = view.findViewById(R.id.book_iv);
        Glide.with(AppUtils.getAppContext()).load("https://res.example/" + bookShelfBooks.get(position).getCover()).placeholder(R.mipmap.yk_book_image).into(bookCover);
        tv_book_name.setText(bookShelfBooks.get(position).getBooktitle());
        tv_book_author.setText(bookShelfBooks.get(position).getAuthor() + getString(R.string.text_book_zhu));
        GridView bookOperate = view.findViewById(R.id.book_operate_gv);
        bookOperate.setAdapter(adapter);
        // The first label switches between pin and unpin, depending on whether this book is
        // already pinned.
        if (bookShelfBooks.get(position).isTop()) {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_cancle_zd), R.drawable.icon_zd));
        } else
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_zd), R.drawable.icon_zd));
        adapter.setList(operateBeanList);
        // Creating this listener also stores position in bookPosition.
        bookOperate.setOnItemClickListener(new DialogBookOperateClick(position));

        dialogPlus = DialogPlus.newDialog(getSupportActivity())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setOnClickListener((dialogPlus, view1) -> {
                    // Tapping bottom_ll opens the book's detail screen. The isAdded check stops
                    // the start if the fragment has been detached.
                    if (view1.getId() == R.id.bottom_ll) {
                        if (!isAdded()) return;
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("BookId", bookShelfBooks.get(position).getId());
                        startActivityForResult(intent, Constant.REQUEST_BOOK_DETAIL);
                        dialogPlus.dismiss();
                    }
                }).setOnDismissListener((dialogPlus) -> {
                    // After items 4–7 set dialogPosition, the follow-up dialog opens only once
                    // this dialog is gone. The size check keeps bookPosition inside the shelf
                    // after it has shrunk.
                    if (dialogPosition >= 0 && bookPosition < bookShelfBooks.size())
                        userConsumeDialog(bookShelfBooks.get(bookPosition).getId(), dialogPosition);
                })
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogPlus.show();
    }

    /**
     * Handles taps on the operation grid. Each tap acts on the book at bookPosition, not on the
     * grid position.
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {
        public DialogBookOperateClick(int posi) {
            bookPosition = posi;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    dialogPlus.dismiss();
                    RecommendBook temp = bookShelfBooks.get(bookPosition);
                    // Unpinning lowers the pinned count and moves the book to the end of the real
                    // books, just before the trailing placeholder.
                    if (temp.isTop()) {
                        temp.setTop(false);
                        temp.setOrderTop(0);
                        mOrderIndex.getAndDecrement();
                        if (modelType == Constant.MODEL_COVER) {
                            bookShelfBooks.remove(bookPosition);
                            // With 5 books (size 7) and the book at index 1, the size is 6 after
                            // removal, so the book goes in at 5 and the placeholder stays at 6.
                            // Indices 1 to 6 are redrawn.
                            bookShelfBooks.add(bookShelfBooks.size() - 1, temp);
                            mStart = bookPosition;
                            mEnd = bookShelfBooks.size() - 1;
                            showRecyclerView();
                        } else {
                            // List mode moves the entry through the adapter instead of through
                            // bookShelfBooks.
                            bookShelfListAdapter.remove(bookPosition);
                            bookShelfListAdapter.add(bookShelfListAdapter.getCount() - 1, temp);
                        }
                    } else {
                        temp.setTop(true);
                        // Pinning takes the next pinned slot. With 2 books pinned and the book at
                        // index 5, order is 3, so the book moves from 5 to 3 behind the other
                        // pinned books, and indices 3 to 5 are redrawn.
                        int order = mOrderIndex.incrementAndGet();
                        temp.setOrderTop(order);
                        if (modelType == Constant.MODEL_COVER) {
                            bookShelfBooks.remove(bookPosition);
                            bookShelfBooks.add(order, temp);
                            mStart = order;
                            mEnd = bookPosition;
                            showRecyclerView();
                        } else {
                            bookShelfListAdapter.move(bookPosition, order);
                        }
                    }
                    // The new touch time and pin fields are written to the database on the pool
                    // thread.
                    temp.setTouchTime(String.valueOf(System.currentTimeMillis()));
                    mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().update(temp));
                    break;
                case 1:
                    dialogPlus.dismiss();
                    DialogManager.getInstance().initDialog(mContext, mContext.getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            try {
                                // mPos records the book for showBookShelfList, which removes it
                                // once the server confirms the delete.
                                mPos = bookPosition;
                                mStart = mPos;
                                mEnd = bookShelfBooks.size() - 1;
                                RecommendBook book = bookShelfBooks.get(mPos);
                                // With guide_activity set, the delete goes through the presenter
                                // behind the loading dialog. Otherwise the book is removed locally
                                // only.
                                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                    showDialog(false);
                                    Map<String, String> map = AbsHashParams.getMap();
                                    map.put("bids", book.getId());
                                    mPresenter.deleteBook(map);
                                } else {
                                    if (modelType == Constant.MODEL_COVER) {
                                        bookShelfBooks.remove(mPos);
                                        showRecyclerView();
                                    } else
                                        bookShelfListAdapter.remove(mPos);
                                    // A deleted pinned book lowers the pinned count, so the next
                                    // pin lands in the correct slot.
                                    if (book.isTop())
                                        mOrderIndex.getAndDecrement();
                                    mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().delete(book.getId()));
                                }
                            } catch (Exception exception) {
                                // Any exception in the confirm path is turned into a toast instead
                                // of escaping.
                                ToastUtils.showToast("操作出现异常,请稍后重试!");
                            }
                        }

                        @Override
                        public void onDialogCancelClick() {
                        }
                    }).show();
                    break;
                case 2:
                    dialogPlus.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                case 3:
                    dialogPlus.dismiss();
                    // The share window opens 500 ms after the bottom dialog is dismissed.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        ShareModel shareModel = new ShareModel();
                        RecommendBook book = bookShelfBooks.get(bookPosition);
                        String url = "https://m.example/book/" + book.getId();
                        shareModel.setImageUrl("https://res.example/" + (book.getCover()));
                        shareModel.setTitle(book.getBooktitle());
                        shareModel.setText(book.getLastUpdateTitle());
                        shareModel.setUrl(url);
                        new SharePopupWindow(mContext, shareModel).showShareWindow();
                    }, 500);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    // Items 4–7 map to follow-up indices 0–3 (item 6 gives 2). The dismiss
                    // listener then opens that dialog.
                    dialogPosition = position - 4;
                    dialogPlus.dismiss();
                    break;
            }
        }
    }

    public void userConsumeDialog(String bid, int position) {
        // Resetting dialogPosition first keeps a later dismiss of the bottom dialog from opening
        // this dialog again.
        dialogPosition = -1;
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        userConsumeDialogFragment.setBaseContext(mContext);
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bid);
        bundle.putInt("UserConsumeDialogIndex", position);
        userConsumeDialogFragment.setArguments(bundle);
        userConsumeDialogFragment.show(getFragmentManager(), "");
    }

    public void initPopup(View view, Activity activity) {
        // The popup is built only once. Its mode entry starts as the mode that is not shown, and
        // popupWindowClickListener toggles it after that.
        if (popupWindowView == null) {
            List<PopupWindowModel> list = new ArrayList<>(3);
            if (modelType == Constant.MODEL_COVER)
                list.add(new PopupWindowModel(R.string.text_list_mode, R.drawable.lieiaomoshi, Constant.MODEL_LIST));
            else
                list.add(new PopupWindowModel(R.string.text_cover_mode, R.drawable.fengmianmoshi, Constant.MODEL_COVER));
            list.add(new PopupWindowModel(R.string.text_batch_management, R.drawable.plgl_icon, Constant.MODEL_BATCH_MANAGEMENT));
            list.add(new PopupWindowModel(R.string.text_read_record, R.drawable.jilu, Constant.MODEL_READ_RECORD));
            popupWindowView = new PopupWindowView(activity);
            popupWindowView.
                    initView(
                            UIHelper.dip2px(activity, 145),
                            UIHelper.dip2px(activity, 165),
                            0,
                            R.drawable.book_case_pop_bg,
                            list);
            popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
        }
        popupWindowView.showPopupWindow(view);
    }

    @Override
    public <T> void showBookShelfList(T t, int requestTag) {
        // Tag 1 is the server's answer to a delete and tag 0 is the shelf list. Any other tag is
        // ignored.
        switch (requestTag) {
            case 1:
                // mPos was set when the delete was confirmed. This removal mirrors the local-only
                // path in DialogBookOperateClick.
                RecommendBook book = bookShelfBooks.get(mPos);
                final String bookId = book.getId();
                if (modelType == Constant.MODEL_COVER) {
                    bookShelfBooks.remove(mPos);
                    showRecyclerView();
                } else
                    bookShelfListAdapter.remove(mPos);
                if (book.isTop())
                    mOrderIndex.getAndDecrement();
                mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().delete(bookId));
                dismissDialog();
                break;
            case 0:
                mBookShelfList = (BookShelfList) t;
                // The merge with the database runs on the pool because it queries and writes the
                // database.
                if (mBookShelfList != null)
                    mThreadPoolUtils.execute(mCallBackSync);
                break;
            default:
                break;
        }
    }

    /**
     * Created in configViews with the no-argument constructor, so it runs messages on that
     * thread's looper. This is how the pool thread hands the redraw back. The weak reference keeps
     * a queued message from holding the fragment. Message 0 carries the rebuilt shelf and redraws
     * it.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<BookShelfFragment> fragmentRef;

        UIHandler(BookShelfFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            switch (msg.what) {
                case 0:
                    fragment.bookShelfBooks.clear();
                    // The contents are replaced in place, so bookShelfBooks stays the same
                    // instance that the click listeners index into.
                    fragment.bookShelfBooks.addAll((List<RecommendBook>) msg.obj);
                    fragment.showRecyclerView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the thread pool and requests the shelf through the presenter, which later calls
     * showBookShelfList with tag 0.
     */
    private class NetWorkCallable implements Runnable {

        @Override
        public void run() {
            Map<String, String> map = AbsHashParams.getMap();
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                // 本地书架数据只同步一次
                if (!syncData) {
                    syncData = true;
                    // Joins every local book id with commas and then strips the last comma, so ids
                    // a and b give "a,b". With no local books the builder stays empty.
                    StringBuilder stringBuilder = new StringBuilder();
                    List<RecommendBook> bookList = BookCaseDBManager.getInstance().queryAllData();
                    if (bookList != null && !bookList.isEmpty()) {
                        for (RecommendBook book : bookList)
                            stringBuilder.append(book.getId()).append(",");
                        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                    }
                    map.put("bids", stringBuilder.toString());
                }
                //开启同步数据处理
                mPresenter.getBookShelfList(map);
            } else {
                // Without guide_activity the request is sent with no local ids.
                mPresenter.getBookShelfList(map);
            }
        }
    }

    /**
     * Runs on the pool after a shelf response. It saves server books that are not yet in the
     * database, rebuilds the shelf from the database between two placeholders, counts pinned books
     * again when needed, and posts the result to UIHandler.
     */
    private class CallBackSync implements Runnable {

        @Override
        public void run() {
            List<RecommendBook> shelf = new ArrayList<>();
            List<RecommendBook> books = mBookShelfList.getBookCase();
            List<RecommendBook> dbBookList = BookCaseDBManager.getInstance().queryAllData();
            if (books != null && books.size() > 0) {
                if (dbBookList.size() > 0) {
                    // Drops each server book whose id already exists locally, so saveInfos writes
                    // only new books. The inner break stops at the first match.
                    for (Iterator<RecommendBook> iterator = books.iterator(); iterator.hasNext(); ) {
                        RecommendBook item = iterator.next();
                        for (RecommendBook entityBook : dbBookList)
                            if (item.getId().equals(entityBook.getId())) {
                                iterator.remove();
                                break;
                            }
                    }
                }
                if (books.size() > 0)
                    BookCaseDBManager.getInstance().saveInfos(books);
            }
            shelf.add(new RecommendBook());
            List<RecommendBook> dbData = BookCaseDBManager.getInstance().queryAllData();
            if (dbData != null && dbData.size() > 0) {
                shelf.addAll(dbData);
            }
            shelf.add(new RecommendBook());
            // The pinned count is computed again only when it is 0. It counts consecutive pinned
            // books from index 1 and stops at the first unpinned entry, so [placeholder, pinned,
            // pinned, unpinned, placeholder] gives 2.
            if (mOrderIndex.get() == 0) {
                for (int i = 1; i < shelf.size(); i++) {
                    RecommendBook bookItem = shelf.get(i);
                    if (bookItem.isTop())
                        mOrderIndex.getAndIncrement();
                    else {
                        break;
                    }
                }
            }
            // The whole shelf, from index 1 through the trailing placeholder, is marked for
            // redraw.
            mStart = 1;
            mEnd = shelf.size() - 1;
            // The new list goes to the main thread in a message, so bookShelfBooks itself is only
            // changed in handleMessage.
            mUIHandler.obtainMessage(0, shelf).sendToTarget();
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

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
