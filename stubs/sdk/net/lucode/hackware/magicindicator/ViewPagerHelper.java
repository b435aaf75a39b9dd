/* Stand-in for the MagicIndicator library's ViewPagerHelper (not served by a registry here): only the members this app calls. */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewPagerHelper {
    private static final Map<MagicIndicator, ViewPager.OnPageChangeListener> BOUND = new WeakHashMap<>();

    /** Forwards the pager's page events to the indicator; binding again replaces the earlier binding. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        // Keeping the last listener for each indicator lets a second bind remove the first; the
        // library's bind only adds a listener, so repeated binds stack up.
        ViewPager.OnPageChangeListener old = BOUND.put(magicIndicator, listener);
        if (old != null) {
            viewPager.removeOnPageChangeListener(old);
        }
        viewPager.addOnPageChangeListener(listener);
    }
}
