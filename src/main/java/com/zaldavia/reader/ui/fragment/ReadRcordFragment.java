/*
 * Shows the reading records stored by ReadRecordDBManager as a list and lets the user open or
 * delete each one. initData uses the list and adapter that configViews creates, so configViews
 * must run first. bindEvent then attaches the row click handler. A delete goes one of two ways:
 * when the "guide_activity" preference is true the presenter is asked first and showBookShelfList
 * finishes the removal, otherwise the row is removed at once. Both ways drop the adapter row, show
 * the empty view when no rows remain and delete the database row on a pool thread.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.ReadRecordDBManager;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.adapter.BookShelfListAdapter;
import com.zaldavia.reader.ui.contract.RecommendContract;
import com.zaldavia.reader.ui.listener.ClickEvent;
import com.zaldavia.reader.ui.presenter.BookShelfPresenter;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadRcordFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView readRecordRv;
    @BindView(R.id.empty_view)
    ViewStub emptyViewSub;

    View emptyView;
    private BookShelfListAdapter bookShelfListAdapter;
    private List<RecommendBook> readRecords;


    /**
     * Position of the row awaiting a presenter delete, saved on confirm so that showBookShelfList
     * removes the same row when the reply comes.
     */
    private int mPos;
    /**
     * Asks for confirmation before deleting the record at the given position; cancelling does
     * nothing.
     */
    private final ClickEvent clickEvent = position -> {
        DialogManager dialogManager = DialogManager.getInstance();

        dialogManager.initDialog(mContext, mContext.getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
            @Override
            public void onDialogCancelClick() {
            }

            @Override
            public void onDialogConfirmClick() {
                mPos = position;
                // With the flag set the delete goes through the presenter, and the row stays until
                // showBookShelfList receives requestType 1.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("bids", readRecords.get(position).getId());
                    mPresenter.deleteBook(map);

                } else {
                    // The id is read before the remove, since afterwards the same position would
                    // point at the following row.
                    String id = readRecords.get(position).getId();
                    bookShelfListAdapter.remove(position);
                    if (bookShelfListAdapter.getCount() == 0) {
                        showEmptyView();
                    }
                    // The captured id keeps the background delete tied to this record whatever
                    // happens to the list later.
                    ThreadPoolUtils.getInstance().execute(() -> ReadRecordDBManager.getInstance().delete(id));
                }
            }
        }).show();
    };

    private final RecyclerArrayAdapter.OnItemClickListener bookShelfListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Ignores positions past the last item, e.g. position 3 when getItemCount returns 3.
            if (position > bookShelfListAdapter.getItemCount() - 1) {
                return;
            }
            Intent intent = new Intent(mContext, ReadActivity.class);
            intent.putExtra("RecommendBooksBean", bookShelfListAdapter.getItem(position));
            // REORDER_TO_FRONT brings an already running ReadActivity forward instead of stacking
            // a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    };

    public static ReadRcordFragment newInstance() {
        return new ReadRcordFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_read_record;
    }

    @Override
    public void initData() {
        getNativeBook();
    }

    /**
     * A null or empty query clears the list and shows the empty view. Otherwise the rows are added
     * to readRecords and handed to the adapter.
     */
    private void getNativeBook() {
        List<RecommendBook> arrayList = ReadRecordDBManager.getInstance().queryAllData();
        if (arrayList != null && arrayList.size() > 0) {
            bookShelfListAdapter.clear();
            readRecords.addAll(arrayList);
            bookShelfListAdapter.setAll(readRecords);
        } else {
            bookShelfListAdapter.clear();
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // The stub is inflated and filled only on the first call; later calls just switch
        // visibility.
        if (emptyView == null) {
            emptyView = emptyViewSub.inflate();
            TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
            TextView emptyView_Tv = emptyView.findViewById(R.id.emptyView_tv);
            ImageView image = emptyView.findViewById(R.id.empty_iv);
            emptyTv.setText(R.string.text_read_record_none);
            emptyView_Tv.setVisibility(View.VISIBLE);
            image.setBackgroundResource(R.mipmap.zwjl_icon);
            // Tapping this text closes the hosting activity.
            emptyView_Tv.setOnClickListener(view -> {
                mContext.finish();
            });
        }
        readRecordRv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void configViews() {
        initPresenter(new BookShelfPresenter(this));

        // Created here because initData fills this list and the adapter.
        readRecords = new ArrayList<>(32);
        bookShelfListAdapter = new BookShelfListAdapter(mContext, clickEvent, true);
        readRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        readRecordRv.setAdapter(bookShelfListAdapter);
    }

    @Override
    public void bindEvent() {
        bookShelfListAdapter.setOnItemClickListener(bookShelfListClick);
    }

    @Override
    public <T> void showBookShelfList(T data, int requestType) {
        // Only requestType 1, the delete reply, is handled; mPos was set when the user confirmed.
        if (requestType == 1) {
            String id = readRecords.get(mPos).getId();
            bookShelfListAdapter.remove(mPos);
            if (bookShelfListAdapter.getCount() == 0) {
                showEmptyView();
            }
            ThreadPoolUtils.getInstance().execute(() -> ReadRecordDBManager.getInstance().delete(id));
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
}
