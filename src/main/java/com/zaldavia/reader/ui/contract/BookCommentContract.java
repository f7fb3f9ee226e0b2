/*
 * Pairs a presenter with four requests, each taking a string map, with a view whose typed
 * callbacks accept a list of ReplayComment replies or one BookCommentEntity topic. The view also
 * has a completion signal.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.BookCommentEntity;
import com.zaldavia.reader.bean.ReplayComment;

import java.util.List;
import java.util.Map;

public interface BookCommentContract {

    interface View extends BaseContract.BaseView {
        void showReplyComment(List<ReplayComment> reply);

        void showTopic(BookCommentEntity topic);

        void onCompleted();
    }

    /**
     * Only getReply and getTopic line up by result type with a view callback; the two add requests
     * have no callback of their own here.
     */
    interface Presenter extends BaseContract.BasePresenter {
        void getReply(Map<String, String> map);

        void getTopic(Map<String, String> map);

        void addReplyComment(Map<String, String> map);

        void addTopic(Map<String, String> map);

    }
}
