/*
 * Wraps a BistroToast in a Toast subclass whose overridden getters, setters and show all forward
 * to the wrapped toast, so only the wrapped toast's view is ever shown. On API 25, makeText builds
 * the BistroToast and swaps its view's context for a SafeToastContext tied to that toast. setView
 * repeats the swap for a new view, and setBadTokenListener reaches its listener through that
 * context.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galmelor.poslib.POSlibApp;

import java.lang.reflect.Field;

public class BistroToastCompat extends Toast {
	// Workaround for custom Toast

	@NonNull
	public final BistroToast toast;

	public BistroToastCompat(Context context, BistroToast toast) {
		super(context);
		this.toast = toast;
	}

	// On API 25 only, swaps the view's context through reflection
	public static void fixToastContext(View view, Context context) {
		// Reflection failures, such as a missing mContext field, are printed and swallowed, and
		// the view keeps its original context.
		if (Build.VERSION.SDK_INT == 25) {
			try {
				Field mContext = View.class.getDeclaredField("mContext");
				mContext.setAccessible(true);
				mContext.set(view, context);
			} catch (Throwable ignore) {
				ignore.printStackTrace();
			}
		}
	}

	public static BistroToastCompat makeText(POSlibApp app, String text, int toastType, Boolean longDuration) {
		BistroToast toast = new BistroToast(app, text, toastType, longDuration);

		View view = toast.getView();
		// Here the SafeToastContext is built from the app and the inner BistroToast. setView
		// instead builds it from the new view's context and this wrapper.
		Context context = new SafeToastContext(app, toast);
		fixToastContext(view, context);
		return new BistroToastCompat(app, toast);
	}

	@NonNull
	public Toast getBaseToast() {
		return this.toast;
	}

	@Override
	public int getDuration() {
		return this.toast.getDuration();
	}

	@Override
	public int getGravity() {
		return this.toast.getGravity();
	}

	@Override
	public float getHorizontalMargin() {
		return this.toast.getHorizontalMargin();
	}

	@Override
	public float getVerticalMargin() {
		return this.toast.getVerticalMargin();
	}

	@Override
	public View getView() {
		return this.toast.getView();
	}

	@Override
	public int getXOffset() {
		return this.toast.getXOffset();
	}

	@Override
	public int getYOffset() {
		return this.toast.getYOffset();
	}

	@NonNull
	public BistroToastCompat setBadTokenListener(@NonNull SafeToastContext.BadTokenListener listener) {
		// The listener is stored only when the view's context is a SafeToastContext, which
		// fixToastContext arranges only on API 25. Otherwise nothing changes, and the method still
		// returns this so calls can be chained.
		Context context = this.getView().getContext();
		if (context instanceof SafeToastContext) {
			((SafeToastContext)context).setBadTokenListener(listener);
		}
		return this;
	}


	@Override
	public void setDuration(int duration) {
		this.toast.setDuration(duration);
	}

	@Override
	public void setGravity(int gravity, int xOffset, int yOffset) {
		this.toast.setGravity(gravity, xOffset, yOffset);;
	}

	@Override
	public void setMargin(float horizontalMargin, float verticalMargin) {
		this.toast.setMargin(horizontalMargin, verticalMargin);
	}

	@Override
	public void setText(int resId) {
		this.toast.setText(resId);;
	}

	@Override
	public void setText(CharSequence s) {
		this.toast.setText(s);
	}

	@Override
	public void setView(View view) {
		this.toast.setView(view);
		Context context = new SafeToastContext(view.getContext(), this);
		fixToastContext(view, context);
	}

	@Override
	public void show() {
		this.toast.show();
	}
}
