/*
 * Assigns ClassifyListActivity's view fields from a root view and releases them in unbind, which
 * may run only once. The one-argument constructor uses the activity window's decor view. Both
 * constructors set target first, so unbind can later find the activity.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

/**
 * Binds the title, the three tabs, the list with its swipe layout, and the empty and error views
 * of ClassifyListActivity by id; each lookup throws if the view is absent or of another type.
 */
public class ClassifyListActivity_ViewBinding implements Unbinder {
  private ClassifyListActivity target;

  public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
    this.target = target;

    // Some field names differ from their ids, such as swipeTarget for swipe_target, so renaming an
    // id in the layout needs the matching change here.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.peopleSortTv = Utils.findRequiredViewAsType(source, R.id.people_sort_tv, "field 'peopleSortTv'", TextView.class);
    target.peopleSortIv = Utils.findRequiredViewAsType(source, R.id.people_sort_iv, "field 'peopleSortIv'", ImageView.class);
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filterTv'", TextView.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    target.lastUpdateTv = Utils.findRequiredViewAsType(source, R.id.last_update_tv, "field 'lastUpdateTv'", TextView.class);
    target.peopleSortLl = Utils.findRequiredViewAsType(source, R.id.people_sort_ll, "field 'peopleSortLl'", LinearLayout.class);
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
    // The list is typed as MyRecyclerView, so the layout must hold that class or a subclass of it,
    // or the lookup throws.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    // The empty and error views are only checked for presence, so any View class may fill them.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  public void unbind() {
    ClassifyListActivity target = this.target;
    // A null target means unbind already ran. Throwing here keeps a second call from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields set in the constructor are cleared, so the activity holds no view after
    // unbind.
    target.titleLayout = null;
    target.peopleSortTv = null;
    target.peopleSortIv = null;
    target.filterTv = null;
    target.filterIv = null;
    target.lastUpdateTv = null;
    target.peopleSortLl = null;
    target.filterLl = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.filterLayout = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
