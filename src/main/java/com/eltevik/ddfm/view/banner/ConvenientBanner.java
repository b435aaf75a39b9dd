/*
 * Shows a list of items as full-size pages in a horizontal RecyclerView that snaps to whole pages.
 * When looping, the adapter repeats the data LOOP_FACTOR times and starts in the middle. Every
 * adapter position is mapped back to a data index with modulo before it reaches holders, dots or
 * listeners. notifyDataSetChanged rebuilds the pages and dots and scrolls to the first item, and
 * checkPage runs after each settled scroll to update the dots and report page changes. A
 * self-posting Runnable drives automatic turning and is paused by touches and by detaching.
 */
package com.eltevik.ddfm.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.view.banner.holder.CBViewHolderCreator;
import com.eltevik.ddfm.view.banner.holder.Holder;
import com.eltevik.ddfm.view.banner.listener.OnItemClickListener;
import com.eltevik.ddfm.view.banner.listener.OnPageChangeListener;
import com.eltevik.ddfm.view.banner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Page-snapping banner over a list: optional endless loop, automatic turning, dot indicator,
 * item clicks and page-change callbacks. Positions given to listeners are indices in the data.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    /**
     * With looping, the item count is size * 300; starting at size * 150 leaves 150 laps in either
     * direction.
     */
    public static final int LOOP_FACTOR = 300;
    public CBLoopViewPager viewPager;
    public LinearLayout indicatorContainer;
    public LinearLayoutManager layoutManager;
    public CBViewHolderCreator holderCreator;
    public List<T> datas = new ArrayList<>();
    /**
     * Data index shown after each rebuild, clamped to the last item.
     */
    public int firstItemPos;
    public boolean canLoop = true;
    public long turningTime;
    public boolean turning;
    /**
     * Index 0 is the normal dot image, index 1 the selected one.
     */
    public int[] indicatorIds;
    public List<ImageView> dots = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public OnPageChangeListener onPageChangeListener;
    /**
     * -1 forces the next checkPage to update the dots and notify, even for the same index.
     */
    public int currentPos = -1;
    public final BannerAdapter adapter = new BannerAdapter();

    public final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while turning with more than one item. At the last adapter
            // position it jumps to 0 without animation.
            if (turning && adapter.getItemCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getItemCount()) {
                    viewPager.scrollToPosition(0);
                } else {
                    viewPager.smoothScrollToPosition(next);
                }
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context, null);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setAdapter(adapter);
        // Makes flings and drags settle on whole pages.
        new PagerSnapHelper().attachToRecyclerView(viewPager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorContainer, lp);
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) onPageChangeListener.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                // Pages are checked only once scrolling stops, so onPageSelected fires once per
                // settle, not once per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkPage();
                }
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        // Until holderCreator is set the adapter reports 0 items, so onCreateViewHolder never runs
        // without it.
        this.holderCreator = holderCreator;
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner setFirstItemPos(int firstItemPos) {
        this.firstItemPos = firstItemPos;
        // Each of these setters triggers a full rebuild and scroll.
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Cancels any pending turn so only one task is ever queued.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * Rebuilds pages and dots from the data list and shows the first item again.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        buildIndicator();
        int size = datas == null ? 0 : datas.size();
        if (size > 0) {
            // Example: 4 items with looping and firstItemPos 2 start at 4 * 150 = 600 and scroll
            // to 602, which maps to item 2. Without looping the start is 0.
            int start = adapter.getItemCount() > size ? size * (LOOP_FACTOR / 2) : 0;
            viewPager.scrollToPosition(start + Math.min(firstItemPos, size - 1));
        }
        currentPos = -1;
        // Posted so it runs after the new layout, when visible positions are valid.
        post(this::checkPage);
    }

    public int getCurrentItem() {
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Returns an adapter position, not a data index; while a page is partly scrolled, the
        // first partly visible item is used.
        return pos == RecyclerView.NO_POSITION ? layoutManager.findFirstVisibleItemPosition() : pos;
    }

    public final void checkPage() {
        int size = datas == null ? 0 : datas.size();
        int pos = getCurrentItem();
        if (size == 0 || pos == RecyclerView.NO_POSITION) {
            return;
        }
        // With the example above, 602 % 4 = 2, the data index.
        int real = pos % size;
        if (real == currentPos) {
            return;
        }
        currentPos = real;
        for (int i = 0; i < dots.size(); i++) {
            // dots is empty when there are no indicator ids or fewer than two items, so
            // indicatorIds is only read when it is set.
            dots.get(i).setImageResource(indicatorIds[i == real ? 1 : 0]);
        }
        if (onPageChangeListener != null) onPageChangeListener.onPageSelected(real);
    }

    public final void buildIndicator() {
        indicatorContainer.removeAllViews();
        dots.clear();
        // No dots are shown for a single item or for none.
        if (indicatorIds == null || datas == null || datas.size() < 2) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // currentPos is -1 after notifyDataSetChanged, so all dots start unselected until
            // checkPage runs.
            dot.setImageResource(indicatorIds[i == currentPos ? 1 : 0]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            indicatorContainer.addView(dot, lp);
            dots.add(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // turningTime is positive once startTurning has run. A touch down pauses turning, and up
        // or cancel restarts the full delay only if turning is still on.
        if (turningTime > 0) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped, but the turning flag is kept so reattaching resumes them.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    public class BannerAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(holderCreator.getLayoutId(), parent, false);
            // Forces each page to fill the banner, whatever the layout's root params say.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return holderCreator.createHolder(view);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Clicks report the data index, not the adapter position.
            int real = position % datas.size();
            holder.updateUI(datas.get(real));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(real);
            });
        }

        @Override
        public int getItemCount() {
            int size = holderCreator == null || datas == null ? 0 : datas.size();
            // A single item is never repeated, so it cannot loop.
            return canLoop && size > 1 ? size * LOOP_FACTOR : size;
        }
    }
}
