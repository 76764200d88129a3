/*
 * Builds a toast whose custom view and styling depend on the module stored in Preferences. The
 * terminal_mini and vanseller modules count as terminal, and like eMenu they inflate the _tm
 * layout. Terminals then color the message by toastType, and eMenu uses a rounded background in
 * its main color. Every other module, including the case where Preferences is null, gets an icon
 * and a background chosen by toastType.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.galmelor.emenu.R;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.enums.Module;
import com.galmelor.poslib.utils.PBLEmenuDisplayUtils;
import com.galmelor.poslib.views.BistroLibToast;

@SuppressLint("ShowToast")
public class BistroToast extends BistroLibToast {

	@SuppressWarnings("unused")
	public BistroToast(Context context) {
		super(context);
	}

	public BistroToast(POSlibApp context, String text, int toastType, Boolean longDuration) {
		super(context);
		Preferences pref = Preferences.getPreferences();
		boolean isTerminal = pref != null && (pref.getModule() == Module.terminal_mini.getIndex() || pref.getModule() == Module.vanseller.getIndex());
		boolean isEmenu = pref != null && (pref.getModule() == Module.emenu.getIndex());

		// A null longDuration means the length decides: 61 characters gives LENGTH_LONG and 60
		// gives LENGTH_SHORT. A non-null value is used as given. On this path text must not be
		// null.
		if (longDuration == null) {
			// Messages with more than 60 symbols should be presented with long duration
			longDuration = text.length() > 60;
		}

		final LayoutInflater inflater = LayoutInflater.from(context);

		// Converts 25 dp and 30 dp to pixels with integer math that truncates. At 320 dpi this
		// gives 50 px and 60 px; at 213 dpi it gives 25*213/160 = 33 and 30*213/160 = 39.
		final int xdp_25 = 25*context.getResources().getDisplayMetrics().densityDpi / 160;
		final int xdp_30 = 30*context.getResources().getDisplayMetrics().densityDpi / 160;

		View bistroToast; 
		
		if (isTerminal || isEmenu) {	// Terminal and eMenu modules use the _tm layout
			bistroToast = inflater.inflate(R.layout.bistro_toast_tm, null); 
			((TextView)bistroToast.findViewById(R.id.bistro_toast_message)).setText(text);
		} else {
			bistroToast = inflater.inflate(R.layout.bistro_toast, null); 
			((TextView)bistroToast.findViewById(R.id.bistro_toast_message)).setText(text);
		}
		
		super.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		
		if (isTerminal) {
			int bgColor = R.color.blue_emenu;
			// toastType 2 gives the viewfinder_laser color and 3 gives black. Types 0 and 1, and
			// any other value, fall back to blue_emenu.
			switch (toastType) {
				case 2:
					bgColor = R.color.viewfinder_laser;
					break;
				case 3:
					bgColor = R.color.black;
					break;
				default:
					bgColor = R.color.blue_emenu;
					break;
			}
			
			TextView message = (TextView)bistroToast.findViewById(R.id.bistro_toast_message);	// Change background color of the message
			
			message.setBackgroundColor(ContextCompat.getColor(context, bgColor));
			message.setMaxLines(5);
		} else if (isEmenu) {
			TextView message = (TextView)bistroToast.findViewById(R.id.bistro_toast_message);
			// The cast requires emenu_rounded_toast_background to load as a GradientDrawable. The
			// text color comes from the cta view type.
			GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.emenu_rounded_toast_background);
			gradientDrawable.setColor(PBLEmenuDisplayUtils.getMainColor(context));
			message.setTextColor(PBLEmenuDisplayUtils.getTextColor(context, PBLEmenuDisplayUtils.eMenuViewType.cta));
			message.setBackground(gradientDrawable);
			message.setMaxLines(5);
		} else {
			final Drawable icon;
			// Types 0, 2, 1 and 3 use the bistrotoast_info, bistrotoast_warn, bistrotoast_ask and
			// ic_comment_white_48dp icons. Type 3 reuses the ask background. Each type sets
			// padding of 25 dp on three sides and 30 dp at the bottom. Any other value keeps the
			// layout's own styling and shows no icon.
			switch (toastType) {
				case 0:
					icon = context.getResources().getDrawable(R.drawable.bistrotoast_info);
					// setCompoundDrawables draws nothing without bounds, so the bounds are set
					// from the drawable's intrinsic size first.
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			
					((TextView)bistroToast.findViewById(R.id.bistro_toast_message)).setCompoundDrawables(icon, null, null, null);
			
					bistroToast.findViewById(R.id.bistro_toast_message).setBackgroundResource(R.drawable.bistrotoast_info_background);
					bistroToast.findViewById(R.id.bistro_toast_message).setPadding(xdp_25, xdp_25, xdp_25, xdp_30);
					break;
				case 2:
					icon = context.getResources().getDrawable(R.drawable.bistrotoast_warn);
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			
					((TextView)bistroToast.findViewById(R.id.bistro_toast_message)).setCompoundDrawables(icon, null, null, null);
			
					bistroToast.findViewById(R.id.bistro_toast_message).setBackgroundResource(R.drawable.bistrotoast_warn_background);
					bistroToast.findViewById(R.id.bistro_toast_message).setPadding(xdp_25, xdp_25, xdp_25, xdp_30);
					break;
				case 1:
					icon = context.getResources().getDrawable(R.drawable.bistrotoast_ask);
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			
					((TextView)bistroToast.findViewById(R.id.bistro_toast_message)).setCompoundDrawables(icon, null, null, null);
			
					bistroToast.findViewById(R.id.bistro_toast_message).setBackgroundResource(R.drawable.bistrotoast_ask_background);
					bistroToast.findViewById(R.id.bistro_toast_message).setPadding(xdp_25, xdp_25, xdp_25, xdp_30);
					break;
				case 3:
					icon = context.getResources().getDrawable(R.drawable.ic_comment_white_48dp);
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			
					((TextView)bistroToast.findViewById(R.id.bistro_toast_message)).setCompoundDrawables(icon, null, null, null);
			
					bistroToast.findViewById(R.id.bistro_toast_message).setBackgroundResource(R.drawable.bistrotoast_ask_background);
					bistroToast.findViewById(R.id.bistro_toast_message).setPadding(xdp_25, xdp_25, xdp_25, xdp_30);
					break;
			}
		}
		
		// The view goes in only after styling. BistroToastCompat.makeText reads it back through
		// getView() right after this constructor returns.
		super.setView(bistroToast);
	}
}
