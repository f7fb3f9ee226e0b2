/*
 * Connects SelectSearchActivity's view fields to the views with matching ids under a root view,
 * and routes clicks on four of them to the activity's onClick. unbind reverses this: it nulls
 * every field and detaches those click listeners, and it may run only once.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.LabelLayout;
import com.zaldavia.reader.R;

public class SelectSearchActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also marks the binding as cleared.
     */
    private SelectSearchActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View selectBookTvView;
    private View selectSearchTvView;
    private View selectSearchDeleteView;
    private View selectBookCloseView;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public SelectSearchActivity_ViewBinding(SelectSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectSearchActivity_ViewBinding(final SelectSearchActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field when the id is missing from
        // the layout or the view has a different type.
        target.mLabellayout = Utils.findRequiredViewAsType(source, R.id.labellayout, "field 'mLabellayout'", LabelLayout.class);
        target.mLabellayout2 = Utils.findRequiredViewAsType(source, R.id.labellayout2, "field 'mLabellayout2'", LabelLayout.class);
        target.mRcAllsee = Utils.findRequiredViewAsType(source, R.id.rc_allsee, "field 'mRcAllsee'", RecyclerView.class);

        // Fetched first as a plain View so the same instance can be cast into the field and also
        // given a click listener.
        View view = Utils.findRequiredView(source, R.id.select_book_tv, "field 'mSelectBookTv' and method 'onClick'");
        target.mSelectBookTv = Utils.castView(view, R.id.select_book_tv, "field 'mSelectBookTv'", ImageView.class);
        selectBookTvView = view;
        // The debouncing listener drops rapid repeated clicks before passing the view to onClick,
        // which then branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Same pattern: the search button's field and click listener share one lookup.
        view = Utils.findRequiredView(source, R.id.select_search_tv, "field 'mSelectSearchTv' and method 'onClick'");
        target.mSelectSearchTv = Utils.castView(view, R.id.select_search_tv, "field 'mSelectSearchTv'", TextView.class);
        selectSearchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTitleTextCenter = Utils.findRequiredViewAsType(source, R.id.title_text_center, "field 'mTitleTextCenter'", EditText.class);
        target.mSelectLl1 = Utils.findRequiredViewAsType(source, R.id.select_ll1, "field 'mSelectLl1'", LinearLayout.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mSelectLl2 = Utils.findRequiredViewAsType(source, R.id.select_ll2, "field 'mSelectLl2'", LinearLayout.class);
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);

        // The history delete icon is bound with the same field and click pattern.
        view = Utils.findRequiredView(source, R.id.select_search_delete, "field 'mSelectSearchDelete' and method 'onClick'");
        target.mSelectSearchDelete = Utils.castView(view, R.id.select_search_delete, "field 'mSelectSearchDelete'", ImageView.class);
        selectSearchDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.mIvSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'mIvSuccess'", ImageView.class);

        // The clear icon in the search field is wired the same way.
        view = Utils.findRequiredView(source, R.id.select_book_close_iv, "field 'mSelectBookClose' and method 'onClick'");
        target.mSelectBookClose = Utils.castView(view, R.id.select_book_close_iv, "field 'mSelectBookClose'", ImageView.class);
        selectBookCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'mTvLoadMore'", TextView.class);
        target.mRlNodataView = Utils.findRequiredViewAsType(source, R.id.empty_view3, "field 'mRlNodataView'", LinearLayout.class);
        target.mRLSelectSearch = Utils.findRequiredViewAsType(source, R.id.select_search_ll, "field 'mRLSelectSearch'", LinearLayout.class);
        target.mSearchHsLl = Utils.findRequiredViewAsType(source, R.id.search_hs_ll, "field 'mSearchHsLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectSearchActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is released before its fields are cleared.
        this.target = null;

        // After this, the activity sees null view fields, which its onComplete checks for.
        target.mLabellayout = null;
        target.mLabellayout2 = null;
        target.mRcAllsee = null;
        target.mSelectBookTv = null;
        target.mSelectSearchTv = null;
        target.mTitleTextCenter = null;
        target.mSelectLl1 = null;
        target.mSwipeToLoadLayout = null;
        target.mSelectLl2 = null;
        target.mSwipeTarget = null;
        target.mSelectSearchDelete = null;
        target.mProgressbar = null;
        target.mIvSuccess = null;
        target.mSelectBookClose = null;
        target.mTvLoadMore = null;
        target.mRlNodataView = null;
        target.mRLSelectSearch = null;
        target.mSearchHsLl = null;

        // Removing the listeners stops later clicks from reaching the released activity.
        selectBookTvView.setOnClickListener(null);
        selectBookTvView = null;
        selectSearchTvView.setOnClickListener(null);
        selectSearchTvView = null;
        selectSearchDeleteView.setOnClickListener(null);
        selectSearchDeleteView = null;
        selectBookCloseView.setOnClickListener(null);
        selectBookCloseView = null;
    }
}
