/*
 * Keeps bookshelf lists of RecommendBook and push message lists as serialized objects in ACache
 * directories, under a key chosen by the caller. Every bookshelf change is a whole-list
 * read-modify-write: getCollectionList loads the list, the method edits entries in place, and
 * putCollectionList writes the full list back under the same key. Sorting is applied only when
 * reading, through getCollectionListBySort and one of two comparators. removeSome can also delete
 * a book's downloaded files, table-of-contents cache and reading progress through other managers,
 * and clear removes the whole collection directory.
 */
package com.zaldavia.reader.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.ACache;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.bean.PushInfo;
import com.zaldavia.reader.bean.RecommendBook;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionsManager {
    /**
     * Volatile, so with the double-checked lock in getInstance another thread never sees a partly
     * constructed instance.
     */
    private volatile static CollectionsManager singleton;

    private CollectionsManager() {
    }

    public static CollectionsManager getInstance() {
        if (singleton == null) {
            synchronized (CollectionsManager.class) {
                if (singleton == null) {
                    singleton = new CollectionsManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取书架上收藏书籍数据
     *
     * @return 书籍集合
     */
    @SuppressWarnings("unchecked")
    public List<RecommendBook> getCollectionList(String key) {
        // Returns null, not an empty list, when nothing is stored under the key, so each caller
        // checks for null; a value of another type stored under the key would fail the cast.
        ArrayList<RecommendBook> list = (ArrayList<RecommendBook>) ACache.get(new File(Constant.PATH_COLLECT)).getAsObject(key);
        if (null == list) {
            return null;
        }
        return list;
    }

    public void putCollectionList(List<RecommendBook> recommendBooks, String key) {
        // The cast needs a Serializable list implementation such as ArrayList, otherwise it throws
        // ClassCastException before anything is written.
        ACache.get(new File(Constant.PATH_COLLECT)).put(key, (Serializable) recommendBooks);
    }

    /**
     * 获取推送消息
     *
     * @param context 上下文
     * @return pushInfos
     */
    @SuppressWarnings("unchecked")
    public List<PushInfo> getPushList(Context context, String key) {
        // Push lists are stored under the directory from FileUtils.createPushPath, so clear does
        // not remove them.
        ArrayList<PushInfo> list = (ArrayList<PushInfo>) ACache.get(new File(FileUtils.createPushPath(context))).getAsObject(key);
        if (null == list) {
            return null;
        }
        return list;
    }

    public void putPushList(Context context, List<PushInfo> pushInfos, String key) {
        ACache.get(new File(FileUtils.createPushPath(context))).put(key, (Serializable) pushInfos);
    }

    /**
     * 获取书架排序的书籍数据
     *
     * @return 书籍集合
     */
    public List<RecommendBook> getCollectionListBySort(String key) {
        // Sorting changes only the loaded copy; the stored order stays as written by the other
        // methods.
        List<RecommendBook> recommendBooks = getCollectionList(key);
        if (recommendBooks == null) {
            return null;
        }
        // The preference defaults to true, so update-time ordering is used until the user chooses
        // otherwise.
        if (SharedPreferencesUtil.getInstance().getBoolean("isByUpdateSort", true)) {
            //按最新更新时间倒序排序
            Collections.sort(recommendBooks, new LatelyUpdateTimeComparator());
        } else {
            //按最后阅读时间倒序排序
            Collections.sort(recommendBooks, new RecentReadingTimeComparator());
        }
        return recommendBooks;
    }

    /**
     * 删除收藏
     *
     * @param bookId 书籍id
     */
    public void remove(String bookId, String key) {
        List<RecommendBook> collList = getCollectionList(key);
        if (collList == null) {
            return;
        }
        // Removing inside a for-each and breaking at once keeps the loop from taking another step,
        // which would throw ConcurrentModificationException; only the first entry with that id is
        // removed.
        for (RecommendBook books : collList) {
            if (TextUtils.equals(books.getId(), bookId)) {
                collList.remove(books);
                putCollectionList(collList, key);
                break;
            }
        }
    }

    /**
     * 删除收藏
     *
     * @param books 集合
     */
    public void removeSome(List<RecommendBook> books, boolean isDeleteBook, String key) {
        // With no stored list the method returns before deleting any book files, even when
        // isDeleteBook is true.
        List<RecommendBook> collList = getCollectionList(key);
        if (collList == null) {
            return;
        }
        if (isDeleteBook) {
            // An IOException for one book is logged and the loop goes on to the next book, so the
            // remaining books are still cleaned up.
            for (RecommendBook recommendBook : books) {
                try {
                    FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(recommendBook.getId() + ""));
                    CacheManager.getInstance().removeTocList(AppUtils.getAppContext(), recommendBook.getId() + "");
                    SettingManager.getInstance().removeReadProgress(recommendBook.getId() + "");
                } catch (IOException e) {
                    LogUtils.e(e.toString());
                }
            }
        }
        // removeAll matches entries through RecommendBook.equals, not by id as remove does.
        collList.removeAll(books);
        putCollectionList(collList, key);
    }

    /**
     * 是否收藏
     *
     * @param bookId 书籍id
     * @return 收藏书籍
     */
    public RecommendBook isCollected(String bookId, String key) {
        // The returned entry is the object loaded from the cache; changing it has no lasting
        // effect unless the list is written back.
        List<RecommendBook> collectionList = getCollectionList(key);
        if (collectionList != null && !collectionList.isEmpty()) {
            for (RecommendBook bean : collectionList) {
                if (TextUtils.equals(bean.getId(), bookId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 是否置顶
     * @param bookId 书籍id
     */
    public boolean isTop(String bookId, String key) {
        List<RecommendBook> collectionList = getCollectionList(key);
        if (collectionList != null && !collectionList.isEmpty()) {
            for (RecommendBook bean : collectionList) {
                // Returns true only for a stored entry with this id whose top flag is set; a book
                // that is not on the shelf gives false.
                if (TextUtils.equals(bean.getId(), bookId) && bean.isTop()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 增加新的收藏书籍
     *
     * @param newBook 增加的书籍
     * @param key key
     */
    public void add(RecommendBook newBook, String key) {
        // A missing or empty list is created or extended and saved without a duplicate check.
        List<RecommendBook> collectionList = getCollectionList(key);
        if (collectionList == null || collectionList.isEmpty()) {
            if (collectionList == null) {
                collectionList = new ArrayList<>();
            }
            collectionList.add(newBook);
            putCollectionList(collectionList, key);
            return;
        }
        //查找是否已收藏过，已收藏则更新，否则添加
        RecommendBook likeBook = null;
        for (RecommendBook bean : collectionList) {
            if (TextUtils.equals(bean.getId(), newBook.getId())) {
                likeBook = bean;
                break;
            }
        }
        // Refreshes ten descriptive fields of an existing entry, keeping its top flag, order and
        // reading-progress fields; update also copies chapter and time fields.
        if (likeBook == null) {
            collectionList.add(newBook);
            putCollectionList(collectionList, key);
        } else {
            //更新
            likeBook.setAuthor(newBook.getAuthor());
            likeBook.setBooklength(newBook.getBooklength());
            likeBook.setBooktitle(newBook.getBooktitle());
            likeBook.setCover(newBook.getCover());
            likeBook.setLastUpdate(newBook.getLastUpdate());
            likeBook.setLastUpdateId(newBook.getLastUpdateId());
            likeBook.setLastUpdateTitle(newBook.getLastUpdateTitle());
            likeBook.setVip(newBook.isVip());
            likeBook.setTclass(newBook.getTclass());
            likeBook.setState(newBook.getState());
            putCollectionList(collectionList, key);
        }
    }

    /**
     * 更新书籍
     *
     * @param newBook 需要更新的书籍
     * @param key key
     */
    public void update(RecommendBook newBook, String key) {
        // Unlike add, a book that is not already in the list is ignored here.
        List<RecommendBook> collectionList = getCollectionList(key);
        if (collectionList == null) {
            return;
        }
        //查找已收藏的书籍
        RecommendBook likeBook = null;
        for (RecommendBook bean : collectionList) {
            if (TextUtils.equals(bean.getId(), newBook.getId())) {
                likeBook = bean;
                break;
            }
        }
        if (likeBook != null) {
            //更新
            likeBook.setAuthor(newBook.getAuthor());
            likeBook.setBooklength(newBook.getBooklength());
            likeBook.setBooktitle(newBook.getBooktitle());
            likeBook.setCover(newBook.getCover());
            likeBook.setLastUpdate(newBook.getLastUpdate());
            likeBook.setLastUpdateId(newBook.getLastUpdateId());
            likeBook.setLastUpdateTitle(newBook.getLastUpdateTitle());
            likeBook.setVip(newBook.isVip());
            likeBook.setTclass(newBook.getTclass());
            likeBook.setState(newBook.getState());
            likeBook.setCid(newBook.getCid());
            likeBook.setTotalChapter(newBook.getTotalChapter());
            likeBook.setCurrentChapter(newBook.getCurrentChapter());
            likeBook.setRecentReadingTime(newBook.getRecentReadingTime());
            likeBook.setTouchTime(newBook.getTouchTime());
            putCollectionList(collectionList, key);
        }
    }

    /**
     * 置顶书籍
     *
     * @param bookId 书籍id
     */
    public void top(String bookId, boolean top, int orderTop, String key) {
        List<RecommendBook> collectionList = getCollectionList(key);
        if (collectionList == null) {
            return;
        }
        // The entry is moved to index 0 and stamped with the current time in milliseconds; the
        // loop breaks right after the move to avoid iterating a changed list.
        for (RecommendBook bean : collectionList) {
            if (TextUtils.equals(bean.getId(), bookId)) {
                bean.setTop(top);
                bean.setOrderTop(orderTop);
                bean.setTouchTime(String.valueOf(System.currentTimeMillis()));
                collectionList.remove(bean);
                collectionList.add(0, bean);
                putCollectionList(collectionList, key);
                break;
            }
        }
    }

    /**
     * 更新最新章节、更新时间
     *
     * @param bookId 书籍id
     */
    public synchronized void setLastChapterAndLatelyUpdate(String bookId, String chapterId, String lastUpdateTiem, String key) {
        List<RecommendBook> collectionList = getCollectionList(key);
        if (collectionList == null) {
            return;
        }
        for (RecommendBook bean : collectionList) {
            if (TextUtils.equals(bean.getId(), bookId)) {
                bean.setLastUpdateId(chapterId);
                bean.setLastUpdate(lastUpdateTiem);
                collectionList.remove(bean);
                collectionList.add(bean);
                putCollectionList(collectionList, key);
                break;
            }
        }
    }

    /**
     * 设置最近阅读时间
     *
     * @param bookId 书籍id
     */
    public void setRecentReadingTime(String bookId, String key) {
        List<RecommendBook> collectionList = getCollectionList(key);
        if (collectionList == null) {
            return;
        }
        for (RecommendBook bean : collectionList) {
            if (TextUtils.equals(bean.getId(), bookId)) {
                // The fixed-width format puts the most significant field first, so string
                // comparison in RecentReadingTimeComparator orders these values by time.
                bean.setRecentReadingTime(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss.SSS"));
                collectionList.remove(bean);
                collectionList.add(bean);
                putCollectionList(collectionList, key);
                break;
            }
        }
    }

    /**
     * Deletes the directory that holds the lists for every key; any exception is printed and
     * ignored.
     */
    public void clear() {
        try {
            FileUtils.deleteFileOrDirectory(new File(Constant.PATH_COLLECT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Higher orderTop sorts first: with orderTop 2 for arg0 and 1 for arg1 the result is 1 - 2 =
     * -1, so arg0 comes first. Ties fall back to comparing reading-time strings, newest first, and
     * need non-null values there.
     */
    public static class RecentReadingTimeComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            RecommendBook p1 = (RecommendBook) arg0;
            RecommendBook p2 = (RecommendBook) arg1;
            // 先按置顶顺序倒序比较，相同时再按最近阅读时间倒序比较
            int orderDiff = p2.getOrderTop() - p1.getOrderTop();
            if (orderDiff == 0) {
                return p2.getRecentReadingTime().compareTo(p1.getRecentReadingTime());
            } else {
                return orderDiff;
            }
        }
    }

    public static class LatelyUpdateTimeComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            RecommendBook p1 = (RecommendBook) arg0;
            RecommendBook p2 = (RecommendBook) arg1;
            // 先按置顶顺序倒序比较，相同时再按更新时间倒序比较
            int orderDiff = p2.getOrderTop() - p1.getOrderTop();
            if (orderDiff == 0) {
                // Update times are compared as strings, so the order is by time only when the
                // stored format sorts lexicographically.
                return p2.getLastUpdate().compareTo(p1.getLastUpdate());
            } else {
                return orderDiff;
            }
        }
    }
}
