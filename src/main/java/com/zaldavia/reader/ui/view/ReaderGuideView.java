/*
 * A full-screen overlay that shows the reader's tap zones. It dims the screen, outlines the middle
 * third with gray lines, and draws the same icon and a label string centred in each third of the
 * width. Any tap hides it, calls the listener's showAdvert and writes false to the reader-guide
 * setting. All positions come from the screen size read once in initView, not from the view's own
 * bounds.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.manager.SettingManager;

/**
 * 阅读器引导View
 */
public class ReaderGuideView extends View implements View.OnClickListener {
    private Context mContext;
    //绘制文字Paint
    private Paint mLinePaint,mTitlePaint;
    //屏幕宽高
    private int mWidth,mHeight;
    private Bitmap mGuideBit;
    private IShowAdvert mListener;

    public ReaderGuideView(Context context, IShowAdvert listener){
        super(context);
        initView(context);
        // The listener may be null, and onClick checks for that before calling it.
        this.mListener = listener;
    }

    /**
     * 初始化
     */
    public void initView(Context context) {
        this.mContext = context;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setTextSize(ScreenUtils.dpToPxInt(12));
        mLinePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));

        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(ScreenUtils.dpToPxInt(18));
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.white));

        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        // A zero or negative size from getScreenSize falls back to the ScreenUtils width or
        // height.
        mWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        mHeight = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
        mGuideBit = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.djxf_icon);
        postInvalidate();
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The title paint is reused for every step: first a translucent black fill (alpha 200 of
        // 255) over the whole screen, then a gray stroke. The color is reset on each draw, so the
        // white set in initView is never drawn.
        mTitlePaint.setStyle(Paint.Style.FILL);
        mTitlePaint.setARGB(200, 0,0,0);
        canvas.drawRect(0,0,mWidth,mHeight,mTitlePaint);

        mTitlePaint.setStyle(Paint.Style.STROKE);
        mTitlePaint.setColor(mContext.getResources().getColor(R.color.color_A9A9A9));
        // One vertical line runs down the top third at two-thirds width and the other runs down
        // the bottom third at one-third width. The rectangle frames the centre zone.
        canvas.drawLine(mWidth*2/3,0,mWidth*2/3,mHeight/3,mTitlePaint);
        canvas.drawLine(mWidth/3,mHeight*2/3,mWidth/3,mHeight,mTitlePaint);
        canvas.drawRect(mWidth/3,mHeight/3,mWidth*2/3,mHeight*2/3,mTitlePaint);
        int padding = ScreenUtils.dpToPxInt(20);
        // Each icon is centred in its third and placed 20 dp above mid-height. For example, a
        // width of 1080 and a 120 px icon give x positions of 120, 480 and 840.
        canvas.drawBitmap(mGuideBit,( mWidth/3-mGuideBit.getWidth())/2,mHeight/2 - padding,null);
        canvas.drawBitmap(mGuideBit,( mWidth-mGuideBit.getWidth())/2,mHeight/2 - padding,null);
        canvas.drawBitmap(mGuideBit,mWidth*2/3+( mWidth/3-mGuideBit.getWidth())/2,mHeight/2 - padding,null);
        // Each label is measured with the same paint to centre it in its third. Its baseline sits
        // 40 dp below the icon's top (60 dp minus the 20 dp padding), and it is still drawn in the
        // gray stroke style set above.
        int perFontLength = (int)mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_pre_page2));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_pre_page2),
                (mWidth/3 - perFontLength) / 2,
                mHeight / 2 + ScreenUtils.dpToPxInt(60) - padding, mTitlePaint);
        int menuFontLength = (int)mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_menu));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_menu),
                (mWidth - menuFontLength) / 2,
                mHeight / 2 + ScreenUtils.dpToPxInt(60) - padding, mTitlePaint);

        int nextFontLength = (int)mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_next_page2));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_next_page2),
                mWidth*2/3 + (mWidth/3 - nextFontLength) / 2,
                mHeight / 2 + ScreenUtils.dpToPxInt(60) - padding, mTitlePaint);
    }

    @Override
    public void onClick(View view) {
        // The view is hidden rather than removed from its parent.
        setVisibility(View.GONE);
        if(mListener != null){
            mListener.showAdvert();
        }
        SettingManager.getInstance().setReaderGuide(false);
    }

    public interface  IShowAdvert{
        void showAdvert();
    }

}
