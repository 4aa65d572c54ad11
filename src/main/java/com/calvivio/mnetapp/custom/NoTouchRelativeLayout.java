package com.calvivio.mnetapp.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calvivio.mnetapp.R;

/**
 * Extension of relative layout which swallows all touches except those that hit the
 * network error reload button
 */
public class NoTouchRelativeLayout extends RelativeLayout {

	public NoTouchRelativeLayout(Context context) {
		super(context);
	}


	public NoTouchRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public NoTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Reload button could be null here as we may or may not have placed it in the view
		View reloadButton = findViewById(R.id.hud_network_error_reload_button);

		// Without a reload button every touch is taken from the children.
		if (reloadButton == null) {
			return true;
		}

		int eventHitX = (int)ev.getRawX();
		int eventHitY = (int)ev.getRawY();

		Rect rect = new Rect();
		int[] location = new int[2];

		((View)reloadButton.getParent()).getLocationOnScreen(location);

		reloadButton.getHitRect(rect);
		rect.offset(location[0], location[1]);

		// Only touches inside the button reach children; everything else is intercepted.
		return !rect.contains(eventHitX, eventHitY);
	}


	@Override
	public boolean onTouchEvent(@NonNull MotionEvent e) {
		// Intercepted touches are consumed so they never reach views behind this layout.
		return true;
	}
}
