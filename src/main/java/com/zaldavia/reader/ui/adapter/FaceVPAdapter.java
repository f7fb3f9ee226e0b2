package com.zaldavia.reader.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * 表情页: one prepared grid per page, paged as the guide pages its views.
 */
public class FaceVPAdapter extends GuideAdapter {

    public FaceVPAdapter(List<View> views) {
        super(views);
    }
}
