/*
 * Frame layout used as DialogPlus content: an image sized to three quarters of the screen width at
 * the stored image's aspect ratio, with click handling for the close button and the image.
 * ActivityDialog calls setAdvertData, wires dismissListener and onClickListener into the dialog,
 * then passes the dialog back through setData. close either dismisses at once or, when a nonzero
 * center point was given, snapshots the content into a temporary ImageView on the activity's decor
 * view and shrinks it toward that point before dismissing. The listener hears IS_CLOSING when that
 * animation starts and IS_CLOSED from dismissListener.
 */
package com.zaldavia.reader.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.AdvertInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

public class ShowAdvertView extends BaseFrameLayout {

    private Context mContext;
    /**
     * Set by setData after the dialog is built; while null, close and the animation end dismiss
     * nothing.
     */
    private DialogPlus dialogPlus;
    private ImageView imageView;
    private RelativeLayout mRootView;
    private AdvertInfo mAdvertInfo;
    private IShowAdvert mShowAdvertListener;

    //-----------缩放用的的属性变量--------------
    private int mCenterX;//发出点击事件的view的中点的屏幕X坐标
    private int mCenterY;//发出点击事件的view的中点的屏幕Y坐标
    private float mScale;//发出点击事件的view的原大小到新大小的缩放比例

    public ShowAdvertView(Context context) {
        // No listener, so closing sends no DialogStatus callbacks.
        this(context, null);
    }

    public ShowAdvertView(Context context, IShowAdvert listener) {
        super(context);
        mContext = context;
        mShowAdvertListener = listener;
        configViews();
    }

    @Override
    public void configViews() {
        // Inflates with this view as root, so bg_image and root_rl end up inside this frame
        // layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_show_advert_dialog, this);
        imageView = view.findViewById(R.id.bg_image);
        mRootView = view.findViewById(R.id.root_rl);
    }

    public void setData(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    /**
     * 普通图片显示
     * @param advertInfo
     * @param drawable
     */
    public void setAdvertData(AdvertInfo advertInfo, Drawable drawable) {
        // A zero center point makes close take the immediate-dismiss path.
        setAdvertData(advertInfo, drawable, 0, 0, 0);
    }

    /**
     * 从开屏页面过来
     * @param advertInfo
     * @param drawable
     * @param CenterX
     * @param CenterY
     * @param scale
     */
    public void setAdvertData(AdvertInfo advertInfo, Drawable drawable, int CenterX, int CenterY, float scale) {
        mAdvertInfo = advertInfo;
        mCenterX = CenterX;
        mCenterY = CenterY;
        mScale = scale;

        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();
        // Size stored by ShowActivity when Glide delivered the image; 0 when nothing was stored,
        // which skips the resizing below.
        final int imageWidth = spUtil.getInt("image_width", 0);
        final int imageHeight = spUtil.getInt("image_height", 0);

        // Height-to-width ratio; for example a 600x900 image gives 1.5.
        float scaleY = imageHeight * 1.f / imageWidth;
        if (imageWidth > 0 && imageHeight > 0) {
            Point p = new Point();;
            ScreenUtils.getScreenSize(p);
            int screenWidth = p.x > 0? p.x : ScreenUtils.getScreenHeight();

            // For example a 1080-pixel-wide screen gives desWidth 810 and, with ratio 1.5,
            // desHeight 1215.
            int desWidth = (int) (screenWidth * 0.75f);
            int desHeight = (int) (desWidth * scaleY);
            ViewGroup.LayoutParams params = mRootView.getLayoutParams();
            if (params != null) {
                ((FrameLayout.LayoutParams) params).width = desWidth;
                ((FrameLayout.LayoutParams) params).height = desHeight;
                mRootView.setLayoutParams(params);
            }
        }

        // Without a drawable the URL is loaded by Glide straight into the image view.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            Context context = AppUtils.getAppContext();
            Glide.with(context)
                    .load(mAdvertInfo.getImgUrl())
                    .into(imageView);
        }
    }

    public void close() {
        // Only a point at (0, 0) means plain mode; a nonzero value on either axis, such as (500,
        // 0), triggers the animation.
        if (mCenterX == 0 && mCenterY == 0) {
            if (dialogPlus != null) {
                this.dialogPlus.dismiss();
            }
        } else {
            if (mShowAdvertListener != null) {
                // IS_CLOSING goes out before the 800 ms animation; IS_CLOSED follows through
                // dismissListener once onAnimationEnd dismisses the dialog.
                mShowAdvertListener.dialogDismiss(DialogStatus.IS_CLOSING);
            }
            animToTagOnWindows(mRootView, mCenterX, mCenterY, mScale);
        }
    }

