/*
 * Builds its whole UI in code: a bar with the edit and restore-default buttons over a container
 * that render() empties and refills from the adapter's LinkedHashMap of groups. When the adapter
 * is set, the first group is copied into myChannels, and from then on that copy is drawn and
 * reordered, while other groups are drawn straight from the adapter. Every click updates editing,
 * picked or changed and then calls render() again. Listeners hear edit start, edit finish with a
 * copy of myChannels, and restore-default requests, which only redraw once the caller passes new
 * data to setStyleAdapter.
 */
package com.calrolix.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolix.channel.adapter.StyleAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the adapter's channel groups, each a title over a grid. The first group is the user's own
 * channels: "编辑" starts editing, where tapping one channel and then another moves the first to
 * the second's place (the first fixedCount channels stay put); "完成" ends it. "恢复默认" asks the
 * listener for the default channels.
 */
public class ChannelView extends LinearLayout {
    private static final int COLUMNS = 4;

    public interface OnChannelListener {
        void channelEditStart();

        void channelEditFinish(List<Channel> channelList);

        void channelEditDefault();
    }

    private final TextView editButton;
    private final LinearLayout groups;
    @SuppressWarnings("rawtypes")
    private StyleAdapter adapter;
    private OnChannelListener listener;
    private final List<Channel> myChannels = new ArrayList<>();
    private int fixedCount;
    private boolean editing;
    private boolean changed;
    /**
     * Position in myChannels of the first tapped channel while editing, or -1 when none is picked;
     * reset on every edit toggle and adapter change.
     */
    private int picked = -1;

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        editButton = new TextView(context);
        editButton.setText("编辑");
        editButton.setOnClickListener(v -> setEditing(!editing));
        TextView defaultButton = new TextView(context);
        defaultButton.setText("恢复默认");
        defaultButton.setPadding(40, 0, 0, 0);
        defaultButton.setOnClickListener(v -> {
            // The flag is set before and regardless of a listener; the view does not reload
            // defaults itself.
            changed = true;
            if (listener != null) listener.channelEditDefault();
        });
        bar.addView(editButton);
        bar.addView(defaultButton);
        addView(bar);
        groups = new LinearLayout(context);
        groups.setOrientation(VERTICAL);
        addView(groups);
    }

    public void setChannelFixedCount(int count) {
        fixedCount = count;
    }

    public void setStyleAdapter(StyleAdapter<? extends ViewHolder> adapter) {
        this.adapter = adapter;
        myChannels.clear();
        LinkedHashMap<String, List<Channel>> data = adapter.getChannelData();
        // Only the first group in insertion order is copied; null or empty data leaves myChannels
        // empty, so the user's grid shows nothing.
        if (data != null && !data.isEmpty()) myChannels.addAll(data.values().iterator().next());
        picked = -1;
        render();
    }

    public void setOnChannelListener(OnChannelListener listener) {
        this.listener = listener;
    }

    /** The user's channels in the order shown. */
    public List<Channel> getMyChannel() {
        // Returns a copy, so callers cannot reorder the list the view draws from.
        return new ArrayList<>(myChannels);
    }

    /** Whether the user moved a channel or restored the defaults. */
    public boolean isChange() {
        return changed;
    }

    private void setEditing(boolean edit) {
        editing = edit;
        picked = -1;
        editButton.setText(edit ? "完成" : "编辑");
        render();
        if (listener == null) return;
        if (edit) listener.channelEditStart();
        else listener.channelEditFinish(getMyChannel());
    }

    private void onChannelClick(int position) {
        // Taps outside editing or on a fixed position are ignored, so fixed channels can be
        // neither picked nor a target.
        if (!editing || position < fixedCount) return;
        if (picked < 0 || picked == position) {
            picked = picked == position ? -1 : position;
        } else {
            // Remove then insert: with [A,B,C,D,E] and fixedCount 1, tapping 1 then 3 gives
            // [A,C,D,E] and then [A,C,D,B,E], so B lands after D.
            myChannels.add(position, myChannels.remove(picked));
            picked = -1;
            changed = true;
        }
        render();
    }

    @SuppressWarnings("unchecked")
    private void render() {
        groups.removeAllViews();
        if (adapter == null) return;
        boolean first = true;
        // The raw adapter field needs this cast; entries iterate in insertion order, so the first
        // is the same group copied in setStyleAdapter.
        for (Map.Entry<String, List<Channel>> group : ((LinkedHashMap<String, List<Channel>>) adapter.getChannelData()).entrySet()) {
            TextView title = new TextView(getContext());
            title.setText(group.getKey());
            groups.addView(title);
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            List<Channel> channels = first ? myChannels : group.getValue();
            for (int i = 0; i < channels.size(); i++) {
                ViewHolder holder = adapter.createStyleView(grid, channels.get(i).getChannelName());
                // One base style per channel: other groups, then fixed, then edit, then normal;
                // the focused style is applied on top.
                if (!first) adapter.setOtherChannelStyle(holder);
                else if (i < fixedCount) adapter.setFixedStyle(holder);
                else if (editing) adapter.setEditStyle(holder);
                else adapter.setNormalStyle(holder);
                if (first && i == picked) adapter.setFocusedStyle(holder);
                final int position = i;
                // Only the user's group is clickable; position captures the index this render
                // used.
                if (first) holder.itemView.setOnClickListener(v -> onChannelClick(position));
                grid.addView(holder.itemView);
            }
            groups.addView(grid);
            first = false;
        }
    }
}
