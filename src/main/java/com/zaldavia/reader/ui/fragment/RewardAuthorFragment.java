/*
 * Hosts a RewardAuthor view for one book and fills it with the reward props and recharge info
 * carried by "UserConsumeData" events. It registers with the EventBus in configViews and
 * unregisters in onDestroy.
 */
package com.zaldavia.reader.ui.fragment;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserConsumeInfo;
import com.zaldavia.reader.ui.view.RewardAuthor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reward tab of the consume dialog: the RewardAuthor view for the "bookId" argument, filled with
 * the props and coins of each "UserConsumeData" event.
 */
public class RewardAuthorFragment extends BaseFragment {
    private RewardAuthor rewardAuthor;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reward_author;
    }

    @Override
    public void configViews() {
        EventBus.getDefault().register(this);
        rewardAuthor = parentView.findViewById(R.id.rewardAuthor);
    }

    @Override
    public void initData() {
        // Needs the arguments bundle, which carries "bookId".
        rewardAuthor.setBookId(getArguments().getString("bookId"));
    }

    @Override
    public void bindEvent() {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData") && messageEvent.getObject() != null) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            // Events without reward data leave the view as it was. When reward data is present,
            // the props are set before the recharge info.
            if (userConsumeInfo.getReward() != null) {
                rewardAuthor.setPropInfoList(userConsumeInfo.getReward().getNewProps());
                rewardAuthor.setRechargeInfo(userConsumeInfo.getReward());
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
