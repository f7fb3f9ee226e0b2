/*
 * Cuts the centre square of the source, sized to its shorter side, then rounds it with a radius of
 * half that side so the corners meet in a circle. The result ignores outWidth and outHeight.
 */
package com.zaldavia.reader.view.recyclerview.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: crops the image to its centre square and clips it to a circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        return GlideRoundTransform.round(pool, TransformationUtils.centerCrop(null, toTransform, size, size), size / 2f);
    }

    @Override
    public String getId() {
        // The id has no size or radius in it because every instance gives the same result.
        return getClass().getName();
    }
}
