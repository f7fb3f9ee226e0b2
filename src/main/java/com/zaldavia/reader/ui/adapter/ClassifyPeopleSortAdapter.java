/*
 * Lists ClassifyBean entries as view_people_sort_item rows, each showing its title and its
 * selection state.
 */
package com.zaldavia.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyPeopleSortAdapter extends RecyclerArrayAdapter<ClassifyBean> {

    private Activity context;

    public ClassifyPeopleSortAdapter(Activity context){
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyBean>(parent,R.layout.view_people_sort_item) {
            @Override
            public void setData(ClassifyBean data, int position) {
                super.setData(data, position);
                holder.setText(R.id.title_tv,data.getTitle()==null?"":data.getTitle());
                TextView titleTv = holder.getView(R.id.title_tv);
                // The selected flag is applied on every bind, whether true or false, so a recycled
                // row never keeps the selected state of the entry it showed before.
                titleTv.setSelected(data.isSelected());
            }
        };
    }
}
