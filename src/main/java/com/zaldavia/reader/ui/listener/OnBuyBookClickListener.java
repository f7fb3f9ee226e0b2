/*
 * Reports a buy tap for the book at a list position.
 */
package com.zaldavia.reader.ui.listener;

public interface OnBuyBookClickListener {
    void onBuyBookClick(int position);
}
