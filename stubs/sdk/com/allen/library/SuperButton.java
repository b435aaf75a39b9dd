/* Stand-in for the allen SuperTextView library's SuperButton (not served by a registry here): only the members this app calls. */
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A button whose background is a rounded shape filled with the solid colour set on it. */
public class SuperButton extends Button {
    private int solidColor;

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public void setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        // The corner radius is fixed at 4dp and no shape attributes from the layout are read,
        // unlike the library's SuperButton, which builds its shape from them.
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(shape);
    }
}
