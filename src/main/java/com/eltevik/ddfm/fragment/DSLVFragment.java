/*
 * onCreate copies the list from the arguments. onViewCreated then adds the spacer rows, builds an
 * ArrayAdapter whose rows rowView makes in code, and sends every list touch to onListTouch.
 * dragPosition is the shared state: -1 when idle, otherwise the dragged entry's index in list.
 * rowView dims that entry, and onListTouch moves it as the finger passes other rows. The host is
 * found in onAttach and is sent a copy of list when the finger lifts. A host that does not
 * implement CallBackValue gets no updates.
 */
package com.eltevik.ddfm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;

/**
 * Drag-sort list of names (arguments "sort_list", with "headers" and "footers" spacer rows). A
 * row is dragged by its handle on the right end; each drop hands the new order to the hosting
 * activity through CallBackValue.
 */
public class DSLVFragment extends ListFragment {
    public ArrayList<String> list = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public CallBackValue callBackValue;
    /**
     * -1 means no drag. Any other value is an index into list, not a ListView position, which
     * would also count the header rows.
     */
    public int dragPosition = -1;

    public interface CallBackValue {
        void SendSortList(ArrayList<String> sortList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Drags still reorder the list when the host lacks the interface; only the report is
        // skipped.
        if (context instanceof CallBackValue) {
            callBackValue = (CallBackValue) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getStringArrayList("sort_list") != null) {
            // Copied so that reordering never changes the list held in the arguments Bundle.
            list = new ArrayList<>(args.getStringArrayList("sort_list"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        Bundle args = getArguments();
        int headers = args == null ? 0 : args.getInt("headers");
        int footers = args == null ? 0 : args.getInt("footers");
        int space = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < headers; i++) {
            View spacer = new View(getContext());
            spacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space));
            // Headers and footers are added before setListAdapter, as older ListView versions
            // require. Passing false makes the spacers unselectable.
            listView.addHeaderView(spacer, null, false);
        }
        for (int i = 0; i < footers; i++) {
            View spacer = new View(getContext());
            spacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space));
            listView.addFooterView(spacer, null, false);
        }
        // Layout resource 0 is never inflated, because getView is overridden to build every row
        // itself.
        adapter = new ArrayAdapter<String>(getContext(), 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rowView(position, convertView);
            }
        };
        setListAdapter(adapter);
        listView.setOnTouchListener(this::onListTouch);
    }

    public final View rowView(int position, View convertView) {
        // Reused rows are always LinearLayouts made by this method, so the cast holds. A new row
        // is a weighted name TextView followed by the ≡ handle.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            Context context = getContext();
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setTextSize(16);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView handle = new TextView(context);
            handle.setText("≡");
            handle.setTextSize(20);
            row.addView(handle);
        }
        ((TextView) row.getChildAt(0)).setText(list.get(position));
        // Every bind sets alpha again, so a reused row never keeps the dimming of a row that was
        // being dragged.
        row.setAlpha(position == dragPosition ? 0.5f : 1f);
        return row;
    }

    /**
     * A touch that starts on the right fifth of a row drags it; moving over another row moves the
     * dragged entry there.
     */
    public final boolean onListTouch(View v, MotionEvent event) {
        ListView listView = getListView();
        int headers = listView.getHeaderViewsCount();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // pointToPosition counts header rows and returns -1 away from any row, so
                // subtracting the headers and checking the range drops spacers and gaps. For
                // example, with 2 headers, a touch on ListView position 2 gives index 0.
                int pos = listView.pointToPosition(x, y) - headers;
                // Only the right fifth counts; on a list 1000 px wide, x must be above 800.
                if (x > listView.getWidth() * 4 / 5 && pos >= 0 && pos < list.size()) {
                    dragPosition = pos;
                    adapter.notifyDataSetChanged();
                    // Returning true consumes the touch, so the ListView does not scroll while a
                    // row is being dragged.
                    return true;
                }
                // Touches anywhere else return false, so the list scrolls and takes clicks as
                // usual.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition < 0) return false;
                int target = listView.pointToPosition(x, y) - headers;
                if (target >= 0 && target < list.size() && target != dragPosition) {
                    // Removing and then adding moves the entry to the target index. For example,
                    // dragging index 0 over index 2 in [A, B, C, D] gives [B, C, D] after the
                    // remove and [B, C, A, D] after the add.
                    list.add(target, list.remove(dragPosition));
                    // dragPosition follows the entry, so the next move starts from its new index.
                    dragPosition = target;
                    adapter.notifyDataSetChanged();
                }
                // Moves over headers, gaps or the same row change nothing but are still consumed.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition < 0) return false;
                dragPosition = -1;
                adapter.notifyDataSetChanged();
                if (callBackValue != null) {
                    // The host gets a copy, so later drags never change the list it already
                    // received.
                    callBackValue.SendSortList(new ArrayList<>(list));
                }
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a drag is in
                // progress.
                return dragPosition >= 0;
        }
    }
}
