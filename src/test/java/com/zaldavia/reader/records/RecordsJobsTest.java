/*
 * Drives the auto-subscription record screens and a book's fans fragments under Robolectric, with
 * the server reached through BookApi. Each record test signs in, then sets server state with
 * blocking BookApi calls before building the screen, so the first load already sees the
 * subscriptions. After each tap the test waits on the adapter count and then asks the server again
 * through serverAutoSubscriptions(). A deletion therefore has to reach both the list and the
 * server. Activities the screens start are not launched by Robolectric: the test catches their
 * intents, builds them, and hands results back by hand.
 */
package com.zaldavia.reader.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.AutoSubRecordActivity;
import com.zaldavia.reader.ui.activity.ManageSubRecordActivity;
import com.zaldavia.reader.ui.fragment.FansListFragment;
import com.zaldavia.reader.ui.fragment.FansRewardFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Record jobs (JOBS.md J46, J48) started by their own intents, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest extends ServerTestBase {

    /** Auto-subscription on for the books, as the reader's switch turns it on. */
    private static void autoSubscribe(String... bids) {
        // Each book gets its own request with a fresh parameter map. toBlocking().single()
        // finishes one call before the next one starts and before any screen is built, and it
        // throws if the call does not emit exactly one item.
        for (String bid : bids) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bid);
            map.put("isAuto", "true");
            BookApi.getInstance().autoSubscribe(map).toBlocking().single();
        }
    }

    /**
     * Counts what the server holds through getTotal(), apart from anything the screen shows, so a
     * check after a delete proves the request reached the server.
     */
    private static int serverAutoSubscriptions() {
        return BookApi.getInstance().getAutoSubRecord(AbsHashParams.getMap()).toBlocking().single().getTotal();
    }

    /**
     * Looks the list up again on every call, so an await condition built on it reads the current
     * adapter.
     */
    private static RecyclerView.Adapter<?> adapter(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter();
    }

    // J46: a row swiped open offers delete; the tap ends that book's auto-subscription on the server.
    @Test
    public void j46SwipeDeleteEndsAnAutoSubscription() throws Exception {
        // Two subscriptions are set up so that deleting one leaves a count of 1 on the list and on
        // the server, which the two checks below tell apart from a cleared list.
        signIn();
        autoSubscribe("101", "102");
        AutoSubRecordActivity records = Robolectric.buildActivity(AutoSubRecordActivity.class).setup().get();
        await(() -> adapter(records, R.id.swipe_target).getItemCount() == 2);

        ViewGroup row = (ViewGroup) row(records.findViewById(R.id.swipe_target), 0);
        // The delete button is reached as the first child of the row's third child and clicked
        // directly, so no swipe gesture is needed. If the row's layout order changes, this lookup
        // breaks.
        ViewGroup rightMenu = (ViewGroup) row.getChildAt(2);
        assertEquals("删除", ((TextView) rightMenu.getChildAt(0)).getText().toString());
        rightMenu.getChildAt(0).performClick();
        await(() -> adapter(records, R.id.swipe_target).getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverAutoSubscriptions());
    }

    // J46: edit opens the batch screen with the list; select all, delete, confirm; the list reloads empty.
    @Test
    public void j46BatchDeleteFromTheManageScreen() throws Exception {
        signIn();
        autoSubscribe("101", "102");
        AutoSubRecordActivity records = Robolectric.buildActivity(AutoSubRecordActivity.class).setup().get();
        await(() -> adapter(records, R.id.swipe_target).getItemCount() == 2);

        // The edit button only starts the manage screen; the test takes the intent and builds that
        // activity itself, so the same intent can later carry the result back.
        records.findViewById(R.id.right_text_tv).performClick();
        Intent edit = shadowOf(records).getNextStartedActivity();
        assertEquals(ManageSubRecordActivity.class.getName(), edit.getComponent().getClassName());
        ManageSubRecordActivity manage = Robolectric.buildActivity(ManageSubRecordActivity.class, edit).setup().get();
        TextView title = manage.findViewById(R.id.title_tv);
        // One row tap selects one book (1 of 2), and the right button then selects every book (2
        // of 2) and switches its own label to the deselect-all text.
        row(manage.findViewById(R.id.sub_record_rv), 0).performClick();
        assertEquals("已选1本", title.getText().toString());
        manage.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选2本", title.getText().toString());
        assertEquals("取消全选", ((TextView) manage.findViewById(R.id.right_text_tv)).getText().toString());

        manage.findViewById(R.id.delete_ll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> adapter(manage, R.id.sub_record_rv).getItemCount() == 0);
        assertEquals(0, serverAutoSubscriptions());
        assertEquals("已选0本", title.getText().toString());

        // Passing the manage screen's result code back to the records screen stands in for the
        // framework's return from that screen; only then does the records list reload and show its
        // empty view.
        shadowOf(records).receiveResult(edit, shadowOf(manage).getResultCode(), null);
        await(() -> adapter(records, R.id.swipe_target).getItemCount() == 0
                && records.findViewById(R.id.empty_view).isShown());
    }

    /** A book's fans list in the shared host (no screen of the app holds it): its intent names the book. */
    private static RecyclerView fansOf(String bookId, Class<? extends Fragment> fragment) throws InterruptedException {
        // The fragment reads the book from the BookId extra of its host's intent. The wait returns
        // only once the list has at least one row.
        RecyclerView list = host(fragment, new Intent().putExtra("BookId", bookId)).findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    // J48: a book's fans ranked by their total reward; its rewards newest first with their times.
    @Test
    public void j48FansAndRewardsOfABook() throws Exception {
        // Fans come ordered by total reward, so the 500 reward and its nickname sit in row 0, and
        // that row shows the ranking icon.
        RecyclerView fans = fansOf("101", FansListFragment.class);
        assertEquals(2, fans.getAdapter().getItemCount());
        assertEquals("夜航船", text(fans, 0, R.id.tvNickName));
        assertEquals("500", text(fans, 0, R.id.tvRewardMoney));
        assertEquals("雾里看花", text(fans, 1, R.id.tvNickName));
        assertTrue(row(fans, 0).findViewById(R.id.ivFansRanking).isShown());

        RecyclerView rewards = fansOf("101", FansRewardFragment.class);
        assertEquals(2, rewards.getAdapter().getItemCount());
        assertTrue(row(rewards, 0).findViewById(R.id.tvTime).isShown());
        // The rewards list shares the fans row layout but shows the time and hides the ranking
        // block. That difference is what tells the two fragments apart here.
        assertFalse(row(rewards, 0).findViewById(R.id.rankingLayout).isShown());
    }
}
