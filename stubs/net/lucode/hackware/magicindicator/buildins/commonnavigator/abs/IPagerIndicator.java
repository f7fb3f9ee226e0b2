package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** Replacement for MagicIndicator (not served): a mark under the titles that follows the pager. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The titles' bounds, in page order. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
