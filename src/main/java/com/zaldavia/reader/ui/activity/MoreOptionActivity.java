/*
 * Reading-settings screen that lists three page-flip styles, a default-font entry and eight
 * themes. initData builds the entries from saved preferences and marks the one in use. A click
 * updates the adapter's item state, saves the chosen flip style or theme, and asks the
 * ReadActivity instance to redraw. Between onCreate and onDestroy the activity listens on
 * EventBus, and "MoreOption" messages refresh one row or the whole list. A scroll listener keeps
 * the sticky header's text and offset in step with the rows. The static httpDownload copies a URL
 * to a file on its own thread and reports progress to a callback.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.MoreOption;
import com.zaldavia.reader.callback.DownloadHttpResponseCallback;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.ui.adapter.CatalogRecyclerViewMenuAdapter;
import com.zaldavia.reader.ui.adapter.MoreOptionRecyclerViewAdapter;
import com.zaldavia.reader.view.recyclerview.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreOptionActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    @BindView(R.id.title_layout)
    protected TitleLayout titleLayout;
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;
    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;

    /**
     * Created in configViews, while its entries are supplied in initData, so configViews has to
     * run first.
     */
    protected MoreOptionRecyclerViewAdapter moreOptionRecyclerViewAdapter;
    /**
     * Filled only in initData; the adapter receives this list after every entry has been added.
     */
    protected List<MoreOption> moreOptionEntryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration starts before the layout is set and lasts until unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_more_option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));// 布局管理器。
        recyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext, 0), UIHelper.dip2px(mContext, 0)));// 添加分割线。
        recyclerView.addOnScrollListener(onScrollListener);// 监听滚动，处理置顶标签。
        moreOptionRecyclerViewAdapter = new MoreOptionRecyclerViewAdapter(mContext);
        moreOptionRecyclerViewAdapter.setOnItemClickListener(MoreOptionActivity.this);
        recyclerView.setAdapter(moreOptionRecyclerViewAdapter);

        titleLayout.getTitleTv().setText(getString(R.string.text_reader_more_option));
    }

    /**
     * 接收eventbus事件,在发布事件的线程中处理
     *
     * @param event MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only messages equal to "MoreOption" are handled. The attached object must be an Integer
        // row position to refresh just that row; with no object, the whole list is refreshed.
        if (event.getMessage().equals("MoreOption")) {
            if (null != event.getObject()) {
                int position = (int) event.getObject();
                moreOptionRecyclerViewAdapter.notifyItemChanged(position);
            } else {
                moreOptionRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Item滚动监听。
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Samples the row under the header's horizontal middle, 5 px from the top, and shows
            // that row's content description as the header text. A row without a description
            // leaves the previous text in place.
            View item = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
            if (item != null && item.getContentDescription() != null) {
                tvHeaderView.setText(String.valueOf(item.getContentDescription()));
            }
            // 获取标签下方的Item。
            View itemUnder = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);
            // The tag must be an Integer view type for the cast to succeed.
            if (itemUnder != null && itemUnder.getTag() != null) {
                int viewType = (int) itemUnder.getTag();
                // Example: with a header 40 px tall and the row below it at top 30, dstY is -10,
                // so the header shifts up 10 px as the row pushes into it.
                int dstY = itemUnder.getTop() - tvHeaderView.getMeasuredHeight();
                // A HAS_STICKY_VIEW row below the header pushes it up by the overlap until its top
                // reaches 0, then the header returns to 0; a NONE_STICKY_VIEW row always leaves it
                // at 0.
                if (viewType == CatalogRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
                    if (itemUnder.getTop() > 0)
                        tvHeaderView.setTranslationY(dstY);
                    else
                        tvHeaderView.setTranslationY(0);
                } else if (viewType == CatalogRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {// 是标签类型。
                    tvHeaderView.setTranslationY(0);
                }
            }
        }
    };

    @Override
    public void initData() {
        // Flip styles are stored as 0, 1 or 2, matching the order of the three page entries below.
        // Exactly one entry is marked used when the saved value is in that range.
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);

        // For non-theme rows the value argument is -1; only the theme rows carry a meaningful
        // value.
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_page), getString(R.string.text_more_option_page_real), 0, MoreOption.MORE_OPTION_PAGE, flipStyle == 0 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, -1, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_page), getString(R.string.text_more_option_page_renovate), 0, MoreOption.MORE_OPTION_PAGE, flipStyle == 1 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, -1, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_page), getString(R.string.text_more_option_page_slide), 0, MoreOption.MORE_OPTION_PAGE, flipStyle == 2 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, -1, "", 0L, ""));

        String fontPath = SettingManager.getInstance().getFont();
        // The font counts as the default when the saved path is empty or names no existing file.
        // Only the default entry is listed, and it is marked used in that case.
        boolean isDefault = fontPath.equals("") || !new File(fontPath).exists();
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_font), getString(R.string.text_more_option_font_default), 0, MoreOption.MORE_OPTION_FONT, isDefault ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, -1, "", 0L, ""));

        int readTheme = SettingManager.getInstance().getReadTheme();
        // Theme values 0 to 7 match the saved readTheme index. That same value is what onItemClick
        // later saves and passes to ReadActivity.
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_default), R.drawable.btn_theme_white_1, MoreOption.MORE_OPTION_THEME, readTheme == 0 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 0, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_classic), R.drawable.btn_theme_gray, MoreOption.MORE_OPTION_THEME, readTheme == 1 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 1, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_green), R.drawable.btn_theme_green, MoreOption.MORE_OPTION_THEME, readTheme == 2 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 2, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_pink), R.drawable.btn_theme_pink, MoreOption.MORE_OPTION_THEME, readTheme == 3 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 3, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_yellow), R.drawable.btn_theme_yellow, MoreOption.MORE_OPTION_THEME, readTheme == 4 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 4, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_fresh), R.drawable.btn_theme_fresh, MoreOption.MORE_OPTION_THEME, readTheme == 5 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 5, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_sky), R.drawable.btn_theme_sky, MoreOption.MORE_OPTION_THEME, readTheme == 6 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 6, "", 0L, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_sky_blue), R.drawable.btn_theme_sky_blue, MoreOption.MORE_OPTION_THEME, readTheme == 7 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, 7, "", 0L, ""));

        moreOptionRecyclerViewAdapter.setMoreOptionEntryList(moreOptionEntryList);
    }

    @Override
    public void bindEvent() {
        // The left title button routes to onClick, which finishes only for the id left_image_iv
        // and ignores other ids.
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions at or beyond the item count, and a missing adapter, are ignored.
        if (null == moreOptionRecyclerViewAdapter || moreOptionRecyclerViewAdapter.getItemCount() <= position)
            return;
        MoreOption moreOption = moreOptionRecyclerViewAdapter.getItem(position);
        if (null == moreOption) return;
        // When the adapter's setItemState returns false, nothing is saved and nothing is redrawn.
        if(!moreOptionRecyclerViewAdapter.setItemState(moreOption)) return;
        if (moreOption.getType() == MoreOption.MORE_OPTION_PAGE) {
            int flipStyle = 0;
            String pageName = moreOption.getName();
            // The style is chosen by comparing the row's display name with string resources. Any
            // name that matches neither of the first two falls through to 2.
            if (TextUtils.equals(pageName, getString(R.string.text_more_option_page_real))) {
                flipStyle = 0;
            } else if (TextUtils.equals(pageName, getString(R.string.text_more_option_page_renovate))) {
                flipStyle = 1;
            } else {
                flipStyle = 2;
            }
            // Saved under the same "flipStyle" key that initData reads, so reopening the screen
            // marks the new choice.
            ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", flipStyle);

            // 更新控件
            ReadActivity.getInstance().initPagerWidget();
            // These run in order after the pager widget is rebuilt: the battery display is set
            // again, then the current chapter is reread.
            ReadActivity.getInstance().setBattery();
            ReadActivity.getInstance().readCurrentChapter();
        } else if (moreOption.getType() == MoreOption.MORE_OPTION_THEME) {
            // Values of 8 and above reach changedMode without being saved. Every listed theme, 0
            // to 7, is saved.
            if (moreOption.getValue() < 8) {
                SettingManager.getInstance().saveReadTheme(moreOption.getValue());
            }
            ReadActivity.getInstance().changedMode(false, moreOption.getValue());
        }
    }

    /**
     * 使用HttpURLConnection进行文件的下载
     */
    public static void httpDownload(final String httpUrl, final String saveFile, final DownloadHttpResponseCallback callback) {
        // All network and file work runs on a new thread, so the callback methods are invoked on
        // that thread, not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建下载的链接
                HttpURLConnection conn = null;
                InputStream inStream = null;
                FileOutputStream fs = null;
                //连接
                try {
                    conn = (HttpURLConnection) new URL(httpUrl).openConnection();
                    //设置连接超时为10秒
                    conn.setConnectTimeout(10 * 1000);
                    //设置读取超时为30秒
                    conn.setReadTimeout(30 * 1000);
                    conn.setDoInput(true);
                    // 得到文件大小
                    int length = conn.getContentLength();
                    if (null != callback) {
                        callback.onStart(length);
                    }
                    // 打开输入流
                    inStream = conn.getInputStream();
                    // 打开文件输出流
                    fs = new FileOutputStream(saveFile);

                    // Reads in 1024-byte chunks. sum is the running byte count passed to
                    // onProgress; for example, three full reads report 3072.
                    byte[] buffer = new byte[1024];
                    int cur = 0;//当前读取量
                    int sum = 0;//当前总下载量
                    while ((cur = inStream.read(buffer)) != -1) {
                        sum += cur;
                        //写入到文件中
                        fs.write(buffer, 0, cur);
                        if (null != callback) {
                            callback.onProgress(sum, length);
                        }
                    }
                    // Reached only at end of stream; a failure goes to onError instead, and a file
                    // begun is deleted.
                    if (null != callback) {
                        callback.onFinish();
                    }
                    inStream.close();
                    fs.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (null != callback) callback.onError(e);
                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is deleted only when the output stream had been opened. A
                    // failure before that point leaves no file to remove.
                    if (null != fs) new File(saveFile).delete();
                    if (null != callback) callback.onError(e);
                } finally {
                    try {
                        if (null != inStream) inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (null != fs) fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The finally block closes whichever streams were opened and disconnects on
                    // every path, including the exception paths that skip the close calls in the
                    // try block.
                    if (null != conn) conn.disconnect();
                }
            }
        }).start();
    }
}
