/*
 * Checks which view ids TitleLayout's buttons carry when clicked, by recording getId() of the view
 * each click listener receives.
 */
package com.zaldavia.dev.libs.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.example.libcore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens listen on the back button or its image and switch on R.id.left_image_iv to go back, and
 * on the right button with R.id.right_layout_btn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleLayoutTest {

    @Test
    public void clickedButtonsCarryTheIdsTheScreensSwitchOn() {
        TitleLayout titleLayout = new TitleLayout(RuntimeEnvironment.getApplication(), null);
        List<Integer> ids = new ArrayList<>();
        titleLayout.getLeftLayoutBtn().setOnClickListener(v -> ids.add(v.getId()));
        titleLayout.getLeftImageIv().setOnClickListener(v -> ids.add(v.getId()));
        titleLayout.getRightLayoutBtn().setOnClickListener(v -> ids.add(v.getId()));

        titleLayout.getLeftLayoutBtn().performClick();
        titleLayout.getLeftImageIv().performClick();
        titleLayout.getRightLayoutBtn().performClick();

        // Both left views report R.id.left_image_iv, so a screen switching on that one id handles
        // a tap on the back button and on its image alike; the right button reports
        // R.id.right_layout_btn, and the order follows the three performClick calls.
        assertEquals(Arrays.asList(R.id.left_image_iv, R.id.left_image_iv, R.id.right_layout_btn), ids);
    }
}
