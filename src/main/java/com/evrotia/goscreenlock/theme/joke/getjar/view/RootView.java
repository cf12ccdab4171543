/*
 * Builds a lock screen on a FrameLayout from image and custom child views whose sizes and margins
 * are computed from the screen size, and turns drags into calls to
 * SystemUtils.sendUnlockBroadcast. initViews creates the children from the constructor. onStart
 * applies a full state Bundle, and onMonitor applies single updates keyed by "type". onTouchEvent
 * measures movement from ACTION_DOWN and stretches or moves the view chosen by activeSlot. On
 * ACTION_UP it broadcasts when the drag passed a quarter of the screen, then plays a return
 * animation whose listener receives this view. onResume and onPause start and stop the arrow and
 * battery animations, and onDestroy releases bitmaps and child resources.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.joke.getjar.R;
import com.evrotia.goscreenlock.theme.joke.getjar.util.SystemUtils;

/*
 * Root lock screen view
 * it manages and coordinates other views
 */
public class RootView extends FrameLayout {
	/**
	 * Static, so it is shared by all instances; when false, crossing a drag threshold does not
	 * vibrate. onStart overwrites it from the "isquake" key.
	 */
	public static boolean shakeEnabled = true;
	/**
	 * Values of activeSlot that select which view a drag moves; they only need to differ from each
	 * other and from the initial 0.
	 */
	static final int callSlot = 115;
	static final int smsSlot = 116;
	static final int lipSlot = 114;
	/**
	 * Theme codes compared with themeId to choose the background, the face and mouth images, and
	 * which color icon shows charge_now instead.
	 */
	static final int blueTheme = 120;
	static final int redTheme = 122;
	static final int yellowTheme = 121;
	/**
	 * Static; it is read when children are built and again on lip release to restore the face
	 * image.
	 */
	static int themeId = blueTheme; // Default exhibit the blue theme
	/**
	 * When onStart sets this, it shifts the vertical margins down by the status bar height, or by
	 * half of it for the centred views.
	 */
	public static boolean isFullscreen = false;

	// Define various views components
	ImageView blueIcon = null;
	ImageView redIcon = null;
	ImageView yellowIcon = null;
	private TextView batteryText = null;
	private ChargeView batteryView = null;
	ImageView lipView = null;
	ImageView faceView = null;
	ImageView mouthView = null;
	PhoneView callView = null;
	SmsView smsView = null;
	ArrowHintView arrowView = null;

	// Define various LayoutParams
	private LayoutParams blueIconParams = null;
	private LayoutParams redIconParams = null;
	private LayoutParams yellowIconParams = null;
	LayoutParams lipParams = null;
	private LayoutParams faceParams = null;
	private LayoutParams mouthParams = null;
	private LayoutParams batteryParams = null;
	private LayoutParams batteryTextParams = null;
	LayoutParams callParams = null;
	LayoutParams smsParams = null;
	private LayoutParams arrowParams = null;

	private Context context = null;
	private DisplayMetrics displayMetrics = null;

	// Define some important variables
	private int screenWidth = 480;
	private int screenHeight = 800;
	/**
	 * Values passed to the views' setCount; 0 is treated as none and drives the show, hide and
	 * position choices.
	 */
	int callState = 10;
	int smsState = 10;
	private int batteryState = 0;
	private int batteryLevel = 0;
	/**
	 * Touch position at ACTION_DOWN. deltaX and deltaY measure from here and stay set after
	 * ACTION_UP for the thresholds and the return animations.
	 */
	private float downY = 0;
	private float downX = 0;
	private float moveY = 0;
	private float moveX = 0;
	private int deltaY = 0;
	private int deltaX = 0;
	/**
	 * Counts consecutive MOVE events beyond the threshold; vibration fires only when it reaches 1,
	 * so once per crossing.
	 */
	private int pullCount = 0;
	/**
	 * Set true by resetTouchState and false on ACTION_UP; MOVE events change layouts only while it
	 * is true.
	 */
	boolean dragging = false;
	/**
	 * Holds one of the slot codes; 0 or any other value makes MOVE and UP ignore the drag.
	 */
	int activeSlot = 0;
	Bitmap lipBitmap = null;
	/**
	 * Cleared once a drag passes the unlock threshold, so later moves and releases are ignored
	 * until onResume sets it again.
	 */
	boolean touchEnabled = true;

