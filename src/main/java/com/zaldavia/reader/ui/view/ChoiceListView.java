/*
 * Renders one module of a recommendation page from a ChoiceModulesInfo: a header with icon, title,
 * description and a "more" button, an optional featured-book block, and a grid of books or
 * categories. Construction inflates the layout, creates the adapter and presenter and binds click
 * handlers, which read the module field only when clicked. setChoiceModulesInfo then fills the
 * header and picks the grid's column count and item slice from the module type. Buying a
 * discounted book goes through a dialog whose button label selects login, recharge or a purchase
 * request to the presenter. The presenter's callbacks then store the user's info and disable the
 * bought item.
 */
package com.zaldavia.reader.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.bean.LikeBookEntity;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.activity.FreePageActivity;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.RechargeActivity;
import com.zaldavia.reader.ui.activity.RecommondBookActivity;
import com.zaldavia.reader.ui.activity.SpecialOfferBookListActivity;
import com.zaldavia.reader.ui.adapter.ChoiceListAdapter;
import com.zaldavia.reader.ui.contract.ChoiceListViewContract;
import com.zaldavia.reader.ui.listener.OnBuyBookClickListener;
import com.zaldavia.reader.ui.presenter.ChoiceListViewPresenter;
import com.zaldavia.reader.view.recyclerview.MeasureRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerGridDecoration;

import java.util.Map;

/**
 * Acts as the view side of ChoiceListViewContract; the presenter created in initData answers
 * through showUserInfo and showBuySpecialOfferBook.
 */
public class ChoiceListView extends BaseFrameLayout<ChoiceListViewPresenter> implements ChoiceListViewContract.View {

    /**
     * inflate with a non-null root attaches the layout to this view and returns that root, so
     * parentView refers to this view itself.
     */
    protected View parentView;
    private LimitedCountDownView limitedCountDownView;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvDesc;
    private View btnMore;
    protected MeasureRecyclerView mRecyclerView;
    private ChoiceListAdapter choiceListAdapter;
    protected Context mContext;
    private ChoiceModulesInfo choiceModulesInfo;
    private View choiceTopLayout;
    /**
     * Stays null until the presenter delivers user info; subscribedTips treats null as not logged
     * in.
     */
    private UserInfo userInfo;
    private View svLine;
    /**
     * Bid of the last book sent for purchase, kept so showBuySpecialOfferBook can find which grid
     * item to disable.
     */
    private String selectBid;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public ChoiceListView(Context context) {
        super(context);
        setContentView(context);
    }

