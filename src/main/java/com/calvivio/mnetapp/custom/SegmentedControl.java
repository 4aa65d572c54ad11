package com.calvivio.mnetapp.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A row of radio buttons, one checked at a time, drawn as joined segments.
 */
public class SegmentedControl extends RadioGroup {
	public SegmentedControl(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public SegmentedControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
