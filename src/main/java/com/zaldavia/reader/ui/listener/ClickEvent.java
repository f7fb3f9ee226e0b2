package com.zaldavia.reader.ui.listener;

/**
 * A tap on the row at position.
 */
public interface ClickEvent {
    void onClick(int position);
}
