/*
 * Looks up a ClassifyFragment's search button, tab indicator, view pager and error view in its
 * inflated root view and stores each into the matching fragment field, then nulls those fields on
 * unbind. The constructor needs the inflated layout, because every lookup is required and fails
 * when its id is missing. unbind works once only, since it clears the target and a second call
 * throws.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    public ClassifyFragment_ViewBinding(ClassifyFragment classifyFragment, View view) {
        this.target = classifyFragment;
        classifyFragment.btnSearch = Utils.findRequiredViewAsType(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
        classifyFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
        classifyFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // errorView is stored as a plain View, so no type check is made for it.
        classifyFragment.errorView = Utils.findRequiredView(view, R.id.error_view, "field 'errorView'");
    }

    /**
     * Clears the target first, so any later unbind call ends in IllegalStateException.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ClassifyFragment classifyFragment = this.target;
        if (classifyFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        classifyFragment.btnSearch = null;
        classifyFragment.tabLayout = null;
        classifyFragment.viewPager = null;
        classifyFragment.errorView = null;
    }
}
