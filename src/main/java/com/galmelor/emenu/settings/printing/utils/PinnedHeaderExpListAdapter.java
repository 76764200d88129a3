/*
 * Base adapter for the pinned-header expandable list. It registers as the list's scroll listener
 * so that each scroll asks the view to reposition its pinned header. Subclasses supply how the
 * header is drawn for a group.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

public abstract class PinnedHeaderExpListAdapter extends BaseExpandableListAdapter implements
		PinnedHeaderExpListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	/**
	 * Scroll state changes need no action; only the scroll position matters.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The instanceof check keeps this a no-op when the adapter is attached to a plain list
		// view.
		if (view instanceof PinnedHeaderExpListView) {
			((PinnedHeaderExpListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
