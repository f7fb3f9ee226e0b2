package com.zaldavia.reader.ui.fragment;

/**
 * The subscription records of this week: the month page asking for period 0.
 */
public class WeekRecordFragment extends MonthRecordFragment {

    @Override
    String recordType() {
        return "0";
    }
}
