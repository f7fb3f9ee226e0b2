/*
 * Supplies banner pages for the bannerview library: every page inflates item_slide_mode, and
 * bindData loads each ChoiceInfo cover into banner_image.
 */
package com.zaldavia.reader.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ViewBindingSampleAdapter extends BaseBannerAdapter<ChoiceInfo> {

    @Override
    protected void bindData(BaseViewHolder<ChoiceInfo> holder, ChoiceInfo data, int position, int pageSize) {
        ImageView banner = holder.findViewById(R.id.banner_image);
        // The cover is treated as a path under a fixed resource host. Glide is given the
        // application context, so the load is not tied to an activity's lifecycle.
        String imageUrl = "https://res.novel.example/" + data.getCover();
        Glide.with(AppUtils.getAppContext()).load(imageUrl).into(banner);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }
}
