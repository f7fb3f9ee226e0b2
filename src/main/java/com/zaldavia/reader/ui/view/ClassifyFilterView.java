/*
 * Builds a filter panel with three rows of labels (from the classify_search_vip,
 * classify_search_font_cont and classify_search_state string arrays) and cancel and confirm
 * buttons. Each row is single-choice: tapping a label selects it and clears the rest of that row,
 * and tapping the selected label again clears it. Each row's choice is kept in its own int field.
 * Confirm passes all three values to the registered OnFilterClickListener, and cancel only
 * forwards the click.
 */
package com.zaldavia.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.view.LabelFilterLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassifyFilterView extends RelativeLayout {
    private OnFilterClickListener onFilterClickListener;

    private Activity activity;
    //限免
    private LabelFilterLayout vipRv;
    private LabelFilterLayout.Adapter vipAdapter;
    //字数
    private LabelFilterLayout textCountRv;
    private LabelFilterLayout.Adapter textCountAdapter;
    //连载
    private LabelFilterLayout statusRv;
    private LabelFilterLayout.Adapter statusAdapter;


    private LabelFilterLayout classifyRv;
    private RecyclerView recyclerView;

    private TextView cancelTv;
    private TextView confirmTv;

    /**
     * Values handed to the confirm callback. length and state hold the 1-based position of the
     * chosen label in their row, or 0 when none is chosen. vip holds the 0-based position, or -1
     * when none is chosen.
     */
    private int length = 0;
    private int state = 0;
    private int vip = -1;

    public ClassifyFilterView(Context context) {
        super(context);
        init(context);
    }

    public ClassifyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassifyFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Every constructor ends up here. The context must be an Activity, or this cast throws
        // ClassCastException.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_classify_filter, this);
        textCountRv = view.findViewById(R.id.text_count_rv);
        statusRv = view.findViewById(R.id.status_rv);
        vipRv = view.findViewById(R.id.vip_rv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);

        //限免
        List<String> vipList = Arrays.asList(getResources().getStringArray(R.array.classify_search_vip));
        // Each row gets one unselected ClassifyBean per string, in the array's order, so a label's
        // position is also its index in that array.
        vipAdapter = new LabelFilterLayout.Adapter(getClassifyData(vipList));
        vipRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> list) {
                // changeTextColor flips the tapped bean before this check, so isSelected reads the
                // new state. Tapping the already selected label therefore sets vip back to -1.
                changeTextColor(position, vipRv, list);
                if (list.get(position).isSelected()) {
                    vip = position;
                } else {
                    vip = -1;
                }
            }
        });
        vipRv.setAdapter(vipAdapter);

        //字数
        List<String> textCountList = Arrays.asList(getResources().getStringArray(R.array.classify_search_font_cont));
        textCountAdapter = new LabelFilterLayout.Adapter(getClassifyData(textCountList));
        textCountRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> list) {
                changeTextColor(position, textCountRv, list);
                if (list.get(position).isSelected()) {
                    // Shifted by one so that 0 can mean no choice. Tapping the third label
                    // (position 2) gives length 3, and tapping it again gives 0.
                    length = position + 1;
                } else {
                    length = 0;
                }
            }
        });
        textCountRv.setAdapter(textCountAdapter);

        //连载
        List<String> statusList = Arrays.asList(getResources().getStringArray(R.array.classify_search_state));
        statusAdapter = new LabelFilterLayout.Adapter(getClassifyData(statusList));
        statusRv.setOnItemClickListener(new LabelFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<ClassifyBean> list) {
                changeTextColor(position, statusRv, list);
                if (list.get(position).isSelected()) {
                    // Same 1-based scheme as length, with 0 for nothing chosen.
                    state = position + 1;
                } else {
                    state = 0;
                }
            }
        });
        statusRv.setAdapter(statusAdapter);

        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterClickListener != null) {
                    onFilterClickListener.onCancelClick(v);
                }
            }
        });
        confirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current values even if nothing was picked, for example -1, 0, 0. With
                // no listener set, the tap does nothing.
                if (onFilterClickListener != null) {
                    onFilterClickListener.onClick(v, vip, length, state);
                }
            }
        });
    }


    /**
     * 获取数据
     */
    public ArrayList<ClassifyBean> getClassifyData(List<String> list) {
        // Returns a new list with one bean per title, all starting unselected; an empty input
        // gives an empty list.
        ArrayList<ClassifyBean> classifyBeanArrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ClassifyBean classifyBean = new ClassifyBean();
            classifyBean.setSelected(false);
            classifyBean.setTitle(list.get(i));
            classifyBeanArrayList.add(classifyBean);
        }
        return classifyBeanArrayList;
    }


    /**
     * 标签选中
     */
    private void changeTextColor(int position, LabelFilterLayout textFlowLayout, List<ClassifyBean> list) {
        // Walks every child of the row. It assumes each child is a TextView and that child i shows
        // list entry i, because the bean is read and written by the same index. The tapped child
        // toggles between the selected and plain styles, and every other child is forced back to
        // plain and unselected.
        int count = textFlowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) textFlowLayout.getChildAt(i);
            if (position == i) {
                //标签如果处于选中状态，再点击，则表示要取消选中
                if (!list.get(position).isSelected()) {
                    view.setTextColor(getResources().getColor(R.color.white));
                    view.setBackgroundResource(R.drawable.shape_select_filter);
                    list.get(position).setSelected(true);
                } else {
                    view.setTextColor(getResources().getColor(R.color.color_919191));
                    view.setBackgroundResource(R.drawable.shape_select_search);
                    list.get(position).setSelected(false);
                }
            } else {
                view.setTextColor(getResources().getColor(R.color.color_919191));
                view.setBackgroundResource(R.drawable.shape_select_search);
                list.get(i).setSelected(false);//重置其它未选中项的标记为false
            }
        }
    }


    public void setData(List<ClassifyBean> classifyBeanList, String style) {

    }

    /**
     * onClick receives vip, length and state in the encodings described on those fields.
     */
    public interface OnFilterClickListener {
        void onClick(View view, int vip, int length, int state);

        void onCancelClick(View view);
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        onFilterClickListener = listener;
    }
}
