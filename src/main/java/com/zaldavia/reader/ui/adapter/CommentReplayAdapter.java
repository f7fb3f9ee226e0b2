/*
 * Renders replies one per row: the user name in a coloured span followed by a colon, then the
 * reply text with its emoticon codes turned into inline images. setData builds the markup, and the
 * shared imageGetter loads each emoticon from the app assets.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ReplayComment;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * describe： 评论评论列表页
 */

public class CommentReplayAdapter extends RecyclerArrayAdapter<ReplayComment> {

    public CommentReplayAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ReplayComment>(parent, R.layout.item_comment_replay_view) {
            @Override
            public void setData(ReplayComment data, int position) {

                String name = data.getUsername().trim();
                String content = data.getContents().trim();
                // The colour span covers only the name, from 0 to name.length(), so the trailing
                // colon keeps the default text colour.
                SpannableString sps = new SpannableString(name + "：");
                sps.setSpan(new ForegroundColorSpan(Color.parseColor("#6E96B2")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView replayText = holder.getView(R.id.replay_tv);
                replayText.setText(sps);
                // Colour tags are stripped before "]" is rewritten, because the last replace turns
                // every remaining "]" into the end of an img tag. "[em=x]" therefore becomes an
                // img whose source is x.
                replayText.append(Html.fromHtml(content.trim()
                        .replace("[color=red]", "")
                        .replace("[/color]", "")
                        .replace("[em=", "<img src=\"")
                        .replace("]", "\" />"), imageGetter, null));
            }
        };
    }

    //将表情的占位符改为图片
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The img source plus ".png" names a file under the "face.png" asset folder.
            source = source + ".png";
            Drawable drawable = null;
            try {
                int size = getContext().getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                try (InputStream in = getContext().getResources().getAssets().open("face.png/" + source)) {
                    drawable = Drawable.createFromStream(in, null);
                }
                // Each side is half the configured face size plus ten pixels, so a 40px dimen
                // gives 30x30. If the asset cannot be opened, the method returns null.
                drawable.setBounds(0, 0, size / 2 + 10, size / 2 + 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return drawable;
        }
    };
}
