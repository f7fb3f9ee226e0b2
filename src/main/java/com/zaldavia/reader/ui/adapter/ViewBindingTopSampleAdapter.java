/*
 * Supplies top banner pages from BannerInfo items: every page inflates item_top_slide_mode, and
 * bindData loads the cover into banner_image.
 */
package com.zaldavia.reader.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BannerInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ViewBindingTopSampleAdapter extends BaseBannerAdapter<BannerInfo> {

    @Override
    protected void bindData(BaseViewHolder<BannerInfo> holder, BannerInfo data, int position, int pageSize) {
        ImageView bannerIv = holder.findViewById(R.id.banner_image);
        String imageUrl = "https://res.novel.example/" + data.getCover();
        // The cover is appended to a fixed host prefix. dontAnimate turns off Glide's transition,
        // so the image appears without a fade.
        Glide.with(AppUtils.getAppContext()).load(imageUrl).dontAnimate().into(bannerIv);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_top_slide_mode;
    }
}
