package com.galmelor.emenu.settings.printing.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderExpListView extends ExpandableListView {
	
	 // implemented by the adapter
   public interface PinnedHeaderAdapter {
      // indicate no header to be displayed. This will cause the
		// ExpandableListView to function in its normal mode
		int PINNED_HEADER_GONE = 0;

		// indicates that the header should be displayed in the normal state.
		int PINNED_HEADER_VISIBLE = 1;

		// indicates that the header should be displayed at a level that is
		// offset upwards
		// and partially obscured by the next header
		int PINNED_HEADER_PUSHED_UP = 2;

		/**
		 * Configures the pinned header view to match the first visible item of
		 * the ExpandableListView.
		 * 
		 * @param header
		 *           pinned header view.
       * @param position
       *           group of the first visible item.
       * @param alpha
       *           set the transparency of the pinned header view. 0 is fully
       *           transparent 255 is opaque
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	// the pinned header view of the parent
	public View pinnedHeaderView;
	// the current header height
	public int headerHeight;
	// the current header width
	public int headerWidth;
	// was the header visible
	public boolean headerVisible;
	// the adapter
	public PinnedHeaderExpListAdapter adapter;

	public PinnedHeaderExpListView(Context context) {
		super(context);
	}

	public PinnedHeaderExpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PinnedHeaderExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// This cast throws ClassCastException for any adapter that does not extend
		// PinnedHeaderExpListAdapter, and configureHeaderView relies on this field being set.
		this.adapter = (PinnedHeaderExpListAdapter) adapter;
	}

	// set the header
	public void setPinnedHeaderView(View view) {
		pinnedHeaderView = view;
		if (pinnedHeaderView != null) {
			// Fading edges are turned off while a header is pinned, because the header is drawn
			// over the top edge where the fade would show.
			setFadingEdgeLength(0);
		}
		// A new header needs fresh measurement and layout before headerWidth and headerHeight are
		// valid.
		requestLayout();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// The header is drawn after the list children so that it sits on top of them.
		super.dispatchDraw(canvas);
		if (headerVisible)
			drawChild(canvas, pinnedHeaderView, getDrawingTime());
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (pinnedHeaderView != null) {
			// layout the header
			pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
			// refresh the visibility of the header
			configureHeaderView(getFirstVisiblePosition());
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeaderView != null) {
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}

	/**
	 * Positions and shows or hides the pinned header for the group that owns the given flat
	 * position. When that row is the last one before the next group's header, the pinned header
	 * slides up and fades out.
	 */
	public void configureHeaderView(int position) {
		final long packedPosition = getExpandableListPosition(position);
		final int group = ExpandableListView.getPackedPositionGroup(packedPosition);
		final long groupPackedPosition = ExpandableListView.getPackedPositionForGroup(group);
		// flat position of the group header
		getFlatListPosition(groupPackedPosition);

		if (pinnedHeaderView == null) {
			return;
		}

		pinnedHeaderView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!expandGroup(group)) {
					collapseGroup(group);
				}

			}
		});
		// check the state of the header
		int state = PinnedHeaderAdapter.PINNED_HEADER_GONE;
		// The result is -1 when group + 1 does not exist, which means the last group is never
		// pushed up.
		int nextGroup = getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group + 1));

		// This is a null dereference if setAdapter was never called with an adapter.
		final int groupCount = adapter.getGroupCount();
		if (groupCount == 0 || position < 0)
			state = PinnedHeaderAdapter.PINNED_HEADER_GONE;
		else if (nextGroup != -1 && position == nextGroup - 1) {
			state = PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP;
		} else
			state = PinnedHeaderAdapter.PINNED_HEADER_VISIBLE;

		switch (state) {
			case PinnedHeaderExpListAdapter.PINNED_HEADER_GONE:
				headerVisible = false;
				break;
			case PinnedHeaderExpListAdapter.PINNED_HEADER_VISIBLE:
				adapter.configurePinnedHeader(pinnedHeaderView, group, 255);
				if (pinnedHeaderView.getTop() != 0)
					pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
				headerVisible = true;
				break;
			case PinnedHeaderExpListView.PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				if (firstView == null) {
					if (pinnedHeaderView.getTop() != (0))
						pinnedHeaderView.layout(0, (0), headerWidth, headerHeight);
					headerVisible = true;
					break;
				}
				int bottom = firstView.getBottom();
				final int itemHeight = firstView.getHeight();
				final int headerHeight = pinnedHeaderView.getHeight();
				final int y;
				final int alpha;
				// Example: with bottom 20 and headerHeight 40, y is -20, so the header is shifted
				// up by half and alpha is 255*20/40 = 127.
				if (bottom < headerHeight) {
					y = (bottom - headerHeight);
					alpha = 255 * (headerHeight + y) / headerHeight;
				} else {
					y = (0);
					alpha = 255;
				}

				adapter.configurePinnedHeader(pinnedHeaderView, group, alpha);
				if (pinnedHeaderView.getTop() != y)
					pinnedHeaderView.layout(0, y, headerWidth, y + this.headerHeight);
				headerVisible = true;
				break;
		}
	}

}
