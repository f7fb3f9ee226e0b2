/*
 * Named outcomes for page turns and neighbouring-chapter loads, including success.
 */
package com.zaldavia.reader.view.readview;

public enum BookStatus {
    NO_PRE_PAGE,
    NO_NEXT_PAGE,
    PRE_CHAPTER_LOAD_FAILURE,
    NEXT_CHAPTER_LOAD_FAILURE,
    LOAD_SUCCESS
}
