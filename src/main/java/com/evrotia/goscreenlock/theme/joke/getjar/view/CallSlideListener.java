/*
 * Ends a slide of the owner's call view by moving it through layout instead of animation: to the
 * bottom-left with no margin when the owner's smsState is 0, otherwise half a screen width from
 * the left, then redraws it and clears the finished animation.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.view;

import android.view.Gravity;
import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.joke.getjar.util.SystemUtils;

final class CallSlideListener implements Animation.AnimationListener {
    final RootView rootView;
    CallSlideListener(RootView owner) {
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
        if (rootView.callView != null) {
            if (rootView.smsState == 0) {
                rootView.callParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                rootView.callParams.leftMargin = 0;
                rootView.callView.setLayoutParams(rootView.callParams);
            } else {
                // Gravity keeps whatever callParams already holds; a 1080-pixel screen gives a
                // 540-pixel margin.
                rootView.callParams.leftMargin = SystemUtils.screenWidth / 2;
                rootView.callView.setLayoutParams(rootView.callParams);
            }
            rootView.callView.invalidate();
            rootView.callView.clearAnimation();
        }
    }
}
