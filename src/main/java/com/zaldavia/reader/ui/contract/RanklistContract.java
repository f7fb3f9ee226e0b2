/*
 * Each of the view's two data callbacks shares its name with the presenter request of the same
 * result type. One takes BookRankGroupData and the other RankListInfoEntity. The view also has an
 * onComplete signal.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.BookRankGroupData;
import com.zaldavia.reader.bean.RankListInfoEntity;

import java.util.Map;

public interface RanklistContract {
    interface View extends BaseContract.BaseView {
        void getGroupRankList(BookRankGroupData bookRank);
        void getTopList(RankListInfoEntity bookentity);
        void onComplete();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getGroupRankList(Map<String,String> params);
        void getTopList(Map<String,String> params);
    }
}
