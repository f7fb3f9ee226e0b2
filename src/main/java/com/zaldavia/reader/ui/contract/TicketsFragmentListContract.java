/*
 * Pairs a presenter whose one request takes a string map with a view whose single callback accepts
 * a TicketFragmentEntity.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.TicketFragmentEntity;

import java.util.Map;

public interface TicketsFragmentListContract {

    interface View extends BaseContract.BaseView {

        void showTicketsList(TicketFragmentEntity ticket);

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getTicketsList(Map<String, String> map);
    }
}
