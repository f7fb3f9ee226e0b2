/*
 * Binds book comments into book_detail_comment_item_layout rows: a circular avatar, user name, an
 * optional group tag, post time, view and reply counts, and the comment text. The text is
 * rewritten from bracket codes into HTML, and the imageGetter field turns each emoticon img into a
 * drawable from the app assets.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookComment;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.glide.GlideCircleTransform;

import java.io.IOException;
import java.io.InputStream;

public class DetailBookCommentAdapter extends RecyclerArrayAdapter<BookComment> {

    public DetailBookCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookComment>(parent, R.layout.book_detail_comment_item_layout) {
            @Override
            public void setData(BookComment comment, int position) {

                // Glide loads the avatar with the application context, shows the default head
                // until it arrives and crops it to a circle.
                Glide.with(AppUtils.getAppContext()).load(comment.getAvatar())
                        .placeholder(R.mipmap.yk_default_head_avatar)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) holder.getView(R.id.iv_user));
                holder.setText(R.id.tv_user, comment.getUsername());
                String tips = comment.getGoupTitle();
                // A null or blank tag hides the badge; "精华" gets the shape_comment_jh background
                // and any other text gets shape_comment_cz.
                if (tips != null && tips.trim().length() != 0) {
                    holder.setVisible(R.id.tv_tips, View.VISIBLE);
                    if (tips.equals("精华")) {
                        holder.setBackgroundColorRes(R.id.tv_tips, R.drawable.shape_comment_jh);
                    } else {
                        holder.setBackgroundColorRes(R.id.tv_tips, R.drawable.shape_comment_cz);
                    }


                    holder.setText(R.id.tv_tips, tips);
                } else {
                    holder.setVisible(R.id.tv_tips, View.GONE);
                }

                holder.setText(R.id.tv_time, comment.getPostTime());
                holder.setText(R.id.tv_view, String.valueOf(comment.getViewCount()));
                //回复数量
                holder.setText(R.id.tv_reply, String.valueOf(comment.getReplyCount()));
                //评论内容
                String content = comment.getContents()
                        .replace("[color=red]", "")
                        .replace("[/color]", "")
                        .replace("[em=", "<img src=\"")
                        .replace("]", "\" />");
                TextView textView = holder.getView(R.id.tv_info);
                // Colour tags are removed before "]" is rewritten, because every remaining "]"
                // becomes the close of an img tag. For example, "hi[em=smile]" turns into hi
                // followed by an img with source smile.
                textView.setText(Html.fromHtml(content, imageGetter, null));
            }
        };
    }

    //将表情的占位符改为图片
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Appending ".png" makes the img source a file name under the "face.png" asset folder,
            // so source smile opens face.png/smile.png.
            source = source + ".png";
            Drawable drawable = null;
            try {
                int size = getContext().getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                try (InputStream in = getContext().getResources().getAssets().open("face.png/" + source)) {
                    drawable = Drawable.createFromStream(in, null);
                }
                // Each face is drawn as a square of half the configured dimen plus ten pixels, so
                // 40px gives 30x30. An asset that fails to open leaves the returned drawable null.
                drawable.setBounds(0, 0, size / 2 + 10, size / 2 + 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return drawable;
        }
    };
}
