/*
 * Stacks a centred text above a ViewPager, built in code, and keeps the text equal to the
 * adapter's getText for the current page. Three paths lead to updateText: page selection, data set
 * changes reported by the adapter, and direct calls from setAdapter and setPosition. Only one
 * adapter is observed at a time; replacing it unregisters the observer from the old one.
 */
package com.fenvevo.merchant.ui.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.merchant.R;

/**
 * Setup step that pages through several instruction pages (one fragment each) with the
 * instruction text of the page shown above them.
 */
public class SetupPagerView extends LinearLayout {

    /** The pages of a SetupPagerView, each with its instruction text. */
    public abstract static class StepAdapter extends FragmentStatePagerAdapter {
        public StepAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page's fragment reaches
            // RESUMED; its neighbours stay STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public abstract String getText(int position);
    }

    private final TextView mTextView;
    private final ViewPager mViewPager;
    private StepAdapter mAdapter;
    /**
     * Keeps the text right when the adapter calls notifyDataSetChanged, for example after the
     * pages' texts change.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateText();
        }
    };

    public SetupPagerView(Context context) {
        this(context, null);
    }

    public SetupPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setId(R.id.setup_pager_text);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager = new ViewPager(context);
        // The pager needs an id because a fragment pager adapter adds its page fragments to the
        // container by id and refuses to work without one.
        mViewPager.setId(R.id.setup_pager_pages);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateText();
            }
        });
    }

    public void setAdapter(StepAdapter adapter) {
        if (mAdapter != null) {
            // Without this, the old adapter would keep updating this view's text after it is
            // replaced.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        updateText();
    }

    public StepAdapter getAdapter() {
        return mAdapter;
    }

    /** The page shown. */
    public int getPosition() {
        return mViewPager.getCurrentItem();
    }

    public void setPosition(int position) {
        mViewPager.setCurrentItem(position, false);
        // Called directly as well, because moving to the page already shown fires no page
        // selection.
        updateText();
    }

    private void updateText() {
        // No adapter or no pages clears the text instead of asking getText for a page that does
        // not exist.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mTextView.setText(null);
            return;
        }
        mTextView.setText(mAdapter.getText(getPosition()));
    }
}
