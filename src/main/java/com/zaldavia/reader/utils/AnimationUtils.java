/*
 * Plays a one-shot shake on a view by driving scaleX, scaleY and rotation from keyframes in a
 * single ObjectAnimator, so all three share one timeline. The shorter overload delegates with an
 * 800 ms duration.
 */
package com.zaldavia.reader.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * 抖动动画工具类
 */
public class AnimationUtils {

    public static void startShakeByPropertyAnim(View view, float scaleSmall, float scaleBig, float shakeDegrees) {
        startShakeByPropertyAnim(view, scaleSmall, scaleBig, shakeDegrees, 800);
    }

    public static void startShakeByPropertyAnim(View view, float scaleSmall, float scaleBig, float shakeDegrees, long duration) {
        // A null view returns without creating an animator.
        if (null == view) {
            return;
        }

        // Scale starts at 1, drops to scaleSmall at a quarter of the run and rises to scaleBig at
        // half. It holds there until three quarters, then returns to 1 at the end.
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleBig), Keyframe.ofFloat(0.75f, scaleBig), Keyframe.ofFloat(1f, 1.0f));
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, 1.0f), Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleBig), Keyframe.ofFloat(0.75f, scaleBig), Keyframe.ofFloat(1f, 1.0f));
        // Rotation peaks every fifth of the run, alternating sides five times (minus, plus, minus,
        // plus, minus) and passing through 0 between peaks. At 800 ms, each tenth lasts 80 ms.
        PropertyValuesHolder rotationValuesHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees),
                Keyframe.ofFloat(0.2f, 0f),
                Keyframe.ofFloat(0.3f, shakeDegrees),
                Keyframe.ofFloat(0.4f, 0f),
                Keyframe.ofFloat(0.5f, -shakeDegrees),
                Keyframe.ofFloat(0.6f, 0f),
                Keyframe.ofFloat(0.7f, shakeDegrees),
                Keyframe.ofFloat(0.8f, 0f),
                Keyframe.ofFloat(0.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXValuesHolder, scaleYValuesHolder, rotationValuesHolder);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }
}
