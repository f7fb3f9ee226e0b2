/*
 * Renders reply comments in the shared comment layout, hiding its avatar, badges and action views
 * and showing the name, time and text. Comment text is rewritten from bracket markup into HTML.
 * Each emoticon image tag is then resolved through imageGetter, which loads a PNG from the app
 * assets.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ReplayComment;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * @desc 回复评论
 */
public class ReplyCommentAdapter extends RecyclerArrayAdapter<ReplayComment> {

    public ReplyCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ReplayComment>(parent, R.layout.item_book_comment_view) {

            @Override
            public void setData(ReplayComment data, final int position) {

                // The layout is shared with full comments, so each extra view must be hidden
                // explicitly here.
                holder.setVisible(R.id.ivHeadView,View.GONE);
                holder.setVisible(R.id.tvFans,View.GONE);
                holder.setVisible(R.id.tvVip,View.GONE);
                holder.setVisible(R.id.tvDigset,View.GONE);
                holder.setVisible(R.id.tvTop,View.GONE);
                holder.setVisible(R.id.tv_view,View.GONE);
                holder.setVisible(R.id.tv_reply,View.GONE);

                holder.setText(R.id.tvNickName,data.getUsername());
                holder.setText(R.id.tvTime,data.getPostTime());

                // turn the emoticon markup into <img> tags resolved by imageGetter
                String comment = data.getContents().trim()
                        .replace("[color=red]", "")
                        .replace("[/color]", "")
                        .replace("[em=", "<img src=\"")
                        .replace("]", "\" />");

                // Every closing bracket becomes the end of an image tag, so hi[em=7] becomes
                // hi<img src="7" />, and fromHtml then asks imageGetter for the source 7.
                TextView tv = holder.getView(R.id.tvComment);
                tv.setText(Html.fromHtml(comment,imageGetter,null));
            }
        };
    }

    /**
     * Maps an image source to face.png/<source>.png in the assets, so source 7 loads
     * face.png/7.png. It returns null when the asset cannot be opened.
     */
    private final Html.ImageGetter imageGetter = source -> {
        String realSource = source + ".png";
        Drawable drawable = null;
        try {
            // Reads the face size in pixels. The drawable is drawn at half that plus 10, so 40 px
            // gives a 30 by 30 image.
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
            // try-with-resources closes the asset stream once the drawable is decoded.
            try (InputStream is = getContext().getResources().getAssets().open("face.png/" + realSource)) {
                drawable = Drawable.createFromStream(is, null);
            }
            drawable.setBounds(0, 0, width/2+10, width/2+10);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    };

}
