/*
 * Pairs a presenter with four string-map requests for user info, member info, rankings and a
 * member list with a view holding a typed callback for each. The view also has a showError
 * callback that takes a message string.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.MemberListBean;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.bean.UserInfo;

import java.util.List;
import java.util.Map;

public interface MemberContract {

    interface View extends BaseContract.BaseView {

        void showUserInfo(UserInfo userInfo);

        void showMemberInfo(MemberListBean memberInfo);

        void showError(String message);

        /**
         * Takes the nested DataBean list from RankListInfoEntity rather than the whole entity,
         * unlike RanklistContract's getTopList.
         */
        void updateRankingView(List<RankListInfoEntity.DataBean> rankingList);

        void showMemberList(List<ChoiceInfo> memberList);
    }

    interface Presenter extends BaseContract.BasePresenter {

        void getUserInfo(Map<String, String> param);

        void getMemberInfo(Map<String, String> param);

        void getRankingList(Map<String, String> param);

        void getMemberList(Map<String, String> param);
    }
}
