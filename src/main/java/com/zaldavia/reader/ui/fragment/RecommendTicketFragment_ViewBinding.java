/*
 * Connects RecommendTicketFragment's five view fields to views in the inflated layout by id, and
 * unbind sets them all to null so the fragment keeps no view references afterwards.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MeasureRecyclerView;

public class RecommendTicketFragment_ViewBinding implements Unbinder {
    private RecommendTicketFragment target;

    public RecommendTicketFragment_ViewBinding(RecommendTicketFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view is not of the named class; the string
        // names the field in that error message.
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
        target.btnTicket = Utils.findRequiredViewAsType(source, R.id.btnTicket, "field 'btnTicket'", TextView.class);
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MeasureRecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendTicketFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMonth = null;
        target.tvTicket = null;
        target.btnTicket = null;
        target.tvHelp = null;
        target.recyclerView = null;
    }
}
