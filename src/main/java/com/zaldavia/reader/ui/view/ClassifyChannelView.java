/*
 * Shows categories in a two-column grid, each cell with a title and a book count. Tapping a cell
 * opens ClassifyListActivity with that cell's ClassifyBean. The layout and adapter are built once
 * in init at construction. setData then passes the list to the adapter and binds a click listener
 * that reads from that same list.
 */
package com.zaldavia.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.decoration.SpaceItemDecoration;

import java.util.List;

public class ClassifyChannelView extends RelativeLayout {
    private Activity activity;

    private RecyclerView recyclerView;
    private ClassifyAdapter classifyAdapter;

    public ClassifyChannelView(Context context) {
        super(context);
        init(context);
    }

    public ClassifyChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassifyChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // The context must be an Activity, since the cast throws otherwise; it is kept to start
        // the category page.
        activity = (Activity)context;

        LayoutInflater.from(context).inflate(R.layout.view_classofy_item, this);

        recyclerView = findViewById(R.id.classify_rv);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);

        classifyAdapter = new ClassifyAdapter(context);

        recyclerView.setAdapter(classifyAdapter);
        // Cells are spaced 15 dp apart, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(UIHelper.dip2px(context,15)));
        recyclerView.setHasFixedSize(true);
    }

    // 设置分类列表数据，点击进入对应分类
    public void setData(final List<ClassifyBean> classifyBeanList, String classifyTitle) {
        classifyAdapter.setAll(classifyBeanList);
        classifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(activity, ClassifyListActivity.class);
                // The listener looks up the bean in the list passed to setData, so positions line
                // up only while the adapter shows that same list.
                intent.putExtra("classifyBean", classifyBeanList.get(position));
                activity.startActivity(intent);
            }

        });
    }

    private class ClassifyAdapter extends RecyclerArrayAdapter<ClassifyBean> {

        public ClassifyAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ClassifyBean>(parent, R.layout.view_classify_list_item) {
                @Override
                public void setData(ClassifyBean classifyBean, int position) {
                    super.setData(classifyBean, position);
                    // A null title shows as empty. A count gets the unit suffix, so 120 becomes
                    // "120本", and a null count shows nothing.
                    holder.setText(R.id.book_title_tv, classifyBean.getTitle() == null ? "" : classifyBean.getTitle());
                    holder.setText(R.id.book_count_tv, classifyBean.getCounts() != null ? classifyBean.getCounts()+"本" : "");
                }

            };
        }
    }

}
