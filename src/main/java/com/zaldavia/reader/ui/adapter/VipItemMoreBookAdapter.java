/*
 * Binds RankListInfoEntity.DataBean books into item_vip_more_book rows showing a title and a
 * cover. setData first calls the base holder's setData, then sets the title. It loads the cover
 * through Glide with yk_book_image as placeholder and a GlideRoundTransform built from 3 dp
 * converted to pixels. The two load branches differ only in how the URL is formed.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.glide.GlideRoundTransform;

public class VipItemMoreBookAdapter extends RecyclerArrayAdapter<RankListInfoEntity.DataBean> {

    public VipItemMoreBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<RankListInfoEntity.DataBean>(parent, R.layout.item_vip_more_book) {
            @Override
            public void setData(RankListInfoEntity.DataBean data, int position) {
                super.setData(data, position);
                // A null title is shown as an empty string.
                holder.setText(R.id.title_tv, data.getBooktitle() == null ? "" : data.getBooktitle());

                // A cover that already starts with "http" is loaded as given. Any other value,
                // null included, goes to the second branch, which puts the fixed resource host in
                // front of it, so "a/b.jpg" becomes a path under that host.
                if (data.getCover() != null && data.getCover().startsWith("http")) {
                    Glide.with(AppUtils.getAppContext()).load(data.getCover()).placeholder(R.mipmap.yk_book_image)
                            .transform(new GlideRoundTransform(mContext, ScreenUtils.dpToPxInt(3.0F)))
                            .into((ImageView) holder.getView(R.id.iv_icon));
                } else {
                    Glide.with(AppUtils.getAppContext()).load("https://res.novel.example/" + data.getCover())
                            .placeholder(R.mipmap.yk_book_image)
                            .transform(new GlideRoundTransform(mContext, ScreenUtils.dpToPxInt(3.0F)))
                            .into((ImageView) holder.getView(R.id.iv_icon));
                }
            }
        };
    }
}