	/**
	 * Touch listener shared by the draggable views
	 */
	private OnTouchListener touchListener = new RootTouchListener(this);

	public RootView(Context context) {
		super(context);
		initViews(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Always makes the view visible, but copies state only when a bundle is given; missing keys
	 * read as false or 0 under Bundle's defaults.
	 */
	public void onStart(Bundle bundle) {
		this.setVisibility(View.VISIBLE);
		if (bundle != null) {
			shakeEnabled = bundle.getBoolean("isquake");
			callState = bundle.getInt("call");
			smsState = bundle.getInt("sms");
			batteryState = bundle.getInt("batterystate");
			batteryLevel = bundle.getInt("batterylevel");
			isFullscreen = bundle.getBoolean("isfullscreen");

			// Load StatusBarHeight
			SystemUtils.loadStatusBarHeight(context);

			// Gets Views initial State
			if (callState != 0 && smsState != 0) {
				callView.setVisibility(View.VISIBLE);
				smsView.setVisibility(View.VISIBLE);
			} else if (callState != 0 && smsState == 0) {
				callParams.leftMargin = 0;
				callView.setLayoutParams(callParams);
				callView.setVisibility(VISIBLE);
			} else if (callState == 0 && smsState != 0) {
				smsView.setVisibility(View.VISIBLE);
			}
			// Battery states 1 and 3 show the indicator; other values leave it as initViews made
			// it.
			if (batteryState == 1 || batteryState == 3) {
				batteryView.setVisibility(View.VISIBLE);
				batteryText.setVisibility(View.VISIBLE);
			}
			// Sets the batteryText
			if (batteryText != null) {
				// For "100%" the right margin drops from the 15dp set in initViews to 10dp.
				if (batteryLevel == 100) {
					batteryTextParams.rightMargin = SystemUtils.dpToPx(10);
				}
				batteryText.setText(batteryLevel + "%");
			}

			// Sets Views Params and StatusBarHeight has been taken into account
			if (isFullscreen) {
				batteryParams.topMargin = (SystemUtils.screenHeight - SystemUtils
						.dpToPx(50)) + SystemUtils.statusBarHeight;
				lipParams.topMargin = (int) (SystemUtils.screenHeight * 0.33125F)
						+ SystemUtils.statusBarHeight / 2;
				mouthParams.topMargin = (int) (SystemUtils.screenHeight * 0.33125F)
						+ SystemUtils.statusBarHeight / 2;
				faceParams.topMargin = (int) (0.1125F * SystemUtils.screenHeight)
						+ SystemUtils.statusBarHeight / 2;
				arrowParams.topMargin = (int) (0.3375F * SystemUtils.screenHeight)
						+ lipBitmap.getHeight() + SystemUtils.statusBarHeight / 2;
			}
		}
	}

	/**
	 * Stores the screen size in SystemUtils first, because every size and margin below reads
	 * SystemUtils.screenWidth, screenHeight or dpToPx. The order of addView sets the drawing
	 * order, so later children draw above earlier ones.
	 */
	private void initViews(Context context) {
		// Init system variables
		this.context = context;
		displayMetrics = context.getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		SystemUtils.screenWidth = screenWidth;
		SystemUtils.screenHeight = screenHeight;

		// Init density
		SystemUtils.initDensity(context);

		// Create BlueIcon View
		blueIcon = new ImageView(this.context);
		// The icon of the current theme shows charge_now instead of its color image.
		if (themeId == blueTheme) {
			blueIcon.setImageResource(R.drawable.charge_now);
		} else {
			blueIcon.setImageResource(R.drawable.blue);
		}
		// Icons are a tenth of the screen height tall, e.g. 80px on an 800px screen, sit
		// bottom-left and are spaced by left margins of 26/3dp, 50dp and 90dp.
		blueIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtils.screenHeight / 10);
		blueIconParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		blueIconParams.leftMargin = SystemUtils.dpToPx(26.0f / 3f);
		blueIcon.setLayoutParams(blueIconParams);
		blueIcon.setOnTouchListener(touchListener);
		addView(blueIcon);

		// Create YellowIcon View
		yellowIcon = new ImageView(this.context);
		if (themeId == yellowTheme) {
			yellowIcon.setImageResource(R.drawable.charge_now);
		} else {
			yellowIcon.setImageResource(R.drawable.yellow);
		}
		yellowIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtils.screenHeight / 10);
		yellowIconParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		yellowIconParams.leftMargin = SystemUtils.dpToPx(50);
		yellowIcon.setLayoutParams(yellowIconParams);
		yellowIcon.setOnTouchListener(touchListener);
		addView(yellowIcon);

		// Create RedIcon View
		redIcon = new ImageView(this.context);
		if (themeId == redTheme) {
			redIcon.setImageResource(R.drawable.charge_now);
		} else {
			redIcon.setImageResource(R.drawable.red);
		}
		redIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SystemUtils.screenHeight / 10);
		redIconParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		redIconParams.leftMargin = SystemUtils.dpToPx(90);
		redIcon.setLayoutParams(redIconParams);
		redIcon.setOnTouchListener(touchListener);
		addView(redIcon);