    public void animToTagOnWindows(View view, int centerX, int centerY, float scale) {
        int[] screenCoords = new int[2];
        view.getLocationOnScreen(screenCoords);

        // Pivot as a fraction of the view's size; for example a view at x 135 with width 810 and
        // centerX 540 gives (540 - 135) / 810 = 0.5, its horizontal middle.
        float pivotXValue = (centerX - screenCoords[0]) * 1f / view.getMeasuredWidth();
        float pivotYValue = (centerY - screenCoords[1]) * 1f / view.getMeasuredHeight();

        // Scales from full size to scale on both axes about that pivot, so the copy shrinks toward
        // (centerX, centerY).
        ScaleAnimation scaleAnim = new ScaleAnimation(1, scale, 1, scale,
                Animation.RELATIVE_TO_SELF, pivotXValue,
                Animation.RELATIVE_TO_SELF, pivotYValue);

        final ImageView tempMoveView = new ImageView(mContext);
        tempMoveView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Snapshot of the real content; the real view is hidden further down so only this copy is
        // seen moving.
        tempMoveView.setImageBitmap(getViewBitmap(view));

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                view.getMeasuredWidth(), view.getMeasuredHeight());
        // The left and top margins place the copy at the content's position on screen inside the
        // decor view.
        lp.setMargins(screenCoords[0], screenCoords[1], screenCoords[0] + view.getMeasuredWidth(), screenCoords[1] +
                view.getMeasuredHeight());

        tempMoveView.setLayoutParams(lp);

        // The cast requires mContext to be an Activity, otherwise it throws ClassCastException.
        final FrameLayout frameLayout = (FrameLayout) ((Activity) mContext).getWindow().getDecorView().getRootView();
        frameLayout.addView(tempMoveView);

        scaleAnim.setDuration(800);
        scaleAnim.setInterpolator(new DecelerateInterpolator());
        // Keeps the shrunken state after the animation so the copy does not jump back to full size
        // before it is removed.
        scaleAnim.setFillAfter(true);

        scaleAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing here fires dismissListener, which reports IS_CLOSED.
                if (dialogPlus != null) {
                    dialogPlus.dismiss();
                }

                frameLayout.removeView(tempMoveView);
            }
        });

        // Hides the real content before starting so only the shrinking copy is visible.
        view.setVisibility(View.GONE);
        tempMoveView.startAnimation(scaleAnim);
    }

    public static Bitmap getViewBitmap(View view) {
        // Uses the laid-out width and height; a zero size makes createBitmap throw
        // IllegalArgumentException. ARGB_4444 keeps transparency at half the memory of ARGB_8888.
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(viewBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return viewBitmap;
    }

    public OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            if (mShowAdvertListener != null) {
                mShowAdvertListener.dialogDismiss(DialogStatus.IS_CLOSED);
            }
        }
    };

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Handles only the close button and the image; any other id does nothing.
            switch (view.getId()) {
                case R.id.btn_close:
                    close();
                    break;
                case R.id.bg_image:
                    if (mAdvertInfo == null) return;
                    // Type "0" opens book details with extendData as the BookId; any other type
                    // opens a web page with extendData as the URL, type "1" adding
                    // showNavigationBar and type "2" the isPay action. Empty extendData does
                    // nothing.
                    if ("0".equals(mAdvertInfo.getType())) {
                        if (!TextUtils.isEmpty(mAdvertInfo.getExtendData())) {
                            // Started for a result with DIALOG_REQUEST_ID, so the hosting
                            // activity's onActivityResult receives it.
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("BookId", mAdvertInfo.getExtendData());
                            ((Activity) mContext).startActivityForResult(intent, Constant.DIALOG_REQUEST_ID);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mAdvertInfo.getExtendData())) {
                            Intent intent = new Intent(mContext, WebH5Activity.class);
                            if ("1".equals(mAdvertInfo.getType())) {
                                intent.putExtra("showNavigationBar", true);
                            } else if ("2".equals(mAdvertInfo.getType())) {
                                intent.setAction("isPay");
                            }
                            intent.putExtra("url", mAdvertInfo.getExtendData());
                            ((Activity) mContext).startActivityForResult(intent, Constant.DIALOG_REQUEST_ID);
                        }

                    }
                    break;
            }
        }
    };
}
