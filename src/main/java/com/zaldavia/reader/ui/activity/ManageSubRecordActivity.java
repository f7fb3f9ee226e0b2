/*
 * Lets the user select records passed in through the "userRecordList" intent extra and delete them
 * through the presenter. Unlike the bookshelf screen, selection lives in AutoSubRecordAdapter: row
 * taps and the select-all button change it there, and the title, right button and delete bar are
 * redrawn from its selected-item count. Confirming the dialog built in configViews sends the
 * selected bids as one comma-separated "bids" parameter. onSuccess then asks the adapter to delete
 * its selected items, resets the bar and sets RESULT_OK, but leaves the screen open for more
 * edits.
 */
package com.zaldavia.reader.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserRecord;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.AutoSubRecordAdapter;
import com.zaldavia.reader.ui.contract.UserRecordContract;
import com.zaldavia.reader.ui.presenter.UserRecordPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class ManageSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.sub_record_rv)
    MyRecyclerView subRecordRv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;

    private List<UserRecord> userRecordList;
    private AutoSubRecordAdapter autoSubRecordAdapter;
    private TextView titleTv, leftTextTv, rightTextTv;
    private Dialog dialog;
    /**
     * Request parameters for the latest delete, rebuilt from AbsHashParams.getMap() on each
     * confirm.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sub_record);
    }

    @Override
    public void configViews() {
        //隐藏删除
        deleteLl.setEnabled(false);
        initPresenter(new UserRecordPresenter(this));
        titleTv = titleLayout.getTitleTv();
        // Starts at zero selected; every later title is built from the adapter's selected count.
        titleTv.setText("已选0本");
        leftTextTv = titleLayout.getLeftTextTv();
        leftTextTv.setText(getString(R.string.cancel));
        rightTextTv = titleLayout.getRightTextTv();
        rightTextTv.setText(getString(R.string.selected_all));
        titleLayout.setViewVisible(leftTextTv, titleLayout.getLeftImageIv());
        titleLayout.setViewVisible(rightTextTv, titleLayout.getRightImageIv());

        // The dialog is built once and shown on each delete tap. Its confirm handler reads the
        // adapter's selection at that moment, so it sends the selection current at confirm time.
        dialog = DialogManager.getInstance().initDialog(ManageSubRecordActivity.this, getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
            @Override
            public void onDialogConfirmClick() {
                List<UserRecord> selectedItem = autoSubRecordAdapter.getSelectedItems();
                StringBuilder builder = new StringBuilder();
                for (UserRecord userRecord : selectedItem) {
                    builder.append(userRecord.getBid()).append(",");
                }

                map = AbsHashParams.getMap();
                // Trims the trailing comma, so bids 12 and 30 give "12,30".
                builder = builder.replace(builder.length() - 1, builder.length(), "");
                map.put("bids", builder.toString());
                mPresenter.delAutoSubRecord(map);
            }

            @Override
            public void onDialogCancelClick() {
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The whole record list arrives as one serializable extra and is cast to a list of
            // UserRecord.
            userRecordList = (List<UserRecord>) intent.getSerializableExtra("userRecordList");
            autoSubRecordAdapter = new AutoSubRecordAdapter(this);
            subRecordRv.setLayoutManager(new LinearLayoutManager(this));
            subRecordRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
            subRecordRv.setAdapter(autoSubRecordAdapter);
            subRecordRv.setHasFixedSize(true);

            autoSubRecordAdapter.setType("manage");
            autoSubRecordAdapter.addAll(userRecordList);
            autoSubRecordAdapter.setOnItemClickListener(subRecordListClick);
        }
    }


    private OnItemClickListener subRecordListClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Flips the tapped row. The bar and title are then recomputed from the adapter's new
            // selected count, not from a counter kept here.
            autoSubRecordAdapter.switchSelectedState(position);
            if (autoSubRecordAdapter.getSelectedItems().size() > 0) {
                //显示删除
                deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                deleteLl.setEnabled(true);
                titleTv.setText("已选" + autoSubRecordAdapter.getSelectedItems().size() + "本");

                // When every row is selected, the right button switches to cancel-select-all.
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    rightTextTv.setText(R.string.cancel_selected_all);
                } else {
                    rightTextTv.setText(R.string.selected_all);
                }
            } else {
                //隐藏删除
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                titleTv.setText("已选0本");
                rightTextTv.setText(R.string.selected_all);
            }
        }
    };

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.right_layout_btn:
                // If all rows are selected, the selection is cleared; anything less, including a
                // partial selection, selects every row. The bar and labels are then set directly
                // to match.
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    autoSubRecordAdapter.clearSelectedState();
                    deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                    deleteLl.setEnabled(false);
                    rightTextTv.setText(R.string.selected_all);
                    titleTv.setText("已选0本");
                } else {
                    autoSubRecordAdapter.selectAllItems();
                    deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_f25449));
                    deleteLl.setEnabled(true);
                    rightTextTv.setText(R.string.cancel_selected_all);
                    titleTv.setText("已选" + autoSubRecordAdapter.getSelectedItems().size() + "本");
                }
                break;
            case R.id.delete_ll:
                // Opens the confirm dialog built in configViews; deleteLl is enabled only while at
                // least one row is selected.
                dialog.show();
                break;
        }
    }

    @Override
    public void showLoading() {
        // The loading state of the delete request uses the base activity's dialog.
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public <T> void onSuccess(T data, int requestCode) {
        // Removes the adapter's current selection, which is the set that was sent as long as it
        // has not changed since confirm.
        autoSubRecordAdapter.deleteSelectedItem();
        //隐藏删除
        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
        deleteLl.setEnabled(false);
        rightTextTv.setText(R.string.selected_all);
        titleTv.setText("已选0本");
        // RESULT_OK tells the caller that records changed even though this screen stays open; a
        // later finish keeps this result.
        setResult(RESULT_OK);
        ToastUtils.showToast(R.string.text_delete_success_record);
    }
}
