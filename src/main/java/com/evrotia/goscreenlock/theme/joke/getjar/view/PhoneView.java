/*
 * A frame that shows a phone icon at the bottom-left and a white 18dp label with a call count. The
 * label uses the singular string only for a count of exactly 1 and the plural string otherwise.
 * The owner swaps the icon between pressed and normal images and updates the count. releaseViews
 * drops both child references, so the icon and count setters must not be called after it.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.joke.getjar.R;
import com.evrotia.goscreenlock.theme.joke.getjar.util.SystemUtils;

public final class PhoneView extends FrameLayout {
    private Context context = null;
    private ImageView icon = null;
    private TextView countLabel = null;
    private LayoutParams iconParams = null;
    private LayoutParams labelParams = null;
    /**
     * The label reads 4 with the plural string until setCount is called.
     */
    private int count = 4;

    public PhoneView(Context context) {
        super(context);
        this.context = context;

        icon = new ImageView(this.context);
        icon.setImageResource(R.drawable.phone_joke);
        iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        iconParams.leftMargin = 0;
        icon.setLayoutParams(iconParams);

        addView(icon);

        countLabel = new TextView(this.context);
        // Only exactly 1 takes the singular string; 0 and negative counts take the plural.
        if (count == 1) {
            countLabel.setText(count + " " + this.context.getString(R.string.phone_call));
        } else {
            countLabel.setText(count + " " + this.context.getString(R.string.phone_calls));
        }
        countLabel.setTextColor(Color.WHITE);
        countLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        labelParams.bottomMargin = SystemUtils.dpToPx(5.0F);
        // Moves the label 32dp right of the frame's left edge, where the icon sits with no margin.
        labelParams.leftMargin = SystemUtils.dpToPx(32.0F);
        countLabel.setLayoutParams(labelParams);

        addView(countLabel);
    }

    public final void setPressedIcon() {
        icon.setImageResource(R.drawable.phone_click);
    }

    public final void setNormalIcon() {
        icon.setImageResource(R.drawable.phone_joke);
    }

    public final void setCount(int number) {
        count = number;
        if (count == 1) {
            countLabel.setText(count + " " + context.getString(R.string.phone_call));
        } else {
            countLabel.setText(count + " " + context.getString(R.string.phone_calls));
        }
        // Reapplies the same params object and redraws the label with the new text.
        countLabel.setLayoutParams(labelParams);
        countLabel.invalidate();
    }

    /**
     * Only the fields are nulled; both children stay added to the frame.
     */
    public final void releaseViews() {
        if (icon != null) {
            icon = null;
        }
        if (countLabel != null) {
            countLabel = null;
        }
    }
}
