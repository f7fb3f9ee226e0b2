/*
 * Checks SqliteManager's search history under Robolectric through the delete-then-add sequence
 * that a search performs.
 */
package com.zaldavia.dev.libs.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Search history as SelectSearchActivity uses it: a search deletes its term, then adds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqliteManagerTest {

    @Test
    public void historyListsNewestFirstAndARepeatedSearchMovesToTheFront() {
        SqliteManager history = new SqliteManager(RuntimeEnvironment.getApplication());
        // Trace: a, b and c are added in turn; the second a first removes the old a and is then
        // added last, so newest first reads a, c, b with no duplicate.
        for (String term : new String[]{"a", "b", "c", "a"}) {
            history.delRecords(term);
            history.addRecords(term);
        }
        assertEquals(Arrays.asList("a", "c", "b"), history.getRecordsList());

        history.deleteAllRecords();
        assertTrue(history.getRecordsList().isEmpty());
    }
}
