/*
 * Reacts to each drawable-state change: while pressed it lays black at alpha 0x66 over the
 * background with SRC_ATOP, so only painted pixels darken, and clears it otherwise; with no
 * background it does nothing.
 */
package com.cyreto.libs.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose background darkens while it is pressed.
 */
public class ButtonWithHover extends Button {

	public ButtonWithHover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (getBackground() == null)
			return;
		if (isPressed()) {
			getBackground().setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
		} else {
			getBackground().clearColorFilter();
		}
	}
}
