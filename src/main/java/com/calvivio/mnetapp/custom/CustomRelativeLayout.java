package com.calvivio.mnetapp.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Extension of relative layout which intercepts vertical drags on the header and forwards
 * them to the touch listener's onScroll
 */
public class CustomRelativeLayout extends RelativeLayout {
	/**
	 * Set on a header down and cleared on up, cancel or other actions; it is not read anywhere
	 * here.
	 */
	private boolean mTouchStarted = false;
	private boolean mIsScrolling = false;
	private boolean mIsSwiping = false;
	private float mPrevX;
	private float mPrevY;
	private int mTouchSlop;
	private ITouchListener mTouchListener = null;


	public CustomRelativeLayout(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}


	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}


	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}


	public interface ITouchListener {
		void onScroll(MotionEvent event);
		boolean isHeaderTouch(MotionEvent event);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no listener nothing is intercepted and the gesture state is reset.
		if (mTouchListener == null) {
			// No listener
			mTouchStarted = false;
			mIsScrolling = false;
			mIsSwiping = false;
			return false;
		}

		final boolean isHeaderTouch = mTouchListener.isHeaderTouch(ev);
		boolean result = false;
		final int action = MotionEventCompat.getActionMasked(ev);

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mPrevX = ev.getX();
				mPrevY = ev.getY();

				// Begin with the assumption that this is not a scroll
				mIsScrolling = false;
				mIsSwiping = false;

				if (isHeaderTouch) {
					// Touch has started hence mark the flag
					mTouchStarted = true;

					// The header sees the down here because down is never intercepted, so children
					// still get it.
					if (mTouchListener != null)
						mTouchListener.onScroll(ev);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Moves off the header are never intercepted.
				if (!isHeaderTouch) break;

				if (mIsSwiping) {
					// We were swiping already so no point doing this
					break;
				}
				else if (mIsScrolling) {
					// We have been scrolling, so no point checking anything further
					result = true;
					break;
				}

				final float xDiff = Math.abs(ev.getX() - mPrevX);
				final float yDiff = Math.abs(ev.getY() - mPrevY);

				// A move counts as vertical only when Y beats X and passes the touch slop; for
				// example with slop 8, dx 3 and dy 12 is a scroll while dx 10 and dy 5 is a swipe.
				if (yDiff > xDiff && Math.abs(yDiff) > mTouchSlop) {
					// Y delta has been greater than on X and beyond touch slop. Assume it's a scroll
					result = mIsScrolling = true;
				}
				else if (Math.abs(xDiff) > mTouchSlop) {
					// Swipe motion
					mIsSwiping = true;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mIsScrolling = false;
				mIsSwiping = false;
				mTouchStarted = false;

				if (isHeaderTouch && mTouchListener != null) {
					mTouchListener.onScroll(ev);
				}
				break;

			default:
				mIsScrolling = false;
				mIsSwiping = false;
				mTouchStarted = false;
				break;
		}

		return result;
	}


	@Override
	public boolean onTouchEvent(@NonNull MotionEvent e) {
		if (mTouchListener != null)
			mTouchListener.onScroll(e);

		// True keeps the following events of the gesture coming here.
		return true;
	}


	public void setTouchListener(ITouchListener touchListener) {
		mTouchListener = touchListener;
	}
}
