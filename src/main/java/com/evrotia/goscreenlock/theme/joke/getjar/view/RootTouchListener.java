/*
 * Handles touches for the owner's lip, call and sms views and for its three theme icons, branching
 * on which view got the event. A press on one of the three slide targets counts only while the
 * owner's touchEnabled is set. It then calls resetTouchState, records the active slot, and changes
 * that target's look or hides a companion view. Any event on a theme icon, with no action check,
 * writes the static themeId and swaps the background, mouth, face and icon images to that theme.
 * It returns false, so the touched view's own handling still runs.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.view;

import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.joke.getjar.R;

final class RootTouchListener implements View.OnTouchListener {
    final RootView rootView;
    RootTouchListener(RootView owner) {
        rootView = owner;
    }
	@Override
	public final boolean onTouch(View view, MotionEvent e) {
    	if (view == rootView.lipView) {
    		if (e.getAction() == MotionEvent.ACTION_DOWN && rootView.touchEnabled) {
    			RootView.resetTouchState(rootView);
    			rootView.activeSlot = RootView.lipSlot;
    			// The face image follows the current static theme; any other id leaves the face
    			// unchanged.
    			switch (RootView.themeId) {
    			case RootView.blueTheme:
    				rootView.faceView.setImageResource(R.drawable.blue_2);
    				break;
    				
    			case RootView.yellowTheme:
    				rootView.faceView.setImageResource(R.drawable.yellow_2);
    				break;
    				
    			case RootView.redTheme:
    				rootView.faceView.setImageResource(R.drawable.red_2);
    				break;
				default:
					break;
    			}
    			rootView.arrowView.setVisibility(View.GONE);
    		}
    	} else if (view == rootView.callView) {
    		if (e.getAction() == MotionEvent.ACTION_DOWN && rootView.touchEnabled) {
    			RootView.resetTouchState(rootView);
    			rootView.activeSlot = RootView.callSlot;
    			// The sms view is hidden only when the owner's smsState is not 0.
    			if (rootView.smsState != 0) {
					rootView.smsView.setVisibility(View.GONE);
				}
    			rootView.callView.setPressedIcon();
    		}
    	} else if (view == rootView.smsView) {
    		if (e.getAction() == MotionEvent.ACTION_DOWN && rootView.touchEnabled) {
    			RootView.resetTouchState(rootView);
    			rootView.activeSlot = RootView.smsSlot;
    			// The call view is hidden only when the owner's callState is not 0.
    			if (rootView.callState != 0) {
					rootView.callView.setVisibility(View.GONE);
				}
    			rootView.smsView.setPressedIcon();
    		}
    	} else if (view == rootView.blueIcon) {
    		// These theme branches run on every action of a gesture, down, move or up, and set the
    		// same images each time.
    		RootView.themeId = RootView.blueTheme;
    		rootView.setBackgroundResource(R.drawable.bg);
    		rootView.mouthView.setImageResource(R.drawable.blue_mouth);
    		rootView.faceView.setImageResource(R.drawable.blue_1);
    		// The chosen theme's icon shows the charge_now image, while the other two show their
    		// own color images.
    		rootView.blueIcon.setImageResource(R.drawable.charge_now);
    		rootView.yellowIcon.setImageResource(R.drawable.yellow);
    		rootView.redIcon.setImageResource(R.drawable.red);
    	} else if (view == rootView.yellowIcon) {
    		RootView.themeId = RootView.yellowTheme;
    		rootView.setBackgroundResource(R.drawable.yellow_bg);
    		rootView.mouthView.setImageResource(R.drawable.yellow_mouth);
    		rootView.faceView.setImageResource(R.drawable.yellow_1);
    		rootView.blueIcon.setImageResource(R.drawable.blue);
    		rootView.yellowIcon.setImageResource(R.drawable.charge_now);
    		rootView.redIcon.setImageResource(R.drawable.red);
    	} else if (view == rootView.redIcon) {
    		RootView.themeId = RootView.redTheme;
    		rootView.setBackgroundResource(R.drawable.red_bg);
    		rootView.mouthView.setImageResource(R.drawable.red_mouth);
    		rootView.faceView.setImageResource(R.drawable.red_1);
    		rootView.blueIcon.setImageResource(R.drawable.blue);
    		rootView.yellowIcon.setImageResource(R.drawable.yellow);
    		rootView.redIcon.setImageResource(R.drawable.charge_now);
    	}

    	return false;
    }
}
