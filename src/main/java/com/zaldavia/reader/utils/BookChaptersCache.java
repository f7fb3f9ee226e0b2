/*
 * One static HashMap of BookChapters by string key, shared across the process.
 */
package com.zaldavia.reader.utils;

import com.zaldavia.reader.bean.BookChapters;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有含有目录的书籍缓存
 */
public class BookChaptersCache {
    public static Map<String, BookChapters> bookChaptersCache = new HashMap<>(32);
}
