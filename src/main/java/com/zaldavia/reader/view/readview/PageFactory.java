/*
 * Lays out and draws the pages of a book whose chapters are stored as text files. A chapter file
 * is memory-mapped, split into paragraphs at newline bytes, and broken into screen lines with the
 * content paint; onDraw then paints those lines with the title, clock, battery, progress
 * percentage, the subscription overlay and a bookmark. The reading position is the current chapter
 * id plus the byte offsets curBeginPos and curEndPos. nextPage and prePage move these offsets and
 * call openBook to cross into neighbouring chapters, while textCache stores begin and end offsets
 * under "chapter-pageIndex" keys so that earlier page breaks can be reused. A listener is asked to
 * fetch chapters and is told of changes, and a single scheduled thread refreshes the clock and
 * battery every minute until clearData stops it.
 */
package com.zaldavia.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.bean.ReadTextObj;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.manager.ThemeManager;
import com.zaldavia.reader.ui.view.SubscribeView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import taobe.tec.jcc.JChineseConvertor;

public class PageFactory {
    public static final int READ_SUBSCRIBE_COUNT = 1500;

    private OnReadStateChangeListener listener; // 状态监听
    private boolean isCn = true;
    /**
     * Placeholder percentage shown until BatteryManager reports a real capacity in the constructor
     * or the scheduled task.
     */
    private int battery = 40;

    private static final int READ_LINE_SPACE = 15;
    private static final int READ_PADDING_HOR = 15;
    private static final int READ_PADDING_VER = 10;

    private final Context mContext;
    private final String bookId;   // 书籍id
    private final List<Chapters> chaptersList;
    private Chapters chapters;  // 当前章节信息
    private int chapterIndex = 0;   // 章节索引

    private int currentChapter;   // 正在阅读的章节
    private int currentPage = 0;  // 当前页码
    private int curEndPos;        // 当前页结束位置
    private int curBeginPos;      // 当前页开始位置

    private int oldChapter;       // 记录打开菜单时的章节
    private int oldBeginPos;      // 记录打开菜单时的开始位置
    private int oldEndPos;        // 记录打开菜单时的结束位置

    private int tempChapter;      // 临时章节，用于章节跳转取消时使用
    private int tempBeginPos;     // 临时页开始位置，用于页面跳转取消时使用
    /**
     * Widest line measured by pageDown or pageLast so far; onDraw uses it to centre the text block
     * horizontally.
     */
    private float maxMeasureWidth;  // 最大行宽度

    private MappedByteBuffer mbBuff;//映射文件
    /**
     * Length of the mapped chapter in bytes; every position field here is a byte offset, not a
     * character index.
     */
    private int mbBufferLen;//文件长度

    private String charset = "UTF-8"; //文字编码，默认是UTF-8

    private Bitmap mBookPageBg;      // 书籍内容背景背景
    private int mWidth;               // 屏幕宽度
    private int mHeight;              // 屏幕高度
    /**
     * Screen height minus 250dp; on VIP chapters onDraw stops drawing lines once the baseline
     * passes this height, leaving the rest to the subscription overlay.
     */
    private final int mMaxDrawHeight;   // 允许绘制的最大高度

    private int mFontSize;         // 字体大小
    private final int mTitleFontSize; // 标题字体
    private final int mBottomFontSize;    //电量和时间的字体大小
    private final Paint mPaint;             // 用于书籍内容的画笔
    private final Paint mTitlePaint;        // 用于绘制标题的画笔
    private final Paint mBottomPaint;   // 绘制电量和时间的画笔
    private int mLineSpace;       // 行间距

    /**
     * Used as the baseline y of the chapter title, so the title clears the notch or status bar.
     */
    private int mNotchHeight;     // 刘海屏顶部高度
    private int mBannerHeight = 0;    // Banner高度
    private final int marginWidth;          // 左右与边缘的距离
    private final int marginHeight;         // 上下与边缘的距离
    private final int mVisibleHeight;       // 绘制内容的高
    private final int mVisibleWidth;        // 绘制内容的宽

    private int mPageLineCount;       // 行数
    private final Rect pageRect;
    /**
     * Lines drawn by onDraw; after any paging call it refers to the same list object as lines,
     * because pageDown and pageLast return that list.
     */
    private List<String> mLines;            // 每页行数集合
    /**
     * Working list filled by pageUp, pageDown and pageLast; clearing mLines also clears this list
     * once the two are the same object.
     */
    private List<String> lines;
    private DecimalFormat decimalFormat;    //阅读百分比格式化
    private int timeLen;        //时间所占长度
    private int batteryHeight;  // 电池高度
    private volatile String mTime;       // 时间
    private SimpleDateFormat dateFormat;    //时间格式化
    private BatteryManager batteryManager;

