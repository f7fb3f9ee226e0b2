/*
 * Binds fan records to list rows in one of two modes chosen at construction. The plain mode shows
 * each fan's time, and the ranking mode shows a position marker and a reward count instead. The
 * inner holder looks up every row view once and hides the VIP and digest views. onBindViewHolder
 * then sets the avatar, name and amount and toggles views for the mode. Because holders are
 * reused, each mode branch sets every view it toggles, so a row does not keep the previous mode's
 * state.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.FansInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FansListAdapter extends RecyclerArrayAdapter<FansInfo> {

    /**
     * Mode values compared against fansType in onBindViewHolder; only FANS_TYPE_2 turns on
     * ranking, and any other value falls through to the plain layout.
     */
    public static int FANS_TYPE_1 = 1;
    public static int FANS_TYPE_2 = 2;
    private Context context;

    private int fansType = FANS_TYPE_1;

    /**
     * The context is kept for inflating rows and for building the circle-crop transformation.
     */
    public FansListAdapter(Context context, List<FansInfo> data, int fansType) {
        super(context, data);
        this.context = context;
        this.fansType = fansType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fans_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        FansInfo info = getItem(position);

        FansViewHolder viewHolder = (FansViewHolder) holder;
        // The avatar loads through the application context and shows the default head image until
        // it arrives. It is cropped to a circle and faded in over 100 ms.
        Glide.with(AppUtils.getAppContext()).load(info.getAvatar())
                .placeholder(R.mipmap.yk_default_head_avatar)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade(100)
                .into(viewHolder.ivHeadView);

        viewHolder.tvNickName.setText(info.getUsername());
        // Appending an empty string turns the amount into text before it reaches setText.
        viewHolder.tvRewardMoney.setText(info.getAmount() + "");
        viewHolder.tvTime.setText(info.getAddTime());

        if (fansType == FANS_TYPE_2) {
            // Positions 0 to 2 get the first, second and third list icons; later rows show a
            // number instead.
            if (position <= 2) {
                viewHolder.ivFansRanking.setVisibility(View.VISIBLE);
                viewHolder.tvFansRanking.setVisibility(View.GONE);
                int resId = (position == 0 ? R.mipmap.list_1_icon
                        : (position == 1 ? R.mipmap.list_2_icon
                        : R.mipmap.list_3_icon));
                viewHolder.ivFansRanking.setImageResource(resId);
            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike the GONE used in the
                // plain branch.
                viewHolder.ivFansRanking.setVisibility(View.INVISIBLE);
                viewHolder.tvFansRanking.setVisibility(View.VISIBLE);
                // Shows the one-based rank, e.g. position 3 displays "4".
                viewHolder.tvFansRanking.setText((position + 1) + "");
            }
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.tvRewardCount.setVisibility(View.VISIBLE);
            viewHolder.rankingLayout.setVisibility(View.VISIBLE);
        } else {
            // Plain mode shows the time and hides every ranking view, undoing whatever a ranking
            // bind left on a reused holder.
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvRewardCount.setVisibility(View.GONE);
            viewHolder.rankingLayout.setVisibility(View.GONE);
            viewHolder.ivFansRanking.setVisibility(View.GONE);
            viewHolder.tvFansRanking.setVisibility(View.GONE);
        }
    }

    protected class FansViewHolder extends BaseViewHolder {

        RelativeLayout rankingLayout;
        ImageView ivFansRanking;
        TextView tvFansRanking;

        ImageView ivHeadView;
        TextView tvNickName;
        ImageView ivVip;
        TextView tvTopDigset;
        TextView tvRewardCount;
        TextView tvRewardMoney;
        TextView tvTime;

        /**
         * The reward count starts hidden here and is shown only by a ranking-mode bind. The VIP
         * and digest views are hidden here and no bind in this adapter shows them.
         */
        public FansViewHolder(View convertView) {
            super(convertView);

            rankingLayout = convertView.findViewById(R.id.rankingLayout);
            ivFansRanking = convertView.findViewById(R.id.ivFansRanking);
            tvFansRanking = convertView.findViewById(R.id.tvFansRanking);
            ivHeadView = convertView.findViewById(R.id.ivHeadView);
            tvNickName = convertView.findViewById(R.id.tvNickName);
            ivVip = convertView.findViewById(R.id.ivVip);
            ivVip.setVisibility(View.GONE);
            tvTopDigset = convertView.findViewById(R.id.tvTopDigset);
            tvTopDigset.setVisibility(View.GONE);
            tvRewardCount = convertView.findViewById(R.id.tvRewardCount);
            tvRewardCount.setVisibility(View.GONE);
            tvRewardMoney = convertView.findViewById(R.id.tvRewardMoney);
            tvTime = convertView.findViewById(R.id.tvTime);
        }
    }
}
