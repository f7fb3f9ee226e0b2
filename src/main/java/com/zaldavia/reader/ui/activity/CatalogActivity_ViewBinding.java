/*
 * Fills the catalog screen's title, its two tab labels, the sort label and the bookmark list from
 * a root view by id, and nulls them in unbind. The one-argument form uses the window's decor view.
 * A missing id or a view of another type throws. unbind clears its target first, so a second call
 * throws instead of running twice.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CatalogActivity_ViewBinding implements Unbinder {
  private CatalogActivity target;

  public CatalogActivity_ViewBinding(CatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CatalogActivity_ViewBinding(CatalogActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.tvCatalogTab = Utils.findRequiredViewAsType(source, R.id.tvCatalogTab, "field 'tvCatalogTab'", TextView.class);
    target.tvBookmarkTab = Utils.findRequiredViewAsType(source, R.id.tvBookmarkTab, "field 'tvBookmarkTab'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
    // The bookmark list must be the swipe-menu recycler view type, because the activity sets a
    // swipe menu creator and an item listener on it.
    target.bookmarkRecyclerView = Utils.findRequiredViewAsType(source, R.id.bookmark_recycler_view, "field 'bookmarkRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    CatalogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tvCatalogTab = null;
    target.tvBookmarkTab = null;
    target.tvSort = null;
    target.bookmarkRecyclerView = null;
  }
}
