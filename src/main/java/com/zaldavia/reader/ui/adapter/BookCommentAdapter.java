/*
 * Renders book comments. Each row shows a circular avatar, the user name, an optional group title,
 * VIP, digest and top flags, the post time, and view and reply counts. The comment text is
 * converted from bracket markup into HTML, and its emoticon tags load bundled asset images through
 * the shared imageGetter. Rows that have replies get a nested RecyclerView filled by a fresh
 * CommentReplayAdapter, plus a line showing the total reply count.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookComment;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BookCommentAdapter extends RecyclerArrayAdapter<BookComment> {


    /**
     * Maps an img source produced by the markup conversion to an asset drawable; source "12" opens
     * "face.png/12.png" from the app assets.
     */
    private final Html.ImageGetter imageGetter = (source) -> {
        String imageType = ".png";
        String imageName = source + imageType;
        Drawable drawable = null;
        try {
            // The size comes from a dimension resource: a 40px value gives a square of 40/2+10 =
            // 30px for each emoticon.
            int imageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
            try (InputStream inputStream = getContext().getResources().getAssets().open("face.png/" + imageName)) {
                drawable = Drawable.createFromStream(inputStream, null);
            }
            drawable.setBounds(0, 0, imageWidth / 2 + 10, imageWidth / 2 + 10);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    };

    public BookCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookComment>(parent, R.layout.item_book_comment_view) {
            @Override
            public void setData(BookComment item, int position) {
                //头像
                Glide.with(AppUtils.getAppContext()).load(item.getAvatar())
                        .bitmapTransform(new CropCircleTransformation(AppUtils.getAppContext()))
                        .placeholder(R.mipmap.yk_default_head_avatar)
                        .crossFade(100)
                        .into((ImageView) holder.getView(R.id.ivHeadView));
                //用户名
                holder.setText(R.id.tvNickName, item.getUsername());
                //等级
                if (item.getGoupTitle() != null && item.getGoupTitle().trim().length() != 0) {
                    holder.setVisible(R.id.tvFans, View.VISIBLE);
                    holder.setText(R.id.tvFans, item.getGoupTitle());
                } else {
                    holder.setVisible(R.id.tvFans, View.GONE);
                }
                //VIP
                holder.setVisible(R.id.tvVip, item.isVip() ? View.VISIBLE : View.GONE);
                //精品
                holder.setVisible(R.id.tvDigset, item.isDigset() ? View.VISIBLE : View.GONE);
                //置顶
                holder.setVisible(R.id.tvTop, item.isTop() ? View.VISIBLE : View.GONE);
                //时间
                holder.setText(R.id.tvTime, item.getPostTime());
                holder.setText(R.id.tv_view, String.valueOf(item.getViewCount()));
                holder.setText(R.id.tv_reply, String.valueOf(item.getReplyCount()));
                // Colour tags are dropped, and "[em=12]" becomes <img src="12" />, which fromHtml
                // then resolves through imageGetter. Every "]" in the text is replaced by the tag
                // close, not only the ones that end emoticons.
                String content = item.getContents()
                        .replace("[color=red]", "")
                        .replace("[/color]", "")
                        .replace("[em=", "<img src=\"")
                        .replace("]", "\" />");
                TextView tvComment = holder.getView(R.id.tvComment);
                tvComment.setText(Html.fromHtml(content, imageGetter, null));
                // A reply count of 0 hides the reply block. Otherwise a new adapter and
                // LinearLayoutManager are attached on every bind, so a recycled row does not keep
                // the previous comment's replies.
                if (item.getReplyCount() == 0) {
                    holder.setVisible(R.id.replayLayout, View.GONE);
                } else {
                    holder.setVisible(R.id.replayLayout, View.VISIBLE);
                    CommentReplayAdapter replayAdapter = new CommentReplayAdapter(mContext);
                    RecyclerView replayView = holder.getView(R.id.replayView);
                    replayView.setLayoutManager(new LinearLayoutManager(mContext));
                    replayView.setAdapter(replayAdapter);
                    replayView.setHasFixedSize(true);
                    // The nested list is filled from getReply(), while the count line uses
                    // getReplyCount(), so the two can differ when only some replies are present.
                    replayAdapter.addAll(item.getReply());
                    // Puts the reply total into the count text; for example, 5 yields "共5条评论＞".
                    String replyCount = String.format(Locale.CHINESE, "共%d条评论＞", item.getReplyCount());
                    holder.setText(R.id.tvReplayCountLine, replyCount);
                }
            }
        };
    }
}
