/*
 * Wires AdvertActivity's advertIv and passTv to the views with the matching ids and clears them on
 * unbind. A missing view or a wrong type fails at bind time, not later.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class AdvertActivity_ViewBinding implements Unbinder {
    private AdvertActivity target;

    public AdvertActivity_ViewBinding(AdvertActivity target) {
        // With no source view given, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
        this.target = target;

        target.advertIv = Utils.findRequiredViewAsType(source, R.id.advert_iv, "field 'advertIv'", ImageView.class);
        target.passTv = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'passTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AdvertActivity target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.advertIv = null;
        target.passTv = null;
    }
}