    public ChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public ChoiceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }


    /**
     * Order matters: configViews creates the adapter and button that bindEvent attaches listeners
     * to, and initData creates the presenter that later calls rely on.
     */
    public void setContentView(Context mContext) {
        this.mContext = mContext;
        parentView = LayoutInflater.from(mContext).inflate(R.layout.view_choice_layout, this);
        configViews();
        initData();
        bindEvent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls the presenter's unSubscribe when the view leaves the window, skipping it if no
        // presenter was set.
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    public void configViews() {
        svLine = parentView.findViewById(R.id.sv_line);
        ivIcon = parentView.findViewById(R.id.iv_icon);
        tvTitle = parentView.findViewById(R.id.tv_title);
        tvDesc = parentView.findViewById(R.id.tv_desc);
        btnMore = parentView.findViewById(R.id.btn_more);
        limitedCountDownView = parentView.findViewById(R.id.limited_count_down);
        choiceTopLayout = parentView.findViewById(R.id.choice_top_layout);
        mRecyclerView = parentView.findViewById(R.id.recycler_view);
        // The adapter is created once per view; setChoiceModulesInfo adds items to it with addAll.
        choiceListAdapter = new ChoiceListAdapter(getContext());
        mRecyclerView.setAdapter(choiceListAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Turning nested scrolling off lets an enclosing scrolling container move this grid
        // instead of the grid scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void initData() {
        initPresenter(new ChoiceListViewPresenter(this));
    }


    /**
     * Takes a View visibility constant such as VISIBLE or GONE for the divider line.
     */
    public void setLineVisible(int visible) {
        svLine.setVisibility(visible);
    }

    public void bindEvent() {
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type checks run before the extendData check, so types 3 and 4 and type 1
                // with extend type 1 or 2 never parse extendData here. Type 1 with extend type 2
                // does nothing, matching setChoiceModulesInfo hiding the button for it.
                if (choiceModulesInfo != null) {
                    if (choiceModulesInfo.getType() == 1
                            && choiceModulesInfo.getExtendType() == 1) {
                        mContext.startActivity(new Intent(getContext(), FreePageActivity.class));
                    } else if (choiceModulesInfo.getType() == 1
                            && choiceModulesInfo.getExtendType() == 2) {
                        // 此类模块没有"更多"页面
                    } else if (choiceModulesInfo.getType() == 4) {
                        mContext.startActivity(new Intent(getContext(), SpecialOfferBookListActivity.class));
                    }else if (choiceModulesInfo.getType() == 3) {
                        // Type 3 switches the main screen to tab index 2 instead of starting a new
                        // activity.
                        MainActivity.getInstance().setCurrentItem(2);
                    } else if (!TextUtils.isEmpty(choiceModulesInfo.getExtendData())) {
                        // For other modules extendData holds a numeric category id: "12" is sent
                        // as id 12 under INTENT_BEAN_ID, with the module title under INTENT_BEAN.
                        int defaultClassifyId = Integer.parseInt(choiceModulesInfo.getExtendData());
                        String classifyTitle = choiceModulesInfo.getTitle();
                        Intent intent = new Intent(getContext(), RecommondBookActivity.class);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN, classifyTitle);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, defaultClassifyId);
                        mContext.startActivity(intent);
                    }else{
                        ToastUtils.showToast("接口问题");
                    }
                }
            }
        });

        choiceListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In a type 3 module an item's id is parsed as a category id and opens
                // ClassifyListActivity. Otherwise book detail opens with id, or with bid when id
                // is empty: id "" and bid "88" send BookId "88". Items with neither do nothing.
                ChoiceInfo choiceInfo = choiceListAdapter.getItem(position);
                if (choiceInfo != null) {
                    if (choiceModulesInfo.getType() == 3) {
                        ClassifyBean classifyBean = new ClassifyBean();
                        classifyBean.setId(Integer.parseInt(choiceInfo.getId()));
                        classifyBean.setTitle(choiceInfo.getName());
                        Intent intent = new Intent(getContext(), ClassifyListActivity.class);
                        intent.putExtra("classifyBean", classifyBean);
                        mContext.startActivity(intent);
                    } else if (!TextUtils.isEmpty(choiceInfo.getId()) || !TextUtils.isEmpty(choiceInfo.getBid())) {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("BookId", !TextUtils.isEmpty(choiceInfo.getId()) ? choiceInfo.getId() : choiceInfo.getBid());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        choiceListAdapter.setOnBuyBookClickListener(new OnBuyBookClickListener() {
            @Override
            public void onBuyBookClick(int position) {
                ChoiceInfo choiceInfo = choiceListAdapter.getItem(position);
                if (choiceInfo != null) {
                    // Both bid and specialPrice are stored as strings and are parsed to ints
                    // before the dialog opens.
                    subscribedTips(Integer.valueOf(choiceInfo.getBid()), Integer.valueOf(choiceInfo.getSpecialPrice()));
                }
            }
        });

    }


    /*
    * 自定义gridLayout的样式
    * spanCount: 每列显示几个
    * orientation：布局样式，横向或者是纵向
    * spacing：布局的间距
    * paddingLeftAndRight：左边距
    * paddingEach：右边距
    * paddingBottom：下面的间距
    */
    public void setGridLayoutManager(int spanCount, int orientation, int spacing, int paddingLeftAndRight, int paddingEach, int paddingBottom) {
        //创建布局
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount, orientation, false);//创建布局管理
        mRecyclerView.setLayoutManager(layoutManager);
        //添加分割线
        DividerGridDecoration itemDecoration = new DividerGridDecoration(
                ContextCompat.getColor(mContext, R.color.transparent), spacing, true);
        itemDecoration.setSpanCount(spanCount);
        mRecyclerView.addItemDecoration(itemDecoration);

        // The cast requires the recycler's parent to be a LinearLayout. The left, right and bottom
        // arguments are in dp and converted to pixels, and the top margin stays 0.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams(); //取控件当前的布局参数
        linearParams.setMargins(UIHelper.dip2px(mContext, paddingLeftAndRight), 0, UIHelper.dip2px(mContext, paddingEach), UIHelper.dip2px(mContext, paddingBottom));
        mRecyclerView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * modulesInfo must be non-null because it is read directly below. The adapter receives the
     * module before any items are added.
     */
    public void setChoiceModulesInfo(ChoiceModulesInfo modulesInfo) {
        choiceModulesInfo = modulesInfo;
        choiceListAdapter.setChoiceModulesInfo(modulesInfo);
        ivIcon = parentView.findViewById(R.id.iv_icon);
        if (ivIcon != null) {
            if (!TextUtils.isEmpty(modulesInfo.getIcon())) {
                Glide.with(AppUtils.getAppContext())
                        .load(modulesInfo.getIcon())
                        .placeholder(R.mipmap.icon_jx_zbtj)
                        .into(ivIcon);
            }
            // The icon is loaded only for a non-empty address and hidden otherwise, so no empty
            // request reaches Glide.
            ivIcon.setVisibility(TextUtils.isEmpty(modulesInfo.getIcon()) ? GONE : VISIBLE);
        }
        tvTitle.setText(modulesInfo.getTitle());
        tvDesc.setText(modulesInfo.getDesc());


        // The button is visible by default and hidden only for type 1 with extend type 2, the case
        // whose click does nothing.
        btnMore.setVisibility(View.VISIBLE);
        //免费
        if (modulesInfo.getType() == 1
                && modulesInfo.getExtendType() == 2) {
            btnMore.setVisibility(View.GONE);

        }
        // For type 1 with extend type 1 or 2, extendData holds the countdown value: "3600" shows
        // the countdown with 3600, while empty hides it and passes 0.
        if (modulesInfo.getType() == 1
                && modulesInfo.getExtendType() == 1
                || modulesInfo.getType() == 1
                && modulesInfo.getExtendType() == 2) {
            if (limitedCountDownView != null) {
                limitedCountDownView.setVisibility(!TextUtils.isEmpty(modulesInfo.getExtendData()) ? VISIBLE : GONE);
                limitedCountDownView.setCountDown(!TextUtils.isEmpty(modulesInfo.getExtendData()) ? Integer.parseInt(modulesInfo.getExtendData()) : 0);
            }
        }

        // The top block is filled before the grid because a type 5 module shows its first item
        // there and the grid then skips it.
        showChoiceTopLayout();
        if (choiceModulesInfo.getItems() != null) {

            // Defaults: one column, no bottom margin, and items taken from index 0.
            int spanCount = 1;
            int paddingBottom = 0;
            int start = 0;
            if (modulesInfo.getType() == 5) {
                // 第一本书显示在顶部布局中
                spanCount = 3;
                // start = 1 leaves item 0 to the featured block shown by showChoiceTopLayout.
                start = 1;
            } else if (modulesInfo.getType() == 1|| modulesInfo.getType() == 4) {
                // Type 4 fetches user info when the "guide_activity" preference is true, so the
                // purchase dialog can compare the balance with the price.
                if(modulesInfo.getType() == 4&& SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                    mPresenter.getUserInfo(AbsHashParams.getMap());
                }
                spanCount = 3;
            } else if (modulesInfo.getType() == 3) {
                spanCount = 2;
                paddingBottom = 5;
            }
            // showCount is capped at the list size and the grid gets items [start, showCount).
            // With 8 items, showCount 6 and type 5 it gets items 1 to 5. With 4 items and
            // showCount 10 it gets all 4.
            int showCount = choiceModulesInfo.getShowCount();
            if (showCount > choiceModulesInfo.getItems().size()) {
                showCount = choiceModulesInfo.getItems().size();
            }
            choiceListAdapter.addAll(choiceModulesInfo.getItems().subList(start, showCount));
            // Spacing is 10 and the side margins are 0; only type 3 gets a 5 dp bottom margin.
            setGridLayoutManager(spanCount, GridLayoutManager.VERTICAL, 10, 0, 0, paddingBottom);
        }
    }

    /**
     * Acts only for type 5 modules with at least one item; otherwise the top layout's visibility
     * is left as it is.
     */
    public void showChoiceTopLayout() {
        if (choiceModulesInfo != null) {
            if (choiceModulesInfo.getType() == 5) {
                if (choiceModulesInfo.getItems() != null && choiceModulesInfo.getItems().size() > 0) {
                    choiceTopLayout.setVisibility(View.VISIBLE);
                    ChoiceInfo choiceInfo = choiceModulesInfo.getItems().get(0);
                    // Unlike grid clicks, the featured block opens book detail with the first
                    // item's id only, without the bid fallback.
                    choiceTopLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), BookDetailActivity.class);
                            intent.putExtra("BookId", choiceInfo.getId());
                            mContext.startActivity(intent);
                        }
                    });
                    ImageView bookIcon = choiceTopLayout.findViewById(R.id.book_icon);
                    if (bookIcon != null) {
                        // The cover field is a relative path, joined to a fixed base address
                        // before loading.
                        Glide.with(AppUtils.getAppContext())
                                .load("https://res.example/" + choiceInfo.getCover())
                                .placeholder(R.mipmap.yk_book_image)
                                .into(bookIcon);
                    }
                    TextView tvBookTitle = choiceTopLayout.findViewById(R.id.tv_book_title);
                    if (tvBookTitle != null) {
                        tvBookTitle.setText(choiceInfo.getBooktitle());
                    }
                    TextView tvBookDesc = choiceTopLayout.findViewById(R.id.tv_book_desc);
                    if (tvBookDesc != null) {
                        tvBookDesc.setText(choiceInfo.getIntroduction());
                    }
                    TextView tvBookAuthor = choiceTopLayout.findViewById(R.id.tv_book_author);
                    if (tvBookAuthor != null) {
                        tvBookAuthor.setText(choiceInfo.getAuthor());
                    }
                    TextView bookState = choiceTopLayout.findViewById(R.id.book_state);
                    if (bookState != null) {
                        // State "0" shows the first status label in blue with the state1
                        // background. Any other non-null state shows the second label in orange
                        // with state2. A null state leaves the view untouched.
                        if (choiceInfo != null && choiceInfo.getState() != null) {
                            if (choiceInfo.getState().equals("0")) {
                                bookState.setText("连载");
                                bookState.setTextColor(Color.parseColor("#2795f7"));
                                bookState.setBackgroundResource(R.drawable.shape_choice_detail_state1);
                            } else {
                                bookState.setText("完结");
                                bookState.setTextColor(Color.parseColor("#ff9800"));
                                bookState.setBackgroundResource(R.drawable.shape_choice_detail_state2);
                            }
                        }
                    }
                    TextView bookClassify = choiceTopLayout.findViewById(R.id.book_classify);
                    if (bookClassify != null) {
                        // A null or empty category shows no text and hides the view.
                        bookClassify.setText(choiceInfo.getTclass() == null ? "" : choiceInfo.getTclass());
                        bookClassify.setVisibility(TextUtils.isEmpty(choiceInfo.getTclass()) ? View.GONE : View.VISIBLE);
                    }

                }
            }
        }
    }


    /**
     * Shows the purchase dialog and sets its button label from the stored user info. Without info
     * the label asks to log in. If the balance, vipMoney parsed as a float, is below the price, it
     * asks to recharge: "30.5" against price 40 gives recharge. Otherwise it keeps the subscribe
     * label.
     */
    public void subscribedTips(int bid, int price) {
        final View subscribeView = LayoutInflater.from(mContext).inflate(R.layout.book_subscirbe_dialog_view, null);
        Dialog dialog = DialogManager.getInstance().initDialog(mContext, subscribeView, null);
        dialog.show();
        TextView textPrice = subscribeView.findViewById(R.id.text_price);
        textPrice.setText(String.valueOf(price));
        TextView textMoney = subscribeView.findViewById(R.id.text_money);
        TextView textBtn = subscribeView.findViewById(R.id.text_btn);
        textBtn.setText(getResources().getString(R.string.text_book_subscribe_btn));
        if (userInfo != null && userInfo.getData() != null) {
            textMoney.setText(userInfo.getData().getVipMoney());
            if (Float.parseFloat(userInfo.getData().getVipMoney()) < price) {
                textBtn.setText(getResources().getString(R.string.text_subscribe_book_recharge));
            }
        } else {
            textBtn.setText(getResources().getString(R.string.text_subscribe_login));
        }
        textBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The button's own label records which action was chosen, so the label is compared
                // with the same string resources that set it.
                String btnText = textBtn.getText().toString().trim();
                if (btnText.equals(getResources().getString(R.string.text_subscribe_login))) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getContext().startActivity(intent);

                } else if (btnText.equals(getResources().getString(R.string.text_subscribe_book_recharge))) {
                    Intent intent = new Intent(mContext, RechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getContext().startActivity(intent);
                } else {
                    // selectBid is set before the purchase request so the success callback can
                    // match the bought item.
                    Map<String, String> map = AbsHashParams.getMap();
                    selectBid = String.valueOf(bid);
                    map.put("bid", selectBid);
                    mPresenter.buySpecialOfferBook(map);
                }
            }
        });
    }

    @Override
    public void showLikesBookList(LikeBookEntity likeBookEntity) {


    }


    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result is ignored and any previously stored info is kept.
        if (userInfo != null) {
            this.userInfo = userInfo;
        }
    }

    @Override
    public void showBuySpecialOfferBook() {
        // After a purchase, user info is fetched again when the same preference flag is set,
        // refreshing the balance for later dialogs.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
        if (!TextUtils.isEmpty(selectBid)) {
            // Scans the adapter for the first item whose bid equals selectBid, disables it and
            // stops; the redraw below runs even if nothing matched.
            for (int i = 0; i < choiceListAdapter.getCount(); i++) {
                ChoiceInfo choices = choiceListAdapter.getItem(i);
                if (selectBid.equals(choices.getBid())) {
                    choices.setEnabled(false);
                    break;
                }
            }
            choiceListAdapter.notifyDataSetChanged();
        }
    }
}
