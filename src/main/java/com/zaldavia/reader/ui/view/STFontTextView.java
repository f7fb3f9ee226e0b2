/*
 * A text view whose typeface is loaded from the app's font asset in the two-argument constructor,
 * which the one-argument constructor delegates to with null attributes.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class STFontTextView extends AppCompatTextView {
    public STFontTextView(Context context) {
        this(context, null);
    }

    public STFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AssetManager mgr = context.getAssets();//得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "font/fzcsjt.ttf");//根据路径得到Typeface
        setTypeface(tf);
    }
}
