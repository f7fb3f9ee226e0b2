/*
 * Shows the stored push messages in a list and opens a screen when one is tapped. configViews
 * builds the adapter, fills it from the collections manager's "pushList" store and sets the
 * empty-state image and text. initData then registers this fragment as the item click listener, so
 * configViews must run first or pushMsgAdapter is null. Clicks dispatch on the item's type string:
 * "0" opens ReadActivity, "1" opens WebH5Activity, and any other type does nothing.
 */
package com.zaldavia.reader.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.reader.R;
import com.zaldavia.reader.manager.CollectionsManager;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.adapter.PushMsgAdapter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

/**
 * <pre>
 *     desc   : 消息推送
 * </pre>
 */

public class PushMessageFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.push_msg_rv)
    MyRecyclerView pushMsgRv;

    /**
     * Created in configViews and used by initData and onItemClick, so it is null before
     * configViews runs.
     */
    private PushMsgAdapter pushMsgAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_message;
    }

    @Override
    public void configViews() {
        pushMsgAdapter = new PushMsgAdapter(getActivity());
        pushMsgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        pushMsgRv.setAdapter(pushMsgAdapter);
        pushMsgRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity,
                R.color.common_divider_narrow), 1, 0, 0));
        pushMsgRv.setHasFixedSize(true);

        // The list is read only once, while the views are being configured.
        pushMsgAdapter.setAll(CollectionsManager.getInstance().getPushList(getActivity(), "pushList"));
        pushMsgRv.setEmptyView(emptyView);
        // The empty view's image and text are replaced here with ones specific to push messages.
        ImageView iv_empty = emptyView.findViewById(R.id.empty_iv);
        TextView tv_empty = emptyView.findViewById(R.id.empty_tv);
        iv_empty.setBackgroundResource(R.mipmap.wxtxx_icon);
        tv_empty.setText(R.string.text_none_push_message);
    }

    @Override
    public void initData() {
        pushMsgAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // A null type matches neither branch, so the click is ignored.
        String type = pushMsgAdapter.getItem(position).getType();
        if ("0".equals(type)) {
            // Passes the item's bid and cid under the keys BookId and BookCid.
            bundle.putString("BookId", pushMsgAdapter.getItem(position).getBid());
            bundle.putString("BookCid", pushMsgAdapter.getItem(position).getCid());
            mContext.baseStartActivity(ReadActivity.class, bundle);
        } else if ("1".equals(type)) {
            // Passes the item's value as the page url.
            bundle.putString("url", pushMsgAdapter.getItem(position).getValue());
            mContext.baseStartActivity(WebH5Activity.class, bundle,false);
        }
    }

    @Override
    public void bindEvent() {

    }
}
