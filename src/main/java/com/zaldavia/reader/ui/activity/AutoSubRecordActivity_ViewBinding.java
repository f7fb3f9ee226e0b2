/*
 * Wires AutoSubRecordActivity's title bar, refresh container, empty view, error view and list to
 * the views in the source tree, then clears them on unbind. The list must be an
 * AutoSubRecyclerView and the refresh container a SwipeToLoadLayout, or binding fails at once.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.view.AutoSubRecyclerView;

public class AutoSubRecordActivity_ViewBinding implements Unbinder {
    private AutoSubRecordActivity target;

    public AutoSubRecordActivity_ViewBinding(AutoSubRecordActivity target) {
        // Searches the whole window through the decor view when no source is supplied.
        this(target, target.getWindow().getDecorView());
    }

    public AutoSubRecordActivity_ViewBinding(AutoSubRecordActivity target, View source) {
        this.target = target;

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The empty and error views are bound as plain View; the activity looks up their child
        // text views itself.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
        // swipe_target must be an AutoSubRecyclerView, since the activity calls its swipe-menu and
        // load-layout setters.
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", AutoSubRecyclerView.class);
    }

    @Override
    public void unbind() {
        AutoSubRecordActivity target = this.target;
        // The target reference is dropped before the fields are cleared, so a repeated unbind
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.swipeToLoadLayout = null;
        target.emptyView = null;
        target.errorView = null;
        target.swipeTarget = null;
    }
}
