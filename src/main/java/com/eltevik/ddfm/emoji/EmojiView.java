/*
 * Builds the whole panel in code. The constructor makes a 7-column grid with density-scaled
 * padding and attaches EmojiAdapter. The adapter's count is one more than SmileUtils.EMOJI_COUNT,
 * so the last cell is the delete key. Item taps go to onEmojiClick, which either sends a delete
 * key press to the target EditText or replaces its selection with the picture span built by
 * SmileUtils. Grid positions start at 0 while emoji codes start at 1, so both the adapter and the
 * click handler add 1.
 */
package com.eltevik.ddfm.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.eltevik.ddfm.emoji.widget.SmileUtils;

/**
 * Emoji panel: a grid of the ee_ pictures plus a delete key. A tap puts the emoji's code, shown as
 * its picture, at the cursor of the EditText given with setEditext; delete removes the character
 * (or emoji) before the cursor.
 */
public class EmojiView extends GridView {
    public EditText mEditText;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        // Converts 8dp to pixels; for example, density 2.0 gives 16 px of padding and row spacing.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVerticalSpacing(pad);
        setAdapter(new EmojiAdapter());
        setOnItemClickListener((parent, view, position, id) -> onEmojiClick(position));
    }

    public void setEditext(EditText editText) {
        // Does the same as setEditText below; either one sets the single target field.
        mEditText = editText;
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public final void onEmojiClick(int position) {
        // Taps before any target is set are ignored.
        if (mEditText == null) {
            return;
        }
        if (position == SmileUtils.EMOJI_COUNT) {
            // A down and up pair goes through the EditText's own key handling, the way a hardware
            // delete key would.
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        // Position 0 maps to code(1), which is "[ee_1]". The result is a Spannable that shows the
        // picture over that text.
        CharSequence emoji = SmileUtils.getSmiledText(getContext(), SmileUtils.code(position + 1));
        // A selection index is -1 when there is no cursor. Clamping it to 0 makes the insert go at
        // the start instead of throwing. min and max then order the two ends, so a backward
        // selection is replaced as well; for example, start 5 and end 2 replace characters 2 to 5.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        mEditText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    public class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return SmileUtils.EMOJI_COUNT + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is always an ImageView made below, so the cast holds when a cell is
            // reused.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                // Cells are 32dp tall, and their width comes from the stretched column.
                int size = (int) (32 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            if (position == SmileUtils.EMOJI_COUNT) {
                imageView.setImageResource(android.R.drawable.ic_input_delete);
            } else {
                // drawableId returns 0 for out-of-range indexes, but here position + 1 always
                // falls in 1 to EMOJI_COUNT.
                imageView.setImageResource(SmileUtils.drawableId(getContext(), position + 1));
            }
            return imageView;
        }
    }
}
