package com.zaldavia.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.callback.DownloadHttpResponseCallback;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.db.ReadRecordDBManager;
import com.zaldavia.reader.manager.CacheManager;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.ui.view.SubscribeView;
import com.zaldavia.reader.utils.BookChaptersCache;
import com.zaldavia.reader.view.readview.BaseReadView;
import com.zaldavia.reader.view.readview.OverlappedWidget;
import com.zaldavia.server.BookServer;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import taobe.tec.jcc.JChineseConvertor;

/**
 * The reader (J40-J44), started by the intents the book detail screen ("BookId") and the shelf
 * ("RecommendBooksBean") send, against the book server stand-in. Book 101 has four chapters: 1 and
 * 2 free, 3 (12 coins) and 4 (15) VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w320dp-h320dp")
public class ReadActivityTest extends ServerTestBase {
    private static final String FIRST_LINE = "陈默到雾港的那天";

    private Application app;
    private ActivityController<ReadActivity> controller;
    private ReadActivity reader;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        SharedPreferencesUtil.init(app);
        ReadSharedPreferencesUtil.init(app);
        SettingManager.getInstance().setReaderGuide(false);
        // Chapter files, tables of contents and bookmarks outlive a test in static places.
        CacheManager.getInstance().clearBookContent();
        BookChaptersCache.bookChaptersCache.clear();
        SettingManager.bookMarks = null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The reader records what was read; the managers keep their database across tests.
        ReadRecordDBManager.getInstance().deleteAll();
        BookCaseDBManager.getInstance().deleteAll();
    }

    /** Opens book 101 as the detail screen does, at its first chapter. */
    private void openBook() throws InterruptedException {
        open(new Intent(app, ReadActivity.class).putExtra("BookId", "101"));
    }

    /** Opens book 101 as the shelf does, at the chapter last read. */
    private void openFromShelf() throws InterruptedException {
        RecommendBook book = new RecommendBook();
        book.setId("101");
        open(new Intent(app, ReadActivity.class).putExtra("RecommendBooksBean", book));
    }

    private void open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        reader = controller.get();
        await(() -> widget() != null && widget().isPrepared && widget().getChapter() != null);
    }

    private BaseReadView widget() {
        FrameLayout frame = reader.findViewById(R.id.flReadWidget);
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    private void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapPage(boolean next) {
        tap(widget(), next ? widget().getWidth() - 10 : 10, widget().getHeight() / 2f);
    }

    private void click(int id) {
        reader.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the widget shows the chapter, its file fetched from the server. */
    private void waitForChapter(int id) throws InterruptedException {
        await(() -> widget().getChapter() != null && widget().getChapter().getId() == id
                && widget().getHeadLine().length() > 0);
    }

    private <T extends android.app.Activity> T startedFromReader(Class<T> cls) {
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    // J40: the first page is the stand-in's chapter 1; pages and chapters turn both ways.
    @Test
    public void readsPagesAndChapters() throws Exception {
        openBook();
        assertEquals(1, widget().getChapter().getId());
        assertTrue(widget().getHeadLine().contains(FIRST_LINE));

        tapPage(true);
        int[] second = widget().getReadPos();
        assertEquals(1, second[0]);
        assertTrue(second[1] > 0);
        assertFalse(widget().getHeadLine().contains(FIRST_LINE));
        tapPage(false);
        assertEquals(0, widget().getReadPos()[1]);
        assertTrue(widget().getHeadLine().contains(FIRST_LINE));

        // A tap in the middle shows the menu; the next tap only hides it, turning no page.
        tap(widget(), widget().getWidth() / 2f, widget().getHeight() / 2f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.rlBookReadTop).getVisibility());
        tapPage(true);
        assertEquals(View.GONE, reader.findViewById(R.id.rlBookReadTop).getVisibility());
        assertEquals(0, widget().getReadPos()[1]);

        click(R.id.tvNextPage);
        waitForChapter(2);
        assertTrue(widget().getHeadLine().contains("灯多闪了一下"));
        click(R.id.tvPrePage);
        waitForChapter(1);
        // there is no chapter before the first: the chapter saved for the book stays the first
        click(R.id.tvPrePage);
        assertEquals(1, SettingManager.getInstance().getChapter("101"));
    }

    // J40: turning past a chapter's last page opens the next chapter at its start, turning back
    // returns to the previous one, and turning past the book's last page ends the reading.
    @Test
    public void turnsAcrossChaptersToTheEnd() throws Exception {
        openBook();
        for (int i = 0; i < 100 && widget().getChapter().getId() == 1; i++) {
            tapPage(true);
        }
        assertEquals(2, widget().getChapter().getId());
        assertEquals(0, widget().getReadPos()[1]);
        tapPage(false);
        assertEquals(1, widget().getChapter().getId());

        Intent[] started = new Intent[1];
        await(() -> {
            tapPage(true);
            started[0] = shadowOf(reader).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(4, widget().getChapter().getId());
        assertEquals(ReaderFinishActivity.class.getName(), started[0].getComponent().getClassName());
    }

    // J41: the catalog lists the chapters; tapping one jumps the reader there and closes the catalog.
    @Test
    public void jumpsToAChapterFromTheCatalog() throws Exception {
        openBook();
        click(R.id.tvCatalog);
        CatalogActivity catalog = startedFromReader(CatalogActivity.class);
        RecyclerView list = catalog.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForChapter(2);
        assertTrue(catalog.isFinishing());
    }

    /** Closes the reader, once it has saved the bookmarks, and opens book 101 again. */
    private void reopen() throws InterruptedException {
        controller.pause().stop().destroy();
        await(() -> SettingManager.bookMarks == null);
        openBook();
    }

    // J42: a bookmark is added on the page, kept for the next opening, listed in the catalog's
    // bookmark tab, jumps back to its page, and is removed with the same button for good.
    @Test
    public void addsListsJumpsToAndRemovesABookmark() throws Exception {
        openBook();
        tapPage(true);
        int[] marked = widget().getReadPos();
        click(R.id.tvBookmark);
        assertTrue(SettingManager.getInstance().isMark(marked));

        reopen();
        assertTrue(SettingManager.getInstance().isMark(marked));
        click(R.id.tvCatalog);
        CatalogActivity catalog = startedFromReader(CatalogActivity.class);
        catalog.findViewById(R.id.tvBookmarkTab).performClick();
        RecyclerView marks = catalog.findViewById(R.id.bookmark_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, marks.getAdapter().getItemCount());
        marks.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(marked[1], widget().getReadPos()[1]);
        assertTrue(catalog.isFinishing());

        click(R.id.tvBookmark);
        assertFalse(SettingManager.getInstance().isMark(marked));
        reopen();
        assertFalse(SettingManager.getInstance().isMark(marked));
    }

    // J43: a larger font, a theme, night mode and brightness are kept for the next opening;
    // traditional characters are drawn, in the night text colour, after the "more" menu switches
    // to them; a flip style picked in MoreOptionActivity rebuilds the widget.
    @Test
    public void keepsAppearanceSettings() throws Exception {
        openBook();
        int size = SettingManager.getInstance().getReadFontSize();
        click(R.id.fontOptionAdd);
        assertEquals(size + 1, SettingManager.getInstance().getReadFontSize());
        click(R.id.theme_green);
        assertEquals(2, SettingManager.getInstance().getReadTheme());
        assertFalse(reader.findViewById(R.id.theme_green).isEnabled());
        click(R.id.ivTheme);
        assertTrue(SettingManager.getInstance().getNight());
        ((SeekBar) reader.findViewById(R.id.seek_bar_light)).setProgress(80);
        assertEquals(80, SettingManager.getInstance().getReadBrightness());

        click(R.id.ivMore);
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.getChildAt(2).performClick();
        assertFalse(SettingManager.getInstance().getIsCn());
        Canvas page = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        widget().getPageFactory().onDraw(page);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < shadowOf(page).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(page).getDrawnTextEvent(i).text);
        }
        assertTrue(drawn.toString().contains(JChineseConvertor.getInstance().s2t(FIRST_LINE)));
        assertFalse(drawn.toString().contains(FIRST_LINE));
        assertEquals(ContextCompat.getColor(app, R.color.read_theme_text_night), shadowOf(page).getDrawnTextEvent(0).paint.getColor());

        click(R.id.tvMoreOption);
        MoreOptionActivity options = startedFromReader(MoreOptionActivity.class);
        RecyclerView rows = options.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForChapter(1);
        assertTrue(widget() instanceof OverlappedWidget);

        controller.pause().stop().destroy();
        openFromShelf();
        assertEquals(size + 1, SettingManager.getInstance().getReadFontSize());
        assertTrue(widget() instanceof OverlappedWidget);
        assertTrue(reader.getNightStatus());
        assertEquals(80, ((SeekBar) reader.findViewById(R.id.seek_bar_light)).getProgress());
    }

    // J43's MoreOptionActivity also downloads files: one the server does not have is reported as
    // failed and leaves no file.
    @Test
    public void reportsAFailedDownload() throws Exception {
        File saved = new File(app.getCacheDir(), "missing.ttf");
        CountDownLatch failed = new CountDownLatch(1);
        MoreOptionActivity.httpDownload(System.getProperty("reader.api") + "missing.ttf", saved.getPath(),
                new DownloadHttpResponseCallback() {
                    @Override
                    public void onStart(int length) {
                    }

                    @Override
                    public void onProgress(int downloaded, int length) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Exception e) {
                        failed.countDown();
                    }
                });
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertFalse(saved.exists());
    }

    /** Taps the subscribe panel's view with that id, where the page widget draws it. */
    private void tapSubscribe(int id) {
        SubscribeView panel = widget().getPageFactory().getSubscribeView();
        View box = panel.findViewById(R.id.llSubscribe), target = panel.findViewById(id);
        tap(widget(), target.getLeft() + 5, box.getTop() + target.getTop() + 5);
    }

    // J44: a VIP chapter stays cut off under the subscribe view; too few coins go to recharge;
    // with coins given it is bought. Auto-subscribe ticked on the next VIP chapter makes the
    // server buy it when the book is opened again.
    @Test
    public void buysAVipChapterAndAutoSubscribes() throws Exception {
        String uid = signIn();
        openBook();
        await(() -> reader.getUserInfo() != null);
        reader.jumpToChapter(3);
        await(() -> widget().getChapter().getId() == 3);
        assertTrue(widget().isChapterVip());
        assertNotNull(widget().getPageFactory().getSubscribeView());

        tapSubscribe(R.id.btnSubscribe);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(widget().isChapterVip());

        BookServer.giveCoins(uid, 100);
        shadowOf(reader).receiveResult(new Intent(reader, RechargeActivity.class), ReadActivity.RESULT_OK, null);
        await(() -> "100".equals(reader.getUserInfo().getData().getVipMoney()));
        tapSubscribe(R.id.btnSubscribe);
        await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !widget().isChapterVip() && widget().getHeadLine().contains("回到灯塔"));
        await(() -> "88".equals(reader.getUserInfo().getData().getVipMoney()));

        click(R.id.tvNextPage);
        await(() -> widget().getChapter().getId() == 4 && widget().isChapterVip());
        tapSubscribe(R.id.cbAutoSubscribe);
        assertTrue(reader.isAuto());
        await(() -> BookApi.getInstance().getAutoSubRecord(AbsHashParams.getMap()).toBlocking().first().getTotal() == 1);
        controller.pause().stop().destroy();
        await(() -> SettingManager.getInstance().getChapter("101") == 4);
        openFromShelf();
        await(() -> widget().getChapter().getId() == 4 && !widget().isChapterVip());
        assertEquals("73", BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first().getData().getData().getVipMoney());
    }

    // J44: with auto-subscribe ticked, the VIP chapter bought shows whole (turning on stays in
    // it), and the next VIP chapter is bought by itself from the balance: 12 coins pay chapter 3,
    // the 15 for chapter 4 come once chapter 3 is ordered.
    @Test
    public void autoSubscribeShowsTheBoughtChapterAndBuysTheNext() throws Exception {
        String uid = signIn();
        BookServer.giveCoins(uid, 12);
        openBook();
        await(() -> reader.getUserInfo() != null);
        reader.jumpToChapter(3);
        await(() -> widget().getChapter().getId() == 3 && widget().isChapterVip());
        tapSubscribe(R.id.cbAutoSubscribe);
        tapSubscribe(R.id.btnSubscribe);
        BookServer.giveCoins(uid, 15);
        await(() -> reader.getChapters(4).getChapterIntro().isEmpty());
        assertEquals("0", BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first().getData().getData().getVipMoney());
        tapPage(true);
        assertEquals(3, widget().getChapter().getId());
    }
}
