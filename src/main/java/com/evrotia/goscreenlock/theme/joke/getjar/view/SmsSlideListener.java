package com.evrotia.goscreenlock.theme.joke.getjar.view;

import android.view.animation.Animation;

final class SmsSlideListener implements Animation.AnimationListener {
    final RootView rootView;
    SmsSlideListener(RootView owner) {
        rootView = owner;
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Puts the sms view back at its rest place (no left margin, as initViews leaves it), then
     * drops the finished animation.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        if (rootView.smsView != null) {
            rootView.smsParams.leftMargin = 0;
            rootView.smsView.setLayoutParams(rootView.smsParams);
            rootView.smsView.invalidate();
            rootView.smsView.clearAnimation();
        }
    }
}