    private ScheduledExecutorService scheduledExecutorService; // 线程池
    private SubscribeView subscribeView;    // 自动订阅
    private Bitmap subscribeBitmap;   // 自动订阅背景图片
    private Bitmap batteryBitmapBg, batteryBitmap;      // 电池绘制背景
    private ProgressBar batteryView;          // 电池绘制
    private final Bitmap mBookMark;              // 标签
    private int batteryBgHeight;
    private SeekBar seekBar;
    /**
     * Static map, but each constructor replaces it with a new empty map; entries map
     * "chapterId-pageIndex" to a page's byte range, and page 0's entry also carries the chapter's
     * final page index in total.
     */
    private static Map<String, ReadTextObj> textCache;    //缓存
    private ReadTextObj readTextObj;        // 缓存对象
    /**
     * Index of the current page within its chapter, used in textCache keys; -1 means no page has
     * been laid out since the chapter was opened.
     */
    private int currentIndex = -1;
    /**
     * Set by setTextFont so that paging skips the cache; openBook and a chapter change in nextPage
     * clear it.
     */
    private boolean changeFontSize;         //更改字体大小
    private boolean isRefreshLow = false;
    private boolean isRefreshNor = false;

    //更新电量显示
    private final Handler updateBatteryHandler = new Handler(msg -> {
        setBattery(battery);
        return false;
    });

    // 构造参数
    public PageFactory(Context context, String bookId, List<Chapters> chaptersList) {
        // Uses the screen size and the saved reading font size; the other constructor may still
        // replace the size with the one ScreenUtils reports.
        this(context, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                SettingManager.getInstance().getReadFontSize(), bookId, chaptersList);
    }

