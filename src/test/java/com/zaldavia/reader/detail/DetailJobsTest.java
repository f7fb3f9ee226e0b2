package com.zaldavia.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.BookComment;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.ReplayComment;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.ui.activity.BookCommentActivity;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.CommentActivity;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.fragment.MonthTicketFragment;
import com.zaldavia.reader.ui.fragment.UserConsumeDialogFragment;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.server.BookServer;

import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Book detail jobs (JOBS.md J32 to J36) from the detail screen's own intent and the lists on it,
 * against the book server stand-in. Book 101 is 雾港灯塔 by 林砚舟; the seeded reader is
 * 13800000000 / reader123.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest extends ServerTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private BookDetailActivity openDetail(String bookId) throws InterruptedException {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("BookId", bookId)).setup().get();
        await(() -> text(detail.getWindow().getDecorView(), R.id.tvChapter).length() > 0);
        return detail;
    }

    private static boolean onServerShelf(String bookId) {
        for (RecommendBook book : BookApi.getInstance().getBookCase(AbsHashParams.getMap()).toBlocking().single().getData().getBookCase()) {
            if (bookId.equals(book.getId())) {
                return true;
            }
        }
        return false;
    }

    private static <T> boolean listed(RecyclerView list, Function<T, String> contents, String text) {
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<T> adapter = (RecyclerArrayAdapter<T>) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(contents.apply(adapter.getItem(i)))) {
                return true;
            }
        }
        return false;
    }

    private static <F extends Fragment> F fragment(List<Fragment> fragments, Class<F> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    // J32: the detail shows the book's title and author and the first chapter's text; a book
    // tapped in the same-kind list opens its own detail.
    @Test
    public void j32DetailShowsTheBookAndItsFirstChapter() throws Exception {
        BookDetailActivity detail = openDetail("101");
        View root = detail.getWindow().getDecorView();
        assertEquals("雾港灯塔", text(root, R.id.tvBookTitle));
        assertEquals("林砚舟 著", text(root, R.id.tvBookAuthor));
        assertEquals("第一章 接班", text(root, R.id.tvChapterTitle));
        assertTrue(text(root, R.id.tvChapter).contains("陈默到雾港的那天"));

        RecyclerView sameBooks = detail.findViewById(R.id.sameBookView).findViewById(R.id.recycler_view);
        await(() -> sameBooks.findViewHolderForAdapterPosition(0) != null);
        sameBooks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        BookDetailActivity other = openDetail(next.getStringExtra("BookId"));
        assertTrue(!"雾港灯塔".equals(text(other.getWindow().getDecorView(), R.id.tvBookTitle)));
    }

    // J33: the shelf button adds the book to the local shelf and the signed-in user's shelf on
    // the server, and a second tap removes it from both.
    @Test
    public void j33ShelfAddThenRemoveLocallyAndOnTheServer() throws Exception {
        signIn();
        BookDetailActivity detail = openDetail("101");
        detail.findViewById(R.id.llAddBookCase).performClick();
        assertNotNull(BookCaseDBManager.getInstance().isExist("101"));
        assertEquals("移出书架", text(detail.getWindow().getDecorView(), R.id.tvAddBookCase));
        await(() -> onServerShelf("101"));

        detail.findViewById(R.id.llAddBookCase).performClick();
        assertNull(BookCaseDBManager.getInstance().isExist("101"));
        assertEquals("加入书架", text(detail.getWindow().getDecorView(), R.id.tvAddBookCase));
        await(() -> !onServerShelf("101"));
    }

    private MonthTicketFragment openMonthTicketTab(FragmentActivity detail) throws InterruptedException {
        detail.findViewById(R.id.ticket_ll).performClick();
        await(() -> fragment(detail.getSupportFragmentManager().getFragments(), UserConsumeDialogFragment.class) != null);
        UserConsumeDialogFragment dialog = fragment(detail.getSupportFragmentManager().getFragments(), UserConsumeDialogFragment.class);
        await(() -> fragment(dialog.getChildFragmentManager().getFragments(), MonthTicketFragment.class) != null);
        MonthTicketFragment tab = fragment(dialog.getChildFragmentManager().getFragments(), MonthTicketFragment.class);
        await(() -> text(tab.getView(), R.id.btnTicket).equals("投月票"));
        return tab;
    }

    // J34: a month ticket is refused while the user has none, and counted for the book once the
    // user has been given some.
    @Test
    public void j34MonthTicketRefusedWithoutTicketsThenCounted() throws Exception {
        String uid = signIn();
        BookDetailActivity detail = openDetail("101");
        MonthTicketFragment tab = openMonthTicketTab(detail);
        tab.getView().findViewById(R.id.btnTicket).performClick();
        assertEquals("月票不足", ShadowToast.getTextOfLatestToast());

        BookServer.giveTickets(uid, 2, 0);
        fragment(detail.getSupportFragmentManager().getFragments(), UserConsumeDialogFragment.class).dismiss();
        await(() -> fragment(detail.getSupportFragmentManager().getFragments(), UserConsumeDialogFragment.class) == null);
        MonthTicketFragment again = openMonthTicketTab(detail);
        await(() -> text(again.getView(), R.id.tvTicket).equals("2"));
        again.getView().findViewById(R.id.btnTicket).performClick();
        await(() -> text(detail.getWindow().getDecorView(), R.id.tvTicketCount).equals("月票 1"));
        await(() -> text(again.getView(), R.id.tvTicket).equals("1"));
    }

    // J35: the share button offers the platforms; the book picked for WeChat reaches the share
    // stand-in, which answers that the client is not installed.
    @Test
    public void j35ShareReachesTheShareStandIn() throws Exception {
        BookDetailActivity detail = openDetail("101");
        detail.findViewById(R.id.ivMore).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.widgets_share_wechat).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    // J36: a topic tapped on the detail opens its thread; a reply sent there is posted and shows
    // in the thread.
    @Test
    public void j36ReplyPostedAndSeenInTheThread() throws Exception {
        signIn();
        BookDetailActivity detail = openDetail("101");
        RecyclerView comments = detail.findViewById(R.id.commentView).findViewById(R.id.recycler_view);
        await(() -> comments.findViewHolderForAdapterPosition(0) != null);
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommentActivity thread = next(detail, CommentActivity.class);
        ((EditText) thread.findViewById(R.id.editText)).setText("灯塔那段我也看哭了");
        thread.findViewById(R.id.tvSend).performClick();
        RecyclerView replies = thread.findViewById(R.id.swipe_target);
        await(() -> listed(replies, ReplayComment::getContents, "灯塔那段我也看哭了"));
    }

    // J33 rule: signed out, the shelf button keeps the book on the local shelf only.
    @Test
    public void signedOutShelfAddStaysLocal() throws Exception {
        BookDetailActivity detail = openDetail("101");
        detail.findViewById(R.id.llAddBookCase).performClick();
        assertNotNull(BookCaseDBManager.getInstance().isExist("101"));
        signIn();
        assertFalse(onServerShelf("101"));
    }

    // J36 rule: a new topic sent signed out opens the login screen and keeps the text; signed in,
    // it is posted and shows in the book's topic list (after the pinned one).
    @Test
    public void newTopicAsksForLoginThenIsListed() throws Exception {
        BookDetailActivity detail = openDetail("101");
        detail.findViewById(R.id.tvWriteComment).performClick();
        BookCommentActivity topics = next(detail, BookCommentActivity.class);
        EditText editText = topics.findViewById(R.id.editText);
        editText.setText("守夜人的日志写得太好了");
        topics.findViewById(R.id.tvSend).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
        assertEquals("守夜人的日志写得太好了", editText.getText().toString());

        signIn();
        topics.findViewById(R.id.tvSend).performClick();
        RecyclerView list = topics.findViewById(R.id.swipe_target);
        await(() -> listed(list, BookComment::getContents, "守夜人的日志写得太好了"));
    }
}
