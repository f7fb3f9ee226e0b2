/*
 * Looks up the WebView and TitleLayout in AlipaysWebActivity's view tree and assigns them to its
 * mWebview and titleLayout fields; unbind sets both back to null. The activity fields must exist
 * and be visible in this package.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

public class AlipaysWebActivity_ViewBinding implements Unbinder {
    private AlipaysWebActivity target;

    public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target) {
        // Defaults the search root to the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target, View source) {
        this.target = target;

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    }

    @Override
    public void unbind() {
        AlipaysWebActivity target = this.target;
        // Guards against unbinding twice; target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
        target.titleLayout = null;
    }
}
