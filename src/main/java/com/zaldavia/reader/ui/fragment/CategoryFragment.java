/*
 * Shows a two-column grid of categories taken from a list passed in arguments, and opens
 * ClassifyListActivity with the tapped category. newInstance stores the list and the female flag
 * in the arguments. configViews reads them back and builds the adapter, initData fills it, and
 * bindEvent attaches the click handler, which needs the adapter to exist already.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CategoryAdapter mCategoryAdapter;
    private List<ClassifyBean> mDatas;
    private boolean female;

    public static CategoryFragment newInstance(List<ClassifyBean> list, boolean female) {
        Bundle args = new Bundle();
        // The cast requires the passed list to be an ArrayList at runtime, with Parcelable
        // elements, so it can go into the bundle.
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        args.putBoolean("sex", female);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category;
    }


    @Override
    public void configViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDatas = bundle.getParcelableArrayList("data");
            // A missing sex key defaults to true, but with no arguments at all female stays false
            // and mDatas stays null.
            female = bundle.getBoolean("sex", true);
        }
        mCategoryAdapter = new CategoryAdapter(mContext, female);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        mRecyclerView.setAdapter(mCategoryAdapter);
    }

    @Override
    public void initData() {
        if (mDatas != null) {
            mCategoryAdapter.addAll(mDatas);
        }
    }

    @Override
    public void bindEvent() {
        mCategoryAdapter.setOnItemClickListener((CategoryAdapter.OnItemClickListener) position -> {
            Intent intent = new Intent(activity, ClassifyListActivity.class);
            // The clicked position indexes mDatas directly, relying on the adapter holding that
            // list in the same order.
            intent.putExtra("classifyBean", mDatas.get(position));
            activity.startActivity(intent);
        });
    }
}