		// Create Animation View
		batteryView = new ChargeView(this.context);
		batteryParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		batteryParams.gravity = Gravity.LEFT;
		// Placed a third of the width plus 30dp from the left and 50dp above the bottom edge;
		// onStart may push it lower in fullscreen.
		batteryParams.leftMargin = SystemUtils.screenWidth / 3 + SystemUtils.dpToPx(30);
		batteryParams.topMargin = SystemUtils.screenHeight - SystemUtils.dpToPx(50);
		batteryView.setLayoutParams(batteryParams);
		batteryView.setVisibility(View.GONE);
		addView(batteryView);

		// Create BatteryText View
		batteryText = new TextView(this.context);
		batteryTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		batteryTextParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		batteryTextParams.rightMargin = SystemUtils.dpToPx(15);
		batteryTextParams.bottomMargin = SystemUtils.dpToPx(11);
		batteryText.setTextColor(0xFFFFFFFF);
		batteryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		batteryText.setText(batteryLevel + "%");
		batteryText.setLayoutParams(batteryTextParams);
		batteryText.setVisibility(View.GONE);
		addView(batteryText);

		// Create Call View
		callView = new PhoneView(this.context);
		// Call and sms rows are half the width and a thirteenth of the height, 45dp above the
		// bottom. Call starts in the right half and sms at the left edge, and both stay GONE until
		// a nonzero state arrives.
		callParams = new LayoutParams(SystemUtils.screenWidth / 2, SystemUtils.screenHeight / 13);
		callParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		callParams.bottomMargin = SystemUtils.dpToPx(45);
		callParams.leftMargin = SystemUtils.screenWidth / 2;
		callView.setLayoutParams(callParams);
		callView.setVisibility(View.GONE);
		callView.setOnTouchListener(touchListener);
		addView(callView);

		// Create SMS View
		smsView = new SmsView(this.context);
		smsParams = new LayoutParams(SystemUtils.screenWidth / 2, SystemUtils.screenHeight / 13);
		smsParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		smsParams.bottomMargin = SystemUtils.dpToPx(45);
		smsView.setLayoutParams(smsParams);
		smsView.setVisibility(View.GONE);
		smsView.setOnTouchListener(touchListener);
		addView(smsView);

