/*
 * Callback that receives the integer position of a clicked item.
 */
package com.zaldavia.dev.libs.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
