/*
 * Binds each ClassifyBean into a category card: its title, up to two cover images loaded with
 * Glide through a rounded transform, and a bottom background picked by the female flag given at
 * construction. A tap on the card's main layout reports the bound position to the
 * OnItemClickListener, which is read at click time.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ReaderApplication;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.glide.GlideRoundTransform;

import java.util.List;

public class CategoryAdapter extends RecyclerArrayAdapter<ClassifyBean> {

    /**
     * Fixed for the adapter's life; selects the female or male background for every card.
     */
    private final boolean mFemale;
    private OnItemClickListener onItemClickListener;

    public CategoryAdapter(Context mContext, boolean isFemale) {
        super(mContext);
        this.mFemale = isFemale;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyBean>(parent, R.layout.item_book_category) {
            @Override
            public void setData(ClassifyBean data, final int position) {
                holder.setText(R.id.title_tv, data.getTitle());
                List<String> covers = data.getCovers();
                // The first cover goes into image1 and the second into image2. Both are cleared
                // first, so a recycled cell shows no cover that this category lacks.
                for (int imageId : new int[]{R.id.image1, R.id.image2}) {
                    ImageView image = holder.getView(imageId);
                    Glide.clear(image);
                    image.setImageDrawable(null);
                }
                // One cover fills image1 only, two or more fill both, and covers past the second
                // are ignored; with a null or empty list both images stay blank after the clearing
                // above.
                if (covers != null && covers.size() > 0) {
                    Glide.with(ReaderApplication.getsInstance())
                            .load("https://res.bookapp.example/" + covers.get(0)) // 封面图片地址
                            .placeholder(R.mipmap.yk_book_image) // 图片加载出来前，显示的图片
                            .transform(new GlideRoundTransform(AppUtils.getAppContext()))
                            .into((ImageView) holder.getView(R.id.image1));
                    if (covers.size() > 1) {
                        Glide.with(ReaderApplication.getsInstance())
                                .load("https://res.bookapp.example/" + covers.get(1)) // 封面图片地址
                                .placeholder(R.mipmap.yk_book_image) // 图片加载出来前，显示的图片
                                .transform(new GlideRoundTransform(AppUtils.getAppContext()))
                                .into((ImageView) holder.getView(R.id.image2));
                    }
                }
                // Reset on every bind, so a recycled card always gets the background matching this
                // adapter's flag.
                getView(R.id.bottom_view).setBackgroundResource(mFemale ? R.drawable.classify_female_bg : R.drawable.classify_male_bg);

                // The field is read when the tap happens, so a listener set after binding still
                // gets clicks; with none set the tap does nothing.
                holder.getView(R.id.main_rl_view).setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClick(position);
                    }
                });
            }
        };
    }


    /**
     * Card-tap callback, given the position the card was bound with.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }
}
