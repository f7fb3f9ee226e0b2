/*
 * Connects RechargeActivity to its layout. The constructor looks up each view by id, casts it to
 * the field's type and assigns it. It also attaches debounced click listeners that route the pay
 * button and the back icon to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as the search root. unbind reverses all of this once by nulling the fields
 * and detaching both listeners, and it throws if it is called a second time.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.MyGridView;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.TranslucentScrollView;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Holds the pay button so that unbind can remove its click listener.
     */
    private View view7f090045;
    /**
     * Holds the back icon, which has no field in the activity and is kept only so its listener can
     * be detached.
     */
    private View view7f0901d7;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing from
        // the layout or has the wrong type, so a field is never left silently null.
        target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
        target.shadowView = Utils.findRequiredView(source, R.id.top_shadow, "field 'shadowView'");
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.translucentScrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'translucentScrollView'", TranslucentScrollView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recharge_swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.coinText = Utils.findRequiredViewAsType(source, R.id.payment_activity_account_coin, "field 'coinText'", TextView.class);
        target.readText = Utils.findRequiredViewAsType(source, R.id.payment_activity_account_read, "field 'readText'", TextView.class);
        // The pay button is looked up once and used both for the payBtn field and for the click
        // handler.
        view = Utils.findRequiredView(source, R.id.activity_recharge_pay_btn, "field 'payBtn' and method 'onViewClicked'");
        target.payBtn = Utils.castView(view, R.id.activity_recharge_pay_btn, "field 'payBtn'", TextView.class);
        view7f090045 = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession and
        // then passes the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.activity_recharge_tips, "field 'tipTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_image_iv, "method 'onViewClicked'");
        view7f0901d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // Because target is cleared first, a second unbind call fails here instead of touching the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolBarLl = null;
        target.shadowView = null;
        target.titleLayout = null;
        target.translucentScrollView = null;
        target.gridView = null;
        target.recyclerView = null;
        target.coinText = null;
        target.readText = null;
        target.payBtn = null;
        target.tipTextView = null;

        view7f090045.setOnClickListener(null);
        view7f090045 = null;
        view7f0901d7.setOnClickListener(null);
        view7f0901d7 = null;
    }
}
