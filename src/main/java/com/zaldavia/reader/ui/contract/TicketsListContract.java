/*
 * Pairs a presenter whose one request takes a string map with a view whose single callback accepts
 * a TicketData result.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.TicketData;

import java.util.Map;

public interface TicketsListContract {

    interface View extends BaseContract.BaseView {

        void showTicketsList(TicketData ticketList);

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getTicketsList(Map<String, String> map);
    }
}