    public PageFactory(Context context, int width, int height, int fontSize, String bookId,
                        List<Chapters> chaptersList) {
        mContext = context;
        this.bookId = bookId;
        this.chaptersList = chaptersList;

        Point mPoint = new Point();
        ScreenUtils.getScreenSize(mPoint);
        // A positive size reported by ScreenUtils overrides the width and height arguments.
        if (mPoint.x > 0) width = mPoint.x;
        this.mWidth = width;
        if (mPoint.y > 0) height = mPoint.y;
        this.mHeight = height;
        mMaxDrawHeight = mHeight - ScreenUtils.dpToPxInt(250);
        // 初始化标题、字体大小、画笔等
        mFontSize = fontSize;
        mTitleFontSize = (int) context.getResources().getDimension(R.dimen.reading_title_text_size);
        mBottomFontSize = (int) context.getResources().getDimension(R.dimen.reading_bottom_text_size);

        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mFontSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setSubpixelText(true);

        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(mTitleFontSize);
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));
        mTitlePaint.setSubpixelText(true);

        mBottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBottomPaint.setTextSize(mBottomFontSize);
        mBottomPaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.book_read_bottom_text));
        mBottomPaint.setSubpixelText(true);

        setPaintFont();

        // 行间距
        mLineSpace = ScreenUtils.dpToPxInt(READ_LINE_SPACE);
        // With a notch the title baseline is the stored notch height plus 1.5 title-font heights;
        // otherwise it is the status bar height, 24 if none is stored.
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
        boolean hasNotch = instance.getBoolean("has_notch", false);
        int stateBarHeight = instance.getInt("status_bar_height", 24);
        if (hasNotch) {
            mNotchHeight = instance.getInt("notch_height", 72);
            mNotchHeight = mNotchHeight + (int) (mTitleFontSize * 1.5f);
        } else {
            mNotchHeight = stateBarHeight;
        }

        // These margins must be set before getVisibleHeight runs below, because it subtracts them.
        marginWidth = ScreenUtils.dpToPxInt(READ_PADDING_HOR);
        marginHeight = ScreenUtils.dpToPxInt(READ_PADDING_VER);
        // 行数
        mVisibleHeight = getVisibleHeight();
        mVisibleWidth = this.mWidth - marginWidth * 2;
        // Example: visible height 1600px, font 48px and line space 45px give 1600 / 93 = 17 lines;
        // the paging methods recompute this count on each call.
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        // Covers the whole screen; backgrounds and the subscription bitmap are scaled into it.
        pageRect = new Rect(0, 0, width, height);
        textCache = new HashMap<>(128);
        mLines = new ArrayList<>(mPageLineCount + 1);
        lines = new ArrayList<>(mPageLineCount + 1);
        decimalFormat = new DecimalFormat("#0.00");
        // Width of a five-character clock string; onDraw uses it to place the time to the right of
        // the battery icon.
        timeLen = (int) mBottomPaint.measureText("00:00");
        dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        mTime = dateFormat.format(new Date());
        batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            // Reads the current capacity at once so the first frame shows a real battery level and
            // bitmap.
            battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            setBattery(battery);
        }

        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Runs at once and then every minute; mTime is volatile so onDraw sees the new text, and a
        // battery change is handed to updateBatteryHandler instead of rebuilding views on this
        // thread.
        scheduledExecutorService.scheduleAtFixedRate(() -> {
            mTime = dateFormat.format(new Date());
            if (batteryManager != null) {
                int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (battery != capacity) {
                    battery = capacity;
                    if (updateBatteryHandler != null) {
                        updateBatteryHandler.sendEmptyMessage(0);
                    }
                }
            }
        }, 0, 1, TimeUnit.MINUTES);

        mBookMark = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sq_red_icon);
    }

    // 获取可显示的高度
    private int getVisibleHeight() {
        // Screen height minus the title offset, title and bottom font sizes, both vertical margins
        // and the banner height (currently 0).
        return mHeight - mNotchHeight - mTitleFontSize - mBottomFontSize - marginHeight * 2 - mBannerHeight;
    }

    // 获取章节文件并检测编码
    public File getBookFile(int id) {
        // Also sets charset from the file, and every later decode and getBytes call uses it, so a
        // chapter must go through here before it is paged.
        File bookFile = FileUtils.getChapterFile(bookId, id);
        charset = FileUtils.getCharset(bookFile.getAbsolutePath());
        LogUtils.i("charset=" + charset);
        return bookFile;
    }

    public Chapters getChapter() {
        return chapters;
    }

    // 根据id获取章节信息
    public Chapters getChapters(int id) {
        // Linear search by id; on a match it also stores the list index in chapterIndex for the
        // seek bar, and on no match it returns null and keeps chapterIndex.
        for (int i = 0; i < chaptersList.size(); i++) {
            if (chaptersList.get(i).getId() == id) {
                chapterIndex = i;
                return chaptersList.get(i);
            }
        }
        return null;
    }

    public List<Chapters> getChaptersList() {
        return chaptersList;
    }

    public int getChapterId(int index) {
        // Returns 0 when index is not below the list size or the entry is null.
        if (chaptersList != null && chaptersList.size() > index && chaptersList.get(index) != null) {
            return chaptersList.get(index).getId();
        }
        return 0;
    }

    /**
     * Returns 1 when the chapter is mapped and positioned at startPos/endPos, -1 when the file has
     * content but the id is not in chaptersList, and 0 when the file is 10 bytes or less (after
     * asking the listener to load it) or on an IOException.
     */
    public int openBook(int chapter, int startPos, int endPos) {
        // Clearing readTextObj makes the next onDraw lay out the first page from curBeginPos.
        readTextObj = null;
        changeFontSize = false;
        currentIndex = -1;

        File file = getBookFile(chapter);
        try {
            long fileSize = file.length();

            if (fileSize > 10) {
                Chapters chapters = getChapters(chapter);
                if (chapters == null) {
                    return -1;
                }
                currentChapter = chapter;
                this.chapters = chapters;
                if (seekBar != null && chapterIndex >= 0) {
                    seekBar.setProgress(chapterIndex);
                }
                // The int cast limits a chapter to about 2 GB; the mapping stays valid after the
                // RandomAccessFile is closed below.
                mbBufferLen = (int) fileSize;
                try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                    mbBuff = raf.getChannel().
                            map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
                }

                curBeginPos = startPos;
                curEndPos = endPos;
                // Records the opening position only while oldChapter is still 0, that is until
                // setStartPosition or a first open has set it.
                if (oldChapter == 0) {
                    oldChapter = currentChapter;
                    oldBeginPos = startPos;
                    oldEndPos = endPos;
                }
                // 加载成功回调
                onChapterChanged(chapter);
                // 清空可绘制行
                mLines.clear();
                if (this.chapters != null) {
                    // 加载上一章节
                    int prevID = this.chapters.getPrevID();
                    // Asks the listener to prepare both neighbours now; ids of 0 are skipped
                    // inside oLoadPreChapter and oLoadNextChapter.
                    oLoadPreChapter(prevID);

                    // 加载下一章节
                    int nextId = this.chapters.getNextID();
                    oLoadNextChapter(nextId);
                    if (isChapterVip()) {
                        convertSubscribeViewBitmap(true);
                    }
                }
                return 1;
            } else {
                // 加载当前章节
                oLoadCurrentChapter(chapter);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public void updateReadCoins() {
        subscribeView.updateReadCoins();
    }

    // 绘制图形
    public void onDraw(Canvas canvas) {
        if (canvas == null) return;
        // First draw after openBook: currentIndex becomes 0 and the page is laid out forward from
        // curBeginPos and stored as page 0 of currentChapter.
        if (readTextObj == null) {
            currentIndex = -1;
            currentIndex += 1;
            String cacheKey = String.format(Locale.CHINA, "%d-%d", currentChapter, currentIndex);
            readTextObj = textCache.get(cacheKey);
            if (readTextObj == null) {
                readTextObj = new ReadTextObj();
            }
            // pageDown reads from curEndPos, so it is moved back to the page start first.
            curEndPos = curBeginPos;
            mLines = pageDown();
            readTextObj.beginPos = curBeginPos;
            readTextObj.endPos = curEndPos;
            textCache.put(cacheKey, readTextObj);
        }
        // 绘制背景
        if (mBookPageBg != null) {
            canvas.drawBitmap(mBookPageBg, null, pageRect, null);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // 绘制内容
        if (mLines.size() > 0) {
            // 绘制章节标题
            float drawY = mNotchHeight;
            String title = chapters.getTitle();
            if (chapters != null && title != null) {
                if (!isCn) {
                    title = cnChangeHk(title);
                }
                canvas.drawText(title, marginWidth, drawY, mTitlePaint);
            }
            // 手动加边距调整绘制位置
            drawY += (mFontSize + mTitleFontSize) * 1.2f;
            // 绘制内容
            float paddingLeft = marginWidth;
            if (maxMeasureWidth > 0) {
                paddingLeft = marginWidth + (mVisibleWidth - maxMeasureWidth) / 2;
            }
            if (paddingLeft > marginWidth * 2) {
                paddingLeft = marginWidth * 1.25f;
            } else if (paddingLeft - marginWidth <= 5) {
                paddingLeft = marginWidth * 1.25f;
            }
            for (String line : mLines) {
                if (!isCn) {
                    line = cnChangeHk(line);
                }
                // A trailing "@" marks the last line of a paragraph from pageDown or pageLast; the
                // marker is removed and an extra line space is added after it.
                if (line.endsWith("@")) {
                    int endIndex = line.length() - 1;
                    line = line.substring(0, endIndex);    // 移除换行符@
                    canvas.drawText(line, paddingLeft, drawY, mPaint);
                    drawY += mLineSpace;
                } else {
                    canvas.drawText(line, paddingLeft, drawY, mPaint);
                }
                drawY += mLineSpace + mFontSize;
                //判断是否当前章节为Vip章节,并且绘制的文本不小于允许绘制的最大高度
                if (isChapterVip() && drawY >= mMaxDrawHeight) {
                    break;
                }
            }

            //绘制当前时间、电池、阅读进度
            drawY = mHeight - marginHeight - mBannerHeight;
            //绘制当前时间
            paddingLeft = timeLen + ScreenUtils.dpToPxInt(5);
            canvas.drawText(mTime, paddingLeft, drawY, mBottomPaint);
            //绘制阅读进度
            float progress = curEndPos * 100.0f / mbBufferLen;
            String percent = decimalFormat.format(progress) + "%";
            paddingLeft = (int) mBottomPaint.measureText(percent);
            paddingLeft = mWidth - marginWidth - paddingLeft;
            canvas.drawText(percent, paddingLeft, drawY, mBottomPaint);

            // 绘制电池
            if (batteryBitmapBg != null) {
                paddingLeft = marginWidth;
                // The battery outline rests on the bottom baseline and the level bitmap is centred
                // vertically inside it, 2px in from the left.
                int y = (int) (drawY - batteryBgHeight);
                canvas.drawBitmap(batteryBitmapBg, paddingLeft, y, null);
            }
            if (batteryBitmap != null) {
                paddingLeft = marginWidth + 2;
                int y = (int) (drawY - batteryHeight - (batteryBgHeight - batteryHeight) / 2);
                canvas.drawBitmap(batteryBitmap, paddingLeft, y, mBottomPaint);
            }
            // 绘制vip订阅view
            if (isChapterVip()) {
                //将自动订阅视图Bitmap绘制到画布上
                if (subscribeBitmap != null) {
                    canvas.drawBitmap(subscribeBitmap, null, pageRect, null);
                }
            }
            // 绘制书签
            if (SettingManager.getInstance().isMark(getPosition())) {
                if (mBookMark != null && !mBookMark.isRecycled()) {
                    paddingLeft = mWidth - ScreenUtils.dpToPxInt(100);
                    canvas.drawBitmap(mBookMark, paddingLeft, 0, null);
                }
            }
        }
    }

    public String cnChangeHk(String content) {
        try {
            // Converts simplified Chinese to traditional; if the converter throws IOException the
            // text is returned unchanged.
            return JChineseConvertor.getInstance().s2t(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Moves curBeginPos back by one page of paragraphs; prePage then calls pageDown, which reads
     * forward from the curEndPos set here.
     */
    private void pageUp() {
        lines.clear();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        int shiftHeight = 0;
        String strParagraph = "";
        while (lines.size() < mPageLineCount && curBeginPos > 0) {
            Vector<String> paragraphLines = new Vector<>();
            byte[] paragraphBuf = readParagraphBack(curBeginPos);
            curBeginPos -= paragraphBuf.length;
            try {
                strParagraph = new String(paragraphBuf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // "\r\n" becomes two spaces and "\n" one space, so the byte length stays the same for
            // charsets with single-byte newlines and the offset arithmetic below still matches the
            // file.
            strParagraph = strParagraph.replaceAll("\r\n", "  ").replaceAll("\n", " ");
            while (strParagraph.length() > 0) {
                // Lines are kept untrimmed here because their byte lengths are added back to
                // curBeginPos when surplus top lines are dropped.
                int pos = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                String lineText = strParagraph.substring(0, pos);
                if (!"\r".equals(lineText)) {
                    paragraphLines.add(lineText);
                }
                strParagraph = strParagraph.substring(pos);
            }

            // Earlier paragraphs go in front; any lines beyond the page count are removed from the
            // top, and curBeginPos moves forward past each removed line's bytes.
            lines.addAll(0, paragraphLines);
            while (lines.size() > mPageLineCount) {
                try {
                    curBeginPos += lines.get(0).getBytes(charset).length;
                    lines.remove(0);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            curEndPos = curBeginPos;
            if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" ")) {
                lines.remove(lines.size() - 1);
            }
            if (lines.size() > 0) {
                shiftHeight += mLineSpace;
            }
            // Each paragraph costs one extra line space, for example 17 lines become (1600 - 45) /
            // 93 = 16 after the first paragraph.
            mPageLineCount = (mVisibleHeight - shiftHeight) / (mFontSize + mLineSpace);
        }
    }

    // 从当前结束位置向后排出一页
    private List<String> pageDown() {
        lines.clear();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        String strParagraph = "";
        int shiftHeight = 0;
        // Stops when the page is full or the end of the mapped chapter is reached; with curEndPos
        // already at the end it returns an empty list.
        while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
            byte[] paragraphBuf = readParagraphForward(curEndPos);
            curEndPos += paragraphBuf.length;
            try {
                strParagraph = new String(paragraphBuf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Same newline replacement as pageUp, keeping byte lengths aligned with the file.
            strParagraph = strParagraph.replaceAll("\r\n", "  ").replaceAll("\n", " ");
            while (strParagraph.length() > 0) {
                int pos = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                String subString = strParagraph.substring(0, pos);
                // Trimmed lines are stored, but the byte position only moves by the untrimmed
                // remainder below, so whitespace stays counted in the offsets.
                subString = subString.trim();
                if (subString.length() > 0) {
                    float measureWidth = mPaint.measureText(subString.trim());
                    maxMeasureWidth = Math.max(measureWidth, maxMeasureWidth);
                    lines.add(subString);
                }

                strParagraph = strParagraph.substring(pos);
                if (lines.size() >= mPageLineCount) {
                    break;
                }
            }
            if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" ")) {
                lines.remove(lines.size() - 1);
            }
            if (lines.size() > 0) {
                // Marks the last line added for this paragraph with "@", the paragraph end that
                // onDraw turns into extra spacing.
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                shiftHeight += mLineSpace;
            }
            // When the page filled part way through a paragraph, the unused text is given back so
            // the next page starts at the first line not shown.
            if (strParagraph.length() != 0) {
                try {
                    curEndPos -= (strParagraph).getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            mPageLineCount = (mVisibleHeight - shiftHeight) / (mFontSize + mLineSpace);
        }
        return lines;
    }

    /**
     * Lays out pages forward from curEndPos until the chapter end, discarding every page but the
     * last; it leaves curBeginPos at the last page's start and returns that page's lines.
     */
    public List<String> pageLast() {
        lines.clear();
        currentPage = 0;
        int shiftHeight = 0;
        String strParagraph = "";
        // If curEndPos is already at the end the loop never runs and an empty list is returned
        // with curBeginPos unchanged.
        while (curEndPos < mbBufferLen) {
            mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
            curBeginPos = curEndPos;
            shiftHeight = 0;
            while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
                byte[] paragraphBuf = readParagraphForward(curEndPos);
                curEndPos += paragraphBuf.length;
                try {
                    strParagraph = new String(paragraphBuf, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ").replaceAll("\n", " ");
                while (strParagraph.length() > 0) {
                    int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                    String subString = strParagraph.substring(0, nSize);
                    subString = subString.trim();
                    if (subString.length() > 0) {
                        float measureWidth = mPaint.measureText(subString);
                        maxMeasureWidth = Math.max(measureWidth, maxMeasureWidth);
                        lines.add(subString);
                    }
                    strParagraph = strParagraph.substring(nSize);
                    if (lines.size() >= mPageLineCount) {
                        break;
                    }
                }

                if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" ")) {
                    lines.remove(lines.size() - 1);
                }

                if (lines.size() > 0) {
                    lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                    shiftHeight += mLineSpace;
                }

                if (strParagraph.length() != 0) {
                    try {
                        curEndPos -= (strParagraph).getBytes(charset).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                mPageLineCount = (mVisibleHeight - shiftHeight) / (mFontSize + mLineSpace);
            }
            // More bytes remain, so this page is not the last; clearing lets the outer loop start
            // a new page.
            if (curEndPos < mbBufferLen) {
                lines.clear();
            }
        }
        return lines;
    }

    /**
     * Returns the bytes from curEndPos up to and including the next 0x0a byte, or to the end of
     * the chapter. Example: "ab\ncd" from 0 returns the 3 bytes "ab\n"; from 5 it returns an empty
     * array.
     */
    private byte[] readParagraphForward(int curEndPos) {
        int i = curEndPos;
        byte b0;
        while (i < mbBufferLen) {
            if (i >= mbBuff.limit()) break;
            try {
                b0 = mbBuff.get(i++);
                if (b0 == 0x0a) {
                    break;
                }
            } catch (Exception e) {
                i--;
                break;
            }
        }
        int nParaSize = i - curEndPos;
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            buf[i] = mbBuff.get(curEndPos + i);
        }
        return buf;
    }

    /**
     * Returns the paragraph ending at nFromPos. Example: with "ab\ncd\n" and nFromPos 6, the
     * newline at 5 is skipped as the paragraph's own end, the scan stops at the newline at 2, and
     * the 4 bytes "\ncd\n" are returned; a later call from 2 returns "ab", since index 0 is never
     * tested.
     */
    private byte[] readParagraphBack(int nFromPos) {
        int nEnd = nFromPos;
        int i;
        byte b0;
        for (i = nEnd - 1; i > 0 && i < mbBufferLen && i < mbBuff.limit(); i--) {
            try {
                b0 = mbBuff.get(i);
                if (b0 == 0x0a && i != (nEnd - 1)) {
                    break;
                }
            } catch (Exception e) {
                i--;
                break;
            }
        }
        int nParaSize = nEnd - i;
        byte[] buf = new byte[nParaSize];
        for (int k = 0; k < nParaSize; k++) {
            buf[k] = mbBuff.get(i + k);
        }
        return buf;
    }

    public BookStatus hasNextPage() {
        if (chapters == null) return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        // The end of the last chapter is reached only when there is no next id and the whole file
        // has been paged.
        if (chapters.getNextID() <= 0 && curEndPos >= mbBufferLen) {
            return BookStatus.NO_NEXT_PAGE;
        }
        return BookStatus.LOAD_SUCCESS;
    }

    public BookStatus hasPrePage() {
        if (chapters == null) return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        // A negative previous id always means no previous page; an id of 0 means none only at the
        // chapter start; a positive id always allows going back.
        if (chapters.getPrevID() <= 0 && (chapters.getPrevID() != 0 || curBeginPos <= 0)) {
            return BookStatus.NO_PRE_PAGE;
        }
        return BookStatus.LOAD_SUCCESS;
    }

    //下一页
    public BookStatus nextPage() {
        BookStatus statusCode = hasNextPage();
        if (statusCode == BookStatus.NO_NEXT_PAGE) return BookStatus.NO_NEXT_PAGE;
        if (statusCode == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;

        // Saved so cancelPage can go back to where this turn started.
        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;
        // 如果为收费章节则将页面为绘制结束位置设置为文档结束位置，使其不可继续向下绘制
        if (isChapterVip()) {
            if (curEndPos < mbBufferLen) {
                curEndPos = mbBufferLen;
            }
        }

        if (curEndPos >= mbBufferLen) {
            changeFontSize = false;
            String textKey = String.format(Locale.CHINA, "%d-%d", tempChapter, 0);

            // Stores the index of the last page of the chapter being left in its page 0 entry, so
            // prePage can later jump straight to that last page.
            ReadTextObj oldTotal = textCache.get(textKey);
            if (oldTotal != null) {
                oldTotal.total = currentIndex;
                textCache.put(textKey, oldTotal);
            }
            currentIndex = -1;
            currentChapter = chapters.getNextID();
            // openBook resets currentIndex and changeFontSize, so the new chapter starts at page 0
            // through the cached branch below.
            int code = openBook(currentChapter, 0, 0);

            // On failure currentChapter goes back to the old id, but the reset cache state is not
            // restored.
            if (code == -1) {
                currentChapter = tempChapter;
                return BookStatus.NO_NEXT_PAGE;
            } else if (code == 0) {
                currentChapter = tempChapter;
                onLoadChapterFailure(currentChapter);
                return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
            } else {
                currentPage = 0;
                onChapterChanged(currentChapter);
            }
        }

        // The new page starts where the previous one ended and its byte range is cached under the
        // next page index.
        if (!changeFontSize) {
            currentIndex += 1;
            String cacheKey = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
            readTextObj = textCache.get(cacheKey);
            if (readTextObj == null) {
                readTextObj = new ReadTextObj();
            }
            mLines.clear();
            curBeginPos = curEndPos;
            mLines = pageDown();
            readTextObj.beginPos = curBeginPos;
            readTextObj.endPos = curEndPos;
            textCache.put(cacheKey, readTextObj);
        } else {
            currentIndex = 0;
            mLines.clear();
            curBeginPos = curEndPos;
            mLines = pageDown();
        }

        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    //上一页
    public BookStatus prePage() {
        BookStatus statusCode = hasPrePage();
        if (statusCode == BookStatus.NO_PRE_PAGE) return BookStatus.NO_PRE_PAGE;
        if (statusCode == BookStatus.PRE_CHAPTER_LOAD_FAILURE) return BookStatus.PRE_CHAPTER_LOAD_FAILURE;

        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;

        // At the chapter start the previous chapter is opened and positioned at its last page.
        if (curBeginPos <= 0) {
            currentChapter = chapters.getPrevID();
            String textKey = String.format(Locale.CHINA, "%d-%d", currentChapter, 0);
            int code = openBook(currentChapter, 0, 0);
            if (code == -1) {
                currentChapter = tempChapter;
                return BookStatus.NO_PRE_PAGE;
            } else if (code == 0) {
                currentChapter = tempChapter;
                onLoadChapterFailure(currentChapter);
                return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            } else {
                // With a recorded page count the last page is rebuilt from its cached start;
                // without one pageLast pages through the whole chapter to find it.
                ReadTextObj textObj = textCache.get(textKey);
                if (textObj != null) {
                    currentIndex = textObj.total;
                    curEndPos = textObj.beginPos;
                    textKey = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
                    readTextObj = textCache.get(textKey);
                    if (readTextObj != null) {
                        curBeginPos = readTextObj.beginPos;
                        curEndPos = curBeginPos;
                    }
                    mLines.clear();
                    mLines = pageDown();
                } else {
                    mLines.clear();
                    mLines = pageLast();
                }
                onChapterChanged(currentChapter);
                onPageChanged(currentChapter, currentPage);
                return BookStatus.LOAD_SUCCESS;
            }
        }

        // 说明到了本章节
        if (!changeFontSize) {
            // Steps the page index back, clamped at -1; a missing cache entry or negative index
            // means the previous page is found by scanning backwards with pageUp.
            currentIndex -= 1;
            currentIndex = Math.max(currentIndex, -1);
            String cacheKey = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
            readTextObj = textCache.get(cacheKey);
            if (currentIndex < 0 || readTextObj == null) {
                mLines.clear();
                pageUp();
                mLines = pageDown();
            } else {
                mLines.clear();
                if (readTextObj != null) {
                    curBeginPos = readTextObj.beginPos;
                    curEndPos = curBeginPos;
                }
                mLines = pageDown();
            }
        } else {
            // After a font change the page index restarts at 0 and the previous page is found only
            // by scanning backwards.
            currentIndex = 0;
            mLines.clear();
            pageUp();
            mLines = pageDown();
        }
        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    public void cancelPage() {
        // Restores the chapter and page start saved by the last nextPage or prePage call, reopens
        // that chapter at that offset and lays the page out again.
        currentChapter = tempChapter;
        curEndPos = tempBeginPos;
        curBeginPos = tempBeginPos;
        int ret = openBook(currentChapter, tempBeginPos, tempBeginPos);
        if (ret == 0) {
            onLoadChapterFailure(currentChapter);
            return;
        }
        mLines.clear();
        mLines = pageDown();
    }

    public int[] getPosition() {
        // Chapter id and the current page's byte range, the key used for bookmarks.
        return new int[]{currentChapter, curBeginPos, curEndPos};
    }

    public String getHeadLineStr() {
        // Returns the first two lines when the page has more than two, the first line when it has
        // exactly two, and an empty string otherwise.
        if (mLines != null && mLines.size() > 2) {
            return mLines.get(0) + mLines.get(1);
        } else if (mLines != null && mLines.size() > 1) {
            return mLines.get(0);
        }
        return "";
    }

    // 设置字体大小
    public void setTextFont(int fontSize) {
        LogUtils.i("fontSize=" + fontSize);
        mFontSize = fontSize;
        mPaint.setTextSize(fontSize);
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        // Clears the cache and rewinds the end to the page start, so nextPage lays the same page
        // out again from the same byte with the new size.
        curEndPos = curBeginPos;
        textCache.clear();
        changeFontSize = true;
        nextPage();
    }

    public void setTextColor(int textColor, int titleColor) {
        mPaint.setColor(textColor);
        mTitlePaint.setColor(titleColor);
    }

    // 设置字体样式
    public void setPaintFont() {
        // All three paints share one typeface loaded from the bundled font file.
        Typeface font = AppUtils.getTypeface("font/qihei.ttf");
        mPaint.setTypeface(font);
        mTitlePaint.setTypeface(font);
        mBottomPaint.setTypeface(font);
    }

    public void setBgBitmap(Bitmap BJ) {
        mBookPageBg = BJ;
    }

    public void setOnReadStateChangeListener(OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    void oLoadCurrentChapter(int chapter) {
        // Chapter id 0 is treated as no chapter in these load requests; the next and previous
        // requests also pass the current chapter's VIP flag.
        if (listener != null && chapter != 0) {
            listener.oLoadCurrentChapter(chapter);
        }
    }

    void oLoadNextChapter(int nextChapter) {
        if (listener != null && nextChapter != 0) {
            listener.oLoadNextChapter(nextChapter, chapters.isVip());
        }
    }

    void oLoadPreChapter(int preChapter) {
        if (listener != null && preChapter != 0) {
            listener.oLoadPreChapter(preChapter, chapters.isVip());
        }
    }

    void onChapterChanged(int chapter) {
        if (listener != null) {
            listener.onChapterChanged(chapter);
        }
    }

    void onPageChanged(int chapter, int page) {
        if (listener != null) {
            listener.onPageChanged(chapter, page);
        }
    }

    void onLoadChapterFailure(int chapter) {
        if (listener != null) {
            listener.onLoadChapterFailure(chapter);
        }
    }

    // 数据转换
    public void convertBatteryBitmap() {

        // The outline bitmap is decoded once and then reused.
        if (batteryBitmapBg == null) {
            batteryBitmapBg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.kdl_icon);
        }
        batteryBgHeight = batteryBitmapBg.getHeight();
        // The progress bar is inflated once and never added to a window, so it is measured and
        // laid out to exactly 12x5dp here so its drawing cache has a size.
        if (batteryView == null) {
            batteryView = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.layout_battery_progress, null);
            batteryView.setDrawingCacheEnabled(true);
            int width = ScreenUtils.dpToPxInt(12);
            int height = ScreenUtils.dpToPxInt(5);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            batteryView.measure(widthMeasureSpec, heightMeasureSpec);
            batteryView.layout(0, 0, batteryView.getMeasuredWidth(), batteryView.getMeasuredHeight());
        }
        // Below 20% the red bar is used; otherwise the night bar is used when the read theme is
        // negative or NIGHT, else the normal bar.
        if (battery < 20) {
            isRefreshLow = true;
            batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_battery_red_bg));
        } else {
            isRefreshNor = true;
            int readTheme = SettingManager.getInstance().getReadTheme();
            int id = R.drawable.seekbar_battery_bg;
            if (readTheme < 0 || readTheme == ThemeManager.NIGHT) {
                id = R.drawable.seekbar_battery_night_bg;
            }
            batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext, id));
        }
        batteryView.setProgress(battery);
        batteryView.buildDrawingCache();
        // The drawing cache snapshot of the progress view becomes the bitmap that onDraw paints
        // inside the battery outline.
        batteryBitmap = batteryView.getDrawingCache();
        batteryHeight = batteryBitmap.getHeight();
    }

    /**
     * Called from the constructor and from updateBatteryHandler; it always rebuilds the battery
     * bitmap.
     */
    public void setBattery(int battery) {
        this.battery = battery;
        if (isRefreshLow && battery >= 20) {
            isRefreshLow = false;
        }
        if (isRefreshNor && battery < 20) {
            isRefreshNor = false;
        }
        convertBatteryBitmap();
    }

    public void setFontCn(boolean isCn) {
        this.isCn = isCn;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (seekBar != null && chaptersList != null) {
            // Seek bar positions are chapter list indexes, with the maximum set to the chapter
            // count.
            seekBar.setMax(chaptersList.size());
            seekBar.setProgress(chapterIndex);
        }
    }

    // 是否是vip章节：章节为vip、章节价格大于零且章节简介不为空
    public boolean isChapterVip() {
        // onDraw, nextPage and openBook all use this test to cut the page short and show the
        // subscription overlay.
        return chapters != null && chapters.isVip() && chapters.getChapterMoney() > 0
                && chapters.getChapterIntro() != null && chapters.getChapterIntro().length()
                > 0;
    }

    // 转换自动订阅图片
    public void convertSubscribeViewBitmap(boolean isUpdate) {
        // The subscription view is created once, refreshed with the current chapter, and rendered
        // into a full-screen bitmap that onDraw paints over the page.
        if (subscribeView == null) {
            subscribeView = new SubscribeView(mContext);
        }
        if (chapters != null) {
            subscribeView.setSubscribeView(chapters, isUpdate);
        }
        subscribeBitmap = UIHelper.getViewBitmap(subscribeView, mWidth, mHeight);
    }

    // 设置自动订阅触摸事件
    public boolean setSubscribeViewTouchEvent(MotionEvent event) {
        // The subscription view is only drawn as a bitmap here, so touches must be passed to it by
        // hand; returns false when it has not been created.
        if (subscribeView != null) {
            return subscribeView.onTouchEvent(event);
        }
        return false;
    }

    public SubscribeView getSubscribeView() {
        return subscribeView;
    }

    // 返回打开菜单时记录的位置
    public int[] backStartPosition() {
        // Chapter and byte range recorded by openBook or setStartPosition, used to return to where
        // the menu was opened.
        return new int[]{oldChapter, oldBeginPos, oldEndPos};
    }

    public void setStartPosition() {
        oldChapter = currentChapter;
        oldBeginPos = curBeginPos;
        oldEndPos = curEndPos;
    }

    public boolean isFlip() {
        // True when the chapter has changed since the position was last recorded.
        return oldChapter != currentChapter;
    }

    /**
     * Stops the battery updates and the clock scheduler, recycles the subscription and page
     * background bitmaps, and empties the cache; this object should not be drawn after this call.
     */
    public void clearData() {
        if (updateBatteryHandler != null) {
            updateBatteryHandler.removeCallbacksAndMessages(null);
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        if (subscribeBitmap != null) {
            if (!subscribeBitmap.isRecycled()) {
                subscribeBitmap.recycle();
                subscribeBitmap = null;
            }
        }
        if (mBookPageBg != null) {
            if (!mBookPageBg.isRecycled()) {
                mBookPageBg.recycle();
                mBookPageBg = null;
            }
        }
        if (textCache != null) {
            textCache.clear();
        }
        // Saves the chapter and bookmarks on a pool thread; chapters is read when the task runs,
        // not when clearData is called.
        ThreadPoolUtils.getInstance().execute(() -> {
            SettingManager.getInstance().setChapter(bookId, (
                    chapters == null ? currentChapter : chapters.getId()));
            if (SettingManager.bookMarks != null) {
                ReadSharedPreferencesUtil.getInstance().putObject(bookId + "-marks", SettingManager.bookMarks);
                SettingManager.bookMarks = null;
            }
        });
    }

}
