/*
 * Shows nine static category tiles with book-count labels in a three-column grid and turns a tap
 * into a ClassifyListActivity launch. The tile list and the position-to-category switch in the
 * click listener are parallel: position n in dataList must match case n in the switch. Reordering,
 * inserting or removing a tile therefore means editing both. setChoiceData leaves the tiles alone
 * and only switches the inherited header views.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.bean.NormalCreateData;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.adapter.VipRightAdapter;
import com.zaldavia.reader.ui.view.homepage.HomePageBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine category tiles in three columns. Each tile opens ClassifyListActivity with a fixed
 * category id and channel id.
 */
public class VipRightView extends HomePageBaseView {
    public VipRightView(Context context) {
        super(context);
        init();
    }

    private void init() {
        super.init(R.layout.vip_recommend_right_layout);
        RecyclerView topRecycler = findViewById(R.id.top_recycler_view);
        VipRightAdapter adapter = new VipRightAdapter(mContext);
        // Three columns over nine tiles gives three full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        topRecycler.setAdapter(adapter);
        topRecycler.setLayoutManager(gridLayoutManager);
        topRecycler.setHasFixedSize(true);
        List<NormalCreateData> dataList = new ArrayList<>();
        NormalCreateData data1 = new NormalCreateData();
        data1.setTitle("古代言情");
        data1.setDesc("100+部书籍");
        dataList.add(data1);
        NormalCreateData data2 = new NormalCreateData();
        data2.setTitle("玄幻奇幻");
        data2.setDesc("200+本书籍");
        dataList.add(data2);
        NormalCreateData data3 = new NormalCreateData();
        data3.setTitle("现代言情");
        data3.setDesc("50+部书籍");
        dataList.add(data3);
        NormalCreateData data4 = new NormalCreateData();
        data4.setTitle("仙侠奇缘");
        data4.setDesc("100+部书籍");
        dataList.add(data4);
        NormalCreateData data5 = new NormalCreateData();
        data5.setTitle("浪漫青春");
        data5.setDesc("200+本书籍");
        dataList.add(data5);
        NormalCreateData data6 = new NormalCreateData();
        data6.setTitle("游戏竞技");
        data6.setDesc("50+本书籍");
        dataList.add(data6);
        NormalCreateData data7 = new NormalCreateData();
        data7.setTitle("特价短篇");
        data7.setDesc("50+本书籍");
        dataList.add(data7);
        NormalCreateData data8 = new NormalCreateData();
        data8.setTitle("武侠仙侠");
        data8.setDesc("200+本书籍");
        dataList.add(data8);
        NormalCreateData data9 = new NormalCreateData();
        data9.setTitle("都市故事");
        data9.setDesc("100+部书籍");
        dataList.add(data9);
        adapter.addAll(dataList);
        // The listener receives the adapter position of the tapped tile. A fresh ClassifyBean is
        // built for each tap, so no state carries over between clicks.
        adapter.setOnItemClickListener(position -> {
            ClassifyBean classifyBean = new ClassifyBean();
            // Positions 0 to 4 map to channel 2 and positions 5 to 8 map to channel 1; for
            // example, position 5 gives id 120 with channel 1.
            switch (position) {
                case 0:
                    classifyBean.setId(7);
                    classifyBean.setChannelId(2);
                    break;
                case 1:
                    classifyBean.setId(13);
                    classifyBean.setChannelId(2);
                    break;
                case 2:
                    classifyBean.setId(1);
                    classifyBean.setChannelId(2);
                    break;
                case 3:
                    classifyBean.setId(10);
                    classifyBean.setChannelId(2);
                    break;
                case 4:
                    classifyBean.setId(9);
                    classifyBean.setChannelId(2);
                    break;
                case 5:
                    classifyBean.setId(120);
                    classifyBean.setChannelId(1);
                    break;
                case 6:
                    classifyBean.setId(124);
                    classifyBean.setChannelId(1);
                    break;
                case 7:
                    classifyBean.setId(113);
                    classifyBean.setChannelId(1);
                    break;
                // The default branch serves position 8, the ninth tile, and gives id 115 with
                // channel 1.
                default:
                    classifyBean.setId(115);
                    classifyBean.setChannelId(1);
                    break;
            }
            // The title comes from the tapped tile itself, so the category page carries the same
            // text the user saw. For example, position 0 sends the first tile's title together
            // with id 7.
            classifyBean.setTitle(adapter.getItem(position).getTitle());
            Intent intent = new Intent(getContext(), ClassifyListActivity.class);
            // The bean travels as an intent extra under the key classifyBean, so the receiving
            // activity has to read that same key.
            intent.putExtra("classifyBean", classifyBean);
            getContext().startActivity(intent);
        });
    }

    @Override
    public void setChoiceData(ChoiceModulesInfo choiceData) {
        // A null choiceData skips the base class entirely and leaves the header untouched. The
        // tiles do not depend on choiceData either way.
        if (choiceData == null) {
            return;
        }
        super.setChoiceData(choiceData);
        vipImage.setVisibility(VISIBLE);
        moreText.setVisibility(GONE);
    }
}
