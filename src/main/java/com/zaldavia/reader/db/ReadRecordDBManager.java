package com.zaldavia.reader.db;

import com.zaldavia.reader.bean.RecommendBook;

import java.util.List;

/**
 * The read history: RecommendBook rows in the table read_record, listed in the order they were
 * first read, or by last reading with queryAllDataByTime.
 */
public class ReadRecordDBManager extends BookCaseDBManager {

    private static ReadRecordDBManager instance;

    private ReadRecordDBManager() {
        super("read_record", "rowid");
    }

    public static synchronized ReadRecordDBManager getInstance() {
        if (instance == null) {
            instance = new ReadRecordDBManager();
        }
        return instance;
    }

    /**
     * Newest reading first.
     */
    public List<RecommendBook> queryAllDataByTime() {
        return query(null, null, "CAST(touchTime AS INTEGER) DESC");
    }
}
