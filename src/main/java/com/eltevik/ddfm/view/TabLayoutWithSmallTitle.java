/*
 * Replaces each tab view with a title plus a smaller grey text, keeping the extra texts in a list
 * indexed by tab position.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip whose tabs carry a small second text after the title (e.g. a count), reached with
 * getTabSubTextView(position).
 */
public class TabLayoutWithSmallTitle extends TabLayout {
    public final List<TextView> subTextViews = new ArrayList<>();

    public TabLayoutWithSmallTitle(Context context) {
        super(context);
    }

    public TabLayoutWithSmallTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createTabView(Tab tab, CharSequence title) {
        if (tab.getPosition() == 0) {
            // populateFromAdapter creates tabs in order from 0, so clearing at 0 keeps the list
            // matched to the current tabs after each rebuild.
            subTextViews.clear();
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText(title);
        layout.addView(titleView);
        TextView subView = new TextView(getContext());
        subView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subView.setTextColor(0xFF999999);
        subView.setPadding((int) (3 * getResources().getDisplayMetrics().density), 0, 0, 0);
        layout.addView(subView);
        // Only the title is styled on selection; the small text keeps its fixed grey.
        tab.textView = titleView;
        subTextViews.add(subView);
        return layout;
    }

    public TextView getTabSubTextView(int position) {
        // Positions outside the current tabs throw IndexOutOfBoundsException.
        return subTextViews.get(position);
    }
}
