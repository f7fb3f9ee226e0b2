/*
 * Builds a fixed two-column grid of four member-benefit tiles, each with a title, a short
 * description and an icon drawable. All tile data is created locally in init and handed to the
 * adapter once. setChoiceData only adjusts the inherited header views and never touches the grid
 * contents.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.NormalCreateData;
import com.zaldavia.reader.ui.adapter.VipRecommendRightAdapter;
import com.zaldavia.reader.ui.view.homepage.HomePageBaseView;

import java.util.ArrayList;
import java.util.List;

public class VipRecommendRightView extends HomePageBaseView {
    public VipRecommendRightView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The lookup below expects top_recycler_view to be in this layout, so this call has to
        // come first.
        super.init(R.layout.vip_recommend_right_layout);
        RecyclerView topRecycler = findViewById(R.id.top_recycler_view);
        VipRecommendRightAdapter adapter = new VipRecommendRightAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        topRecycler.setAdapter(adapter);
        topRecycler.setLayoutManager(gridLayoutManager);
        topRecycler.setHasFixedSize(true);
        // The capacity of 4 matches the four tiles added below; adding more tiles only grows the
        // list.
        List<NormalCreateData> dataList = new ArrayList<>(4);
        NormalCreateData data1 = new NormalCreateData();
        data1.setTitle("会员书库");
        data1.setDesc("完本好书免费读");
        data1.setImageRes(R.drawable.icon_hysk);
        dataList.add(data1);
        NormalCreateData data2 = new NormalCreateData();
        data2.setTitle("会员标识");
        data2.setDesc("彰显尊贵身份");
        data2.setImageRes(R.drawable.icon_hybs);
        dataList.add(data2);
        NormalCreateData data3 = new NormalCreateData();
        data3.setTitle("专属福利");
        data3.setDesc("仅会员专享");
        data3.setImageRes(R.drawable.icon_zsfl);
        dataList.add(data3);
        NormalCreateData data4 = new NormalCreateData();
        data4.setTitle("尊享折扣");
        data4.setDesc("尊享最高8折");
        data4.setImageRes(R.drawable.zxzk);
        dataList.add(data4);
        // The insertion order here fixes each tile's grid position: two per row, first row holding
        // the first two tiles.
        adapter.addAll(dataList);
    }

    @Override
    public void setChoiceData(ChoiceModulesInfo choiceData) {
        super.setChoiceData(choiceData);
        // These calls come after the super call, so they override any visibility set there for the
        // vip image and the more link.
        vipImage.setVisibility(VISIBLE);
        moreText.setVisibility(GONE);
    }
}
