/*
 * Provides a comment input bar with a paged emoji panel and sends the text through
 * BookCommentPresenter. Emoji names are read from the assets folder "face.png" and laid out 24 to
 * a page (6 columns by 4 rows), with one dot per page. Tapping an emoji inserts a "#[name]#"
 * marker at the cursor, shown as its image. On send, the user must pass a stored flag check, and
 * the text must be non-empty. Markers are then rewritten, and the text goes out as a new topic or
 * as a reply, depending on setReplay, using the ids set through setBookId and setTid.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookCommentEntity;
import com.zaldavia.reader.bean.ReplayComment;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.adapter.FaceGVAdapter;
import com.zaldavia.reader.ui.adapter.FaceVPAdapter;
import com.zaldavia.reader.ui.contract.BookCommentContract;
import com.zaldavia.reader.ui.presenter.BookCommentPresenter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentEditView extends BaseFrameLayout<BookCommentPresenter> implements BookCommentContract.View {
    private BaseActivity baseActivity;
    @BindView(R.id.tvEmoji)
    ImageView tvEmoji;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.clear_iv)
    ImageView clearBtn;
    @BindView(R.id.chat_face_container)
    LinearLayout faceContainer;
    @BindView(R.id.face_viewpager)
    ViewPager viewPager;
    @BindView(R.id.face_dots_container)
    LinearLayout faceDotsContainer;
    private Context context;

    String bookId = "";
    String tid = "";
    private boolean isReplay = false;

    /**
     * Shows the clear button only while the field holds text, and hides it once the text is empty.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                if (!editText.equals(charSequence.toString())) {
                    editText.setEnabled(true);
                }
            }
            if (str.length() > 0) {
                clearBtn.setVisibility(VISIBLE);
            } else {
                clearBtn.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvEmoji:
                    faceShowHide();
                    break;
                case R.id.editText:
                    faceContainer.setVisibility(GONE);
                    break;
                // Order on send: hide the keyboard, redirect to login if the stored flag is false,
                // reject blank text with a toast, then rewrite emoji markers and submit.
                case R.id.tvSend:
                    if (null != baseActivity)
                        baseActivity.hideSoftKeyboard();
                    // If "guide_activity" is false, LoginActivity is started for a result and
                    // nothing is sent. Without a baseActivity, the send is still abandoned.
                    if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        if (baseActivity != null) {
                            Intent intent = new Intent(baseActivity, LoginActivity.class);
                            baseActivity.startActivityForResult(intent, Constant.REQUEST_LOGIN);
                        }
                        return;
                    }
                    faceContainer.setVisibility(GONE);
                    String value = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.showToast(R.string.text_comment_empty);
                        return;
                    }
                    // Turns the inserted markers into the sent form. For example,
                    // "#[face.png/smile.png]#" becomes "[em=smile]". Markers whose name lacks the
                    // "face.png/" prefix or the ".png" suffix are only partly rewritten.
                    value = value.replace("#[face.png/", "[em=").replace(".png]#", "]");
                    if (isReplay) {
                        addReplyComment(value);
                    } else {
                        addTopic(value);
                    }

                    break;
                case R.id.clear_iv:
                    editText.setText("");
                    break;

            }

        }
    };
    /**
     * 存储所有表情页
     */
    private List<View> views = new ArrayList<>();
    /**
     * 每页多少列
     */
    private int columns = 6;
    /**
     * 每页多少行
     */
    private int rows = 4;
    /**
     * 表情list
     */
    private ArrayList<String> staticFacesList = new ArrayList<>();


    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Guards against a page index with no matching dot. It clears every dot, then marks
            // the current one, so only one dot is ever shown selected.
            if (faceDotsContainer.getChildCount() > i) {
                for (int j = 0; j < faceDotsContainer.getChildCount(); j++) {
                    faceDotsContainer.getChildAt(j).setSelected(false);
                }
                faceDotsContainer.getChildAt(i).setSelected(true);

            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public CommentEditView(Context context) {
        super(context);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * ButterKnife must bind the fields before initView and bindEvent run, because both use the
     * bound views. The presenter is created before any send can reach mPresenter.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comment_edit, this);
        ButterKnife.bind(this, this);
        initPresenter(new BookCommentPresenter(context, this));
        initView();
        bindEvent();
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void initView() {
        initStaticFaces();
        InitViewPager();
    }

    public void bindEvent() {
        tvEmoji.setOnClickListener(onClickListener);
        tvSend.setOnClickListener(onClickListener);
        editText.setOnClickListener(onClickListener);
        editText.addTextChangedListener(textWatcher);
        clearBtn.setOnClickListener(onClickListener);
        // Focus goes to the input as soon as events are wired.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTopic(BookCommentEntity bookCommentEntity) {

    }

    @Override
    public void showReplyComment(List<ReplayComment> replayCommentList) {

    }

    @Override
    public void onCompleted() {

    }

    /**
     * Does nothing until setBaseActivity has been called. Hides the emoji panel so it and the
     * keyboard are not shown together.
     */
    public void showSoftKeyboard() {
        if (null != baseActivity) {
            baseActivity.showSoftKeyboard();
            faceContainer.setVisibility(GONE);
        }
    }

    /**
     * Toggles the panel. When opening, it asks for the keyboard to be hidden first and shows the
     * panel 50 ms later, not in the same pass.
     */
    private void faceShowHide() {
        if (faceContainer.getVisibility() == VISIBLE) {
            faceContainer.setVisibility(GONE);
        } else {
            if (null != baseActivity)
                baseActivity.hideSoftKeyboard();
            faceContainer.postDelayed(() -> faceContainer.setVisibility(VISIBLE), 50);
        }
    }


    /**
     * 初始化表情
     */
    private void initStaticFaces() {
        try {
            // Lists the file names in the asset folder "face.png". If listing throws, the
            // exception is printed, and whatever was already added stays in the list.
            String[] faces = context.getAssets().list("face.png");
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            // Drops the delete-icon asset so it is not offered as an emoji.
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据表情数量以及GridView设置的行数和列数计算Pager数量
     */
    private int getPagerCount() {
        // Rounds up to whole pages of columns*rows (24) faces. For example, 50 faces give 2 full
        // pages plus 1 partial page, so 3 pages; 48 faces give exactly 2 pages.
        int count = staticFacesList.size();
        return count % (columns * rows) == 0 ? count / (columns * rows) : count
                / (columns * rows) + 1;
    }

    private void InitViewPager() {
        // 获取页数
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            // These sizes are in pixels, since ViewGroup.LayoutParams takes raw pixel values.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16,
                    16);
            faceDotsContainer.addView(dotsItem(i), params);
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        viewPager.setAdapter(mVpAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // Marks the first dot to match the ViewPager's starting page 0.
        faceDotsContainer.getChildAt(0).setSelected(true);
    }

    /**
     * 文字 + 图片表情混排
     */
    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            // The span covers the whole marker, so the image is drawn in its place, but the
            // underlying text keeps the marker for the rewrite on send. If opening or decoding the
            // asset throws, the builder is returned with the plain marker and no image.
            String tempText = "#[" + png + "]#";
            sb.append(tempText);
            try (InputStream in = AppUtils.getAssets().open(png)) {
                sb.setSpan(new ImageSpan(context, BitmapFactory.decodeStream(in)), sb.length() - tempText.length(), sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 初始化显示表情
     * 获取每个页面
     */
    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = layout.findViewById(R.id.chart_face_gv);

        List<String> subList = new ArrayList<>();
        // Takes this page's slice, from position*24 up to the next multiple of 24, capped at the
        // list size. With 50 faces, page 2 gets indices 48 and 49.
        subList.addAll(staticFacesList.subList(position * columns * rows,
                (columns * rows * (position + 1)) > staticFacesList.size() ? staticFacesList
                        .size() : (columns * rows * (position + 1))));
        gridview.setAdapter(new FaceGVAdapter(subList, context));
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon,
                                    long id) {
                try {
                    LinearLayout ll = (LinearLayout) view;

                    // Reads the face name from the item's second child, which is expected to be a
                    // TextView inside a LinearLayout. Any cast or index failure is caught and
                    // printed, and nothing is inserted.
                    TextView tv = (TextView) ll.getChildAt(1);
                    String png = tv.getText().toString();
                    insert(getFace(png));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return gridview;
    }

    /**
     * 表情页对应的下标点
     */
    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = layout.findViewById(R.id.face_dot);
        // The dot's view id is set to its page index.
        iv.setId(position);
        return iv;
    }

    /**
     * Replaces any selected range with the text: it deletes the selection first, then inserts at
     * the resulting cursor, which is the old selection start.
     */
    private void insert(CharSequence text) {
        int start = Selection.getSelectionStart(editText.getText());
        int end = Selection.getSelectionEnd(editText.getText());
        //判断有没有选中文本
        if (start != end) {
            editText.getText().replace(start, end, "");
        }
        int index = Selection.getSelectionEnd(editText.getText());
        editText.getText().insert(index, text);
    }

    public void setReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * 添加讨论话题
     */
    private void addTopic(String requestContent) {
        // With no book id, nothing is sent, and the typed text is left in place. The field is
        // cleared only after the request is handed to the presenter.
        if (!TextUtils.isEmpty(bookId)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("content", requestContent);
            mPresenter.addTopic(params);
            editText.setText("");
        }
    }

    private void addReplyComment(String requestContent) {
        // A reply needs both the topic id and the book id; if either is empty, nothing is sent and
        // the text stays.
        if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(bookId)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("tid", tid);
            params.put("content", requestContent);
            mPresenter.addReplyComment(params);
            editText.setText("");
        }
    }

}
