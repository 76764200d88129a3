/*
 * Resizes an activity's content view to the window's visible height whenever a global layout pass
 * changes that height, so content above the soft keyboard stays reachable. getInstance shares one
 * object and rebuilds it whenever the activity's first content child differs from the one held.
 * The layout listener is created in the constructor but only acts after setListener, and
 * removeListener detaches it from the same view.
 */
package com.galmelor.emenu.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

	public static AndroidBug5497Workaround instance;

	public int previousVisibleHeight;
	public View contentView;
	public FrameLayout.LayoutParams contentLayoutParams;
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * The activity's content must already be set, because child 0 of the content frame is read and
	 * its layout params are cast to FrameLayout.LayoutParams.
	 */
	public AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);

		contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				onLayoutChanged();
			}
		};
	}

	public static AndroidBug5497Workaround getInstance(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		if (instance == null || instance.contentView != content.getChildAt(0)) {
			synchronized (AndroidBug5497Workaround.class) {
				instance = new AndroidBug5497Workaround(activity);
			}
		}
		return instance;
	}

	public final int getVisibleHeight() {
		Rect visibleDisplayFrame = new Rect();
		contentView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
		return (visibleDisplayFrame.bottom - visibleDisplayFrame.top);
	}

	private void onLayoutChanged() {
		resizeContent();
	}

	/**
	 * Shrinks the content to the visible area while the soft keyboard takes more than a quarter of the screen.
	 */
	public final void resizeContent() {
		int visibleHeight = getVisibleHeight();
		// previousVisibleHeight starts at 0, so the first call resizes; later calls do nothing
		// while the visible height is unchanged.
		if (visibleHeight != previousVisibleHeight) {
			int rootHeight = contentView.getRootView().getHeight();

			int heightDiff = rootHeight - visibleHeight;
			// Example: a root of 1920 with 1100 visible gives a difference of 820, above 480, so
			// the height becomes 1100; with 1800 visible the difference is 120 and the height goes
			// back to 1920.
			if (heightDiff > rootHeight / 4) {
				contentLayoutParams.height = rootHeight - heightDiff;
			} else {
				contentLayoutParams.height = rootHeight;
			}
			contentView.requestLayout();
			previousVisibleHeight = visibleHeight;
		}
	}

	public void removeListener() {
		contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	}

	public void setListener() {
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

}
