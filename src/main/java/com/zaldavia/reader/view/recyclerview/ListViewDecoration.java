package com.zaldavia.reader.view.recyclerview;

import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

/**
 * A light grey one-pixel line between list rows, inset by paddingLeft and paddingRight.
 */
public class ListViewDecoration extends DividerDecoration {

    public ListViewDecoration(int paddingLeft, int paddingRight) {
        super(0xFFE5E5E5, 1, paddingLeft, paddingRight);
    }
}
