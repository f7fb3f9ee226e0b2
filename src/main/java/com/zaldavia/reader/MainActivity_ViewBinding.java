/*
 * Assigns MainActivity's six view fields from views looked up by id, and clears them again. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType fails
 * when an id is absent or of the wrong type.
 */
package com.zaldavia.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.bookcaseTv = Utils.findRequiredViewAsType(source, R.id.bookcase_layout, "field 'bookcaseTv'", TextView.class);
        target.choiceTv = Utils.findRequiredViewAsType(source, R.id.choice_layout, "field 'choiceTv'", TextView.class);
        target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", TextView.class);
        target.rankListTv = Utils.findRequiredViewAsType(source, R.id.rank_list_layout, "field 'rankListTv'", TextView.class);
        target.myTv = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myTv'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is nulled first, so a second unbind throws IllegalStateException; the view fields
        // are then released so the activity no longer holds them.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.bookcaseTv = null;
            target.choiceTv = null;
            target.memberLayout = null;
            target.rankListTv = null;
            target.myTv = null;
            target.imageView = null;
        }
    }
}
