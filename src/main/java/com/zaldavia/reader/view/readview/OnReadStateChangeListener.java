package com.zaldavia.reader.view.readview;

/**
 * Reader callbacks. init and setPosition call onLoadChapterFailure with the chapter id whenever
 * PageFactory.openBook returns 0.
 */
public interface OnReadStateChangeListener {

    /**
     * 加载上一章节
     *
     * @param chapter
     */
    void oLoadPreChapter(int chapter, boolean wasPreLoading);

    /**
     * 加载下一章节
     *
     * @param chapter
     */
    void oLoadNextChapter(int chapter, boolean wasPreLoading);


    /**
     * 章节加载失败
     */
    void onLoadChapterFailure(int chapter);

    /**
     * 当前页面改变
     *
     * @param chapter
     * @param pagePos
     */
    void onPageChanged(int chapter, int pagePos);

    /**
     * 加载当前章节
     *
     * @param chapterId
     */
    void oLoadCurrentChapter(int chapterId);

    /**
     * 翻页回调
     */
    void onFlip();

    /**
     * 阅读器点击事件
     */
    void onCenterClick();

    /**
     * 阅读结束提示
     */
    void onReaderFinish();

    /*
     * 章节改变
     */
    void onChapterChanged(int chapterId);
}
