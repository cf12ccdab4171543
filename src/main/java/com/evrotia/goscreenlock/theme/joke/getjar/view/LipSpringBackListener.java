/*
 * When the lip spring-back animation ends, logs it and, if the owner still has a lip view, sets
 * its layout height to the lip bitmap's height and its width to wrap content, then removes the
 * animation so the restored size stands.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.view;

import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;

final class LipSpringBackListener implements Animation.AnimationListener {
    final RootView rootView;
    LipSpringBackListener(RootView owner) {
        rootView = owner;
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Log.i("joke", "onAnimationEnd");
        if (rootView.lipView != null) {
            rootView.lipParams.height = rootView.lipBitmap.getHeight();
            rootView.lipParams.width = LayoutParams.WRAP_CONTENT;
            rootView.lipView.setLayoutParams(rootView.lipParams);
            rootView.lipView.clearAnimation();
        }
    }
}
