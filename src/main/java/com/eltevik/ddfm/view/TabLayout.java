/*
 * Builds one equal-weight text tab per page of a ViewPager's adapter and keeps the highlighted tab
 * in step with the pager. setupWithViewPager hooks a page-change listener and a data observer.
 * Adapter changes rebuild all tabs through populateFromAdapter. Page changes call selectTab, which
 * restyles the texts, moves the drawn underline and notifies listeners. Tab clicks go through the
 * pager when there is one, so selection comes back through onPageSelected.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed tab strip bound to a ViewPager: one equal-width tab per page title, an underline below the
 * selected tab, and an optional icon after a tab's text (setIcon(-1) removes it).
 */
public class TabLayout extends LinearLayout {
    /**
     * Rebuilt on each populate; the index in the list equals the page position.
     */
    public final List<Tab> tabs = new ArrayList<>();
    public final List<OnTabSelectedListener> listeners = new ArrayList<>();
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no selection; populateFromAdapter resets it so the first selectTab after a rebuild
     * counts as a change, not a reselect.
     */
    public int selectedPosition = -1;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public int selectedColor = 0xFF333333;
    public int normalColor = 0xFF999999;

    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromAdapter();
        }
    };

    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFFFF4A4A);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Out-of-range indices give null rather than throwing.
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the previous pager and its adapter first, so the old ones stop driving
        // this strip. The adapter is read once here, so a later adapter swap on the pager is not
        // followed. Passing null leaves an empty strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewPager = viewPager;
        pagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(dataObserver);
        }
        populateFromAdapter();
    }

    public final void populateFromAdapter() {
        removeAllViews();
        // Old Tab objects are dropped without onTabUnselected, and icons set on them are not
        // carried over to the new tabs.
        tabs.clear();
        selectedPosition = -1;
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i);
            CharSequence title = pagerAdapter.getPageTitle(i);
            tab.view = createTabView(tab, title == null ? "" : title);
            final int position = i;
            tab.view.setOnClickListener(v -> {
                // A click on the current tab fires onTabReselected. Otherwise, with a pager the
                // pager is moved and selection follows from onPageSelected; without one the tab is
                // selected directly.
                if (position == selectedPosition) {
                    selectTab(position);
                } else if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    selectTab(position);
                }
            });
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (count > 0) {
            // Initial selection follows the pager's current page, clamped to the last tab: page 5
            // with 3 tabs selects tab 2.
            selectTab(viewPager == null ? 0 : Math.min(viewPager.getCurrentItem(), count - 1));
        }
    }

    /**
     * Builds the view of one tab; its title goes in tab.textView.
     */
    public View createTabView(Tab tab, CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText(title);
        // selectTab styles the textView of every tab, so an override must set it too.
        tab.textView = textView;
        return textView;
    }

    public final void selectTab(int position) {
        // On the same position only onTabReselected fires and styling is left as is. The position
        // is not bounds-checked here.
        if (position == selectedPosition) {
            // The listener list is copied so a callback may add or remove listeners while they are
            // being notified.
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tabs.get(position));
            }
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tv = tabs.get(i).textView;
            tv.setTextColor(i == position ? selectedColor : normalColor);
            tv.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Redraws the underline under the new tab.
        invalidate();
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            // Each listener gets onTabUnselected for the old tab, if it was a valid one, before
            // onTabSelected. After a rebuild old is -1, so only onTabSelected fires.
            if (old >= 0 && old < tabs.size()) {
                l.onTabUnselected(tabs.get(old));
            }
            l.onTabSelected(tabs.get(position));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition < 0 || selectedPosition >= tabs.size()) {
            return;
        }
        View tabView = tabs.get(selectedPosition).view;
        float density = getResources().getDisplayMetrics().density;
        // The underline is 20 dp wide and 3 dp tall, centered under the tab at the bottom edge; at
        // density 2 that is 40 by 6 px.
        float center = (tabView.getLeft() + tabView.getRight()) / 2f;
        float half = 10 * density;
        canvas.drawRect(center - half, getHeight() - 3 * density, center + half, getHeight(), indicatorPaint);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        public final int position;
        public View view;
        public TextView textView;
        /**
         * -1 means no icon.
         */
        public int currentIcon = -1;

        public Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Shows the icon after the tab text; -1 removes it.
         */
        public Tab setIcon(int resId) {
            currentIcon = resId;
            // Before the tab has a textView the id is only stored.
            if (textView != null) {
                // The icon goes to the right of the text; -1 maps to 0, which clears that
                // drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId == -1 ? 0 : resId, 0);
            }
            return this;
        }

        public int getCurrentIcon() {
            return currentIcon;
        }
    }
}