		// Create Lip View
		lipView = new ImageView(this.context);
		// Decoded for its height, which is the lip's rest height for stretching, for the
		// spring-back scale and for the arrow position; the lip view itself shows the drawable as
		// its background.
		lipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lip);
		lipParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lipParams.gravity = Gravity.CENTER_HORIZONTAL;
		lipParams.topMargin = (int) (0.33125F * SystemUtils.screenHeight);
		lipView.setLayoutParams(lipParams);
		lipView.setOnTouchListener(touchListener);
		lipView.setBackgroundResource(R.drawable.lip);
		addView(lipView);

		// Create Face View
		faceView = new ImageView(this.context);
		faceParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		faceParams.gravity = Gravity.CENTER_HORIZONTAL;
		faceParams.topMargin = (int) (0.1125F * SystemUtils.screenHeight);
		faceView.setLayoutParams(faceParams);
		addView(faceView);

		// Create Mouth View
		mouthView = new ImageView(this.context);
		mouthParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mouthParams.gravity = Gravity.CENTER_HORIZONTAL;
		mouthParams.topMargin = (int) (0.33125F * SystemUtils.screenHeight);
		mouthView.setLayoutParams(mouthParams);
		addView(mouthView);

		// Sets background and icon
		switch (themeId) {
		case blueTheme:
			setBackgroundResource(R.drawable.bg);
			faceView.setImageResource(R.drawable.blue_1);
			mouthView.setImageResource(R.drawable.blue_mouth);
			break;
		case yellowTheme:
			setBackgroundResource(R.drawable.yellow_bg);
			faceView.setImageResource(R.drawable.yellow_1);
			mouthView.setImageResource(R.drawable.yellow_mouth);
			break;
		case redTheme:
			setBackgroundResource(R.drawable.red_bg);
			faceView.setImageResource(R.drawable.red_1);
			mouthView.setImageResource(R.drawable.red_mouth);
			break;
		}

		// Create Arrow Hint View
		arrowView = new ArrowHintView(this.context);
		arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowParams.gravity = Gravity.TOP;
		// The arrow sits just under the lip, at 0.3375 of the height plus the lip bitmap height,
		// and 7dp left of the horizontal centre.
		arrowParams.topMargin = (int) (0.3375F * SystemUtils.screenHeight)
				+ lipBitmap.getHeight();
		arrowParams.leftMargin = SystemUtils.screenWidth / 2 - SystemUtils.dpToPx(7);
		arrowView.setLayoutParams(arrowParams);
		addView(arrowView);

	}

	/**
	 * Starts a drag on the touched target; the caller then writes activeSlot.
	 */
	static void resetTouchState(RootView view) {
		view.dragging = true;
		view.pullCount = 0;
	}

	/**
	 * Handles dragging of the lip, call and sms views
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Deltas are cleared here, so a release with no movement reads 0 and starts no
			// animation.
			downY = event.getY();
			downX = event.getX();
			deltaY = 0;
			deltaX = 0;
		}

		// ACTION_MOVE
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (touchEnabled) {
				if (dragging) {
					moveY = event.getY();
					moveX = event.getX();
					deltaY = (int) (moveY - downY);
					deltaX = (int) (moveX - downX);

					switch (activeSlot) {
					case lipSlot:
						// Only downward pulls stretch the lip; an upward move keeps the last
						// height.
						if (deltaY > 0) {
							// Example: screenHeight 800 gives a 200px threshold. pullCount resets
							// when the drag falls back under it, so crossing again vibrates again.
							if (deltaY > SystemUtils.screenHeight / 4) {
								pullCount++;
								if (pullCount == 1 && shakeEnabled) {
									SystemUtils.vibrateShort(context);
								}
							} else {
								pullCount = 0;
							}
							// Height grows by the drag distance; a 100px bitmap pulled 150px
							// becomes 250px tall.
							lipParams.height = lipBitmap.getHeight() + deltaY;
							lipParams.width = LayoutParams.WRAP_CONTENT;

							lipView.setLayoutParams(lipParams);
						}
						break;
					case callSlot:
						if (deltaX > 0) {
							if (deltaX > SystemUtils.screenWidth / 4) {
								pullCount++;
								if (pullCount == 1 && shakeEnabled) {
									SystemUtils.vibrateShort(context);
								}
							} else {
								pullCount = 0;
							}
							// Call moves from margin 0 when it is alone, or from screenWidth/2
							// when sms shares the row; width 480 and deltaX 60 give 300.
							if (smsState == 0) {
								callParams.leftMargin = deltaX;
							} else {
								callParams.leftMargin = SystemUtils.screenWidth / 2 + deltaX;
							}
							callView.setLayoutParams(callParams);
							callView.invalidate();
						}
						break;
					case smsSlot:
						if (deltaX > 0) {
							if (deltaX > SystemUtils.screenWidth / 4) {
								pullCount++;
								if (pullCount == 1 && shakeEnabled) {
									SystemUtils.vibrateShort(context);
								}
							} else {
								pullCount = 0;
							}
							// Sms always starts at the left edge, so its margin is just the drag
							// distance.
							smsParams.leftMargin = deltaX;
							smsView.setLayoutParams(smsParams);
							smsView.invalidate();
						}
						break;
					}
				}
			}
		}
		// ACTION_UP
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (touchEnabled) {
				dragging = false;
				switch (activeSlot) {
				case lipSlot:
					// The face image is restored on every lip release, before the threshold check.
					switch (themeId) {
					case blueTheme:
						faceView.setImageResource(R.drawable.blue_1);
						break;
					case yellowTheme:
						faceView.setImageResource(R.drawable.yellow_1);
						break;
					case redTheme:
						faceView.setImageResource(R.drawable.red_1);
						break;
					}

					// Past a quarter of the height the broadcast is sent with a null target and
					// touch stays disabled; the break skips showing the arrow again.
					if (deltaY > SystemUtils.screenHeight / 4) {
						touchEnabled = false;
						SystemUtils.sendUnlockBroadcast(context, null);
						springBackAnimation();
						break;
					} else if (deltaY > 0) {
						springBackAnimation();
					}
					arrowView.setVisibility(View.VISIBLE);
					break;
				case callSlot:
					// Call and sms releases pass "phone" or "sms". Unlike the lip case, the icon
					// reset and the sibling view's reappearance still run after an unlock.
					if (deltaX > SystemUtils.screenWidth / 4) {
						touchEnabled = false;
						SystemUtils.sendUnlockBroadcast(context, "phone");
						slideCallAnimation();
					} else if (deltaX > 0) {
						slideCallAnimation();
					}
					callView.setNormalIcon();
					if (smsState != 0) {
						smsView.setVisibility(View.VISIBLE);
					}
					break;
				case smsSlot:
					if (deltaX > SystemUtils.screenWidth / 4) {
						touchEnabled = false;
						SystemUtils.sendUnlockBroadcast(context, "sms");
						slideSmsAnimation();
					} else if (deltaX > 0) {
						slideSmsAnimation();
					}
					smsView.setNormalIcon();
					if (callState != 0) {
						callView.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Scales the lip vertically from its stretched height back to the bitmap height, anchored at
	 * the top. Example: a 100px bitmap and deltaY 300 give scale 100/400 = 0.25.
	 * LipSpringBackListener is handed this view for the animation's callbacks.
	 */
	private void springBackAnimation() {
		Log.i("joke", "springbackAnimation");
		if (lipView != null) {
			// Scale animation
			float scale = (float) (lipBitmap.getHeight()) / (lipBitmap.getHeight() + deltaY);
			ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.0F, 1.0F, scale,
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
			scaleAnim.setDuration(100);
			scaleAnim.setAnimationListener(new LipSpringBackListener(this));
			// Clears any earlier animation before starting the new one.
			lipView.setAnimation(null);
			lipView.startAnimation(scaleAnim);

		}
	}

	private void slideCallAnimation() {
		if (callView != null) {
			// Translate animation
			TranslateAnimation translateAnim = new TranslateAnimation(0, -deltaX, 0, 0);
			translateAnim.setDuration(100);
			translateAnim.setAnimationListener(new CallSlideListener(this));
			callView.setAnimation(null);
			callView.startAnimation(translateAnim);
		}
	}

	private void slideSmsAnimation() {
		if (smsView != null) {
			// Translate animation
			TranslateAnimation translateAnim = new TranslateAnimation(0, -deltaX, 0, 0);
			translateAnim.setDuration(100);
			translateAnim.setAnimationListener(new SmsSlideListener(this));
			smsView.setAnimation(null);
			smsView.startAnimation(translateAnim);
		}
	}

	// Handles state updates passed in as a bundle
	public void onMonitor(Bundle bundle) {
		if (bundle != null) {
			String state = bundle.getString("type");
			int intVal = bundle.getInt("param");
			if (state.equals("call")) {
				callState = intVal;
				if (callState != 0 && smsState != 0) {
					callParams.leftMargin = SystemUtils.screenWidth / 2;
					callView.setLayoutParams(callParams);
					callView.setVisibility(View.VISIBLE);
				} else if (callState != 0 && smsState == 0) {
					callParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
					callParams.leftMargin = 0;
					callView.setLayoutParams(callParams);
					callView.setVisibility(VISIBLE);
				}
				callView.setCount(intVal);
			} else if (state.equals("sms")) {
				smsState = intVal;
				if (smsState != 0) {
					smsView.setVisibility(View.VISIBLE);
					// A nonzero sms value returns the call view to the right half so the two do
					// not overlap; a 0 value leaves the layout as it is.
					callParams.leftMargin = SystemUtils.screenWidth / 2;
					callView.setLayoutParams(callParams);
				}
				smsView.setCount(intVal);
			} else if (state.equals("batterystate")) {
				batteryState = intVal;
				batteryView.setAnimationState(intVal);
				if (batteryState == 1 || batteryState == 3) {
					batteryView.setVisibility(View.VISIBLE);
					batteryText.setVisibility(View.VISIBLE);
				} else if (batteryState == 0) {
					batteryView.setVisibility(View.GONE);
					batteryText.setVisibility(View.GONE);
				}
			} else if (state.equals("batterylevel")) {
				batteryLevel = intVal;
				batteryView.setProgress(intVal);
				batteryText.setText(intVal + "%");
			}
			invalidate();
		}
	}

	/**
	 * Pushes the stored states back to the child views, re-enables touch after an earlier unlock,
	 * and starts a fresh arrow thread on every call.
	 */
	public void onResume() {
		if (callView != null) {
			callView.setCount(callState);
		}
		if (smsView != null) {
			smsView.setCount(smsState);
		}
		if (batteryView != null) {
			batteryView.setAnimationState(batteryState);
			batteryView.setProgress(batteryLevel);
		}
		touchEnabled = true;
		arrowView.start();
	}

	/**
	 * Stops the arrow thread and pauses the battery animation; the next onResume restores the
	 * battery's state and progress.
	 */
	public void onPause() {
		arrowView.stop();
		batteryView.pauseAnimation();
	}

	public void onStop() {
	}

	/**
	 * Fields nulled here are read by onTouchEvent and onResume, so nothing else should be called
	 * on this view afterwards.
	 */
	public void onDestroy() {

		if (batteryView != null) {
			batteryView.recycle();
		}

		if (batteryText != null) {
			batteryText = null;
		}
		if (callView != null) {
			callView.releaseViews();
		}
		if (smsView != null) {
			smsView.releaseViews();
		}
		if (arrowView != null) {
			arrowView.release();
		}
		if (lipBitmap != null && !lipBitmap.isRecycled()) {
			lipBitmap.recycle();
		}
		if (blueIcon != null) {
			blueIcon = null;
		}
		if (redIcon != null) {
			redIcon = null;
		}
		if (yellowIcon != null) {
			yellowIcon = null;
		}
		if (lipView != null) {
			lipView = null;
		}
		if (faceView != null) {
			faceView = null;
		}
		if (mouthView != null) {
			mouthView = null;
		}

	}

}
