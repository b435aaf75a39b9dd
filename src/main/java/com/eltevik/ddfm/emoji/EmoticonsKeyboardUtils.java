/*
 * Hides the soft keyboard for the window that holds the given view, then clears the view's focus.
 * A null view returns at once, and a missing input service skips only the hiding step.
 */
package com.eltevik.ddfm.emoji;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the input boxes next to the emoji panel.
 */
public class EmoticonsKeyboardUtils {

    public static void closeSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared even when no input manager was found.
        view.clearFocus();
    }
}
