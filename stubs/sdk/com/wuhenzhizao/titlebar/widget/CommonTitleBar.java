/* Stand-in for the wuhenzhizao TitleBar library's CommonTitleBar (not served by a registry here): only the members this app calls. */
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: left image button and text, center title with sub title (or a search box), right
 * text and image button, and custom views on each side. Clicks reach the listener with an ACTION_*
 * code. Optional layout attributes (by name): leftCustomView, centerCustomView, rightCustomView
 * (layout references), leftText, leftDrawable, centerText, rightText, leftType (none, textView,
 * imageButton, customView; by default the custom view when given, else the text view when it has a
 * text or drawable, else the image button, which shows a plain left-pointing triangle as its
 * back image). The search box takes the title's place once the app asks for it.
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_SEARCH = 5;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_SEARCH_DELETE = 8;
    public static final int ACTION_CENTER_TEXT = 9;

    private final View statusBar;
    private final RelativeLayout main;
    private final View bottomLine;
    private final ImageButton leftImageButton;
    private final TextView leftTextView;
    private View leftCustomView;
    private final TextView centerTextView;
    private final TextView centerSubTextView;
    private final LinearLayout center;
    private final LinearLayout centerSearch;
    private final EditText centerSearchEditText;
    private final ImageView searchDelete;
    private View centerCustomView;
    private final LinearLayout rightLayout;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int leftLayout = 0, centerLayout = 0, rightLayoutId = 0;
        String leftText = null, centerText = null, rightText = null;
        int leftDrawable = 0, leftType = -1;
        // Attributes are matched by bare name and read raw, so in this stub a text given as a
        // resource reference stays the raw "@" value, whereas the library resolves it through its
        // styleable TypedArray.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("leftCustomView".equals(name)) leftLayout = attrs.getAttributeResourceValue(i, 0);
                else if ("centerCustomView".equals(name)) centerLayout = attrs.getAttributeResourceValue(i, 0);
                else if ("rightCustomView".equals(name)) rightLayoutId = attrs.getAttributeResourceValue(i, 0);
                else if ("rightText".equals(name)) rightText = attrs.getAttributeValue(i);
                else if ("centerText".equals(name)) centerText = attrs.getAttributeValue(i);
                else if ("leftText".equals(name)) leftText = attrs.getAttributeValue(i);
                else if ("leftDrawable".equals(name)) leftDrawable = attrs.getAttributeResourceValue(i, 0);
                else if ("leftType".equals(name)) leftType = attrs.getAttributeIntValue(i, -1);
            }
        }
        // This stub keeps the status bar strip hidden at zero height, so setStatusBarColor shows
        // nothing, whereas the library can fill the status bar area with that colour.
        statusBar = new View(context);
        statusBar.setId(View.generateViewId());
        statusBar.setVisibility(GONE);
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        main = new RelativeLayout(context);
        main.setId(View.generateViewId());
        LayoutParams mainLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        mainLp.addRule(BELOW, statusBar.getId());
        addView(main, mainLp);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(BELOW, main.getId());
        addView(bottomLine, lineLp);

        LinearLayout leftLayout2 = new LinearLayout(context);
        leftLayout2.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_START);
        main.addView(leftLayout2, leftLp);
        if (leftType < 0) {
            leftType = leftLayout != 0 ? 3 : leftText != null || leftDrawable != 0 ? 1 : 2;
        }
        leftImageButton = newButton(context, leftLayout2);
        leftImageButton.setImageDrawable(backShape());
        leftImageButton.setVisibility(leftType == 2 ? VISIBLE : GONE);
        leftTextView = newText(context, 15);
        leftTextView.setText(leftText);
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        leftTextView.setOnClickListener(this);
        leftLayout2.addView(leftTextView);
        leftCustomView = newCustomView(context, leftLayout, leftLayout2);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_END);
        main.addView(rightLayout, rightLp);
        rightTextView = newText(context, 15);
        rightTextView.setText(rightText);
        rightTextView.setOnClickListener(this);
        rightLayout.addView(rightTextView);
        rightImageButton = newButton(context, rightLayout);
        rightCustomView = newCustomView(context, rightLayoutId, rightLayout);

        center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerLp.addRule(CENTER_IN_PARENT);
        main.addView(center, centerLp);
        centerTextView = newText(context, 18);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setText(centerText);
        centerTextView.setOnClickListener(this);
        center.addView(centerTextView);
        centerSubTextView = newText(context, 11);
        centerSubTextView.setVisibility(GONE);
        showWhenFilled(centerSubTextView, centerSubTextView);
        center.addView(centerSubTextView);
        centerCustomView = newCustomView(context, centerLayout, center);

        centerSearch = new LinearLayout(context);
        centerSearch.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams searchLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(34));
        searchLp.addRule(CENTER_VERTICAL);
        searchLp.setMarginStart(dp(48));
        searchLp.setMarginEnd(dp(56));
        main.addView(centerSearch, searchLp);
        centerSearchEditText = new EditText(context);
        centerSearchEditText.setSingleLine(true);
        centerSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        centerSearchEditText.setOnClickListener(v -> report(v, ACTION_SEARCH, null));
        centerSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            report(v, ACTION_SEARCH_SUBMIT, v.getText().toString());
            return true;
        });
        centerSearch.addView(centerSearchEditText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        searchDelete = new ImageView(context);
        searchDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        searchDelete.setVisibility(GONE);
        searchDelete.setOnClickListener(v -> {
            centerSearchEditText.setText("");
            report(v, ACTION_SEARCH_DELETE, null);
        });
        centerSearch.addView(searchDelete, new LinearLayout.LayoutParams(dp(30), LayoutParams.MATCH_PARENT));
        showWhenFilled(centerSearchEditText, searchDelete);
        centerSearch.setVisibility(GONE);
    }

    private ImageButton newButton(Context context, LinearLayout parent) {
        ImageButton button = new ImageButton(context);
        button.setBackground(null);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setOnClickListener(this);
        parent.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    /** The back image: a solid triangle pointing left, in the text colour. */
    private ShapeDrawable backShape() {
        Path path = new Path();
        path.moveTo(10, 0);
        path.lineTo(10, 16);
        path.lineTo(0, 8);
        path.close();
        ShapeDrawable shape = new ShapeDrawable(new PathShape(path, 10, 16));
        shape.getPaint().setColor(Color.parseColor("#333333"));
        shape.setIntrinsicWidth(dp(10));
        shape.setIntrinsicHeight(dp(16));
        return shape;
    }

    private View newCustomView(Context context, int layout, LinearLayout parent) {
        FrameLayout view = new FrameLayout(context);
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, view, true);
        }
        parent.addView(view);
        return view;
    }

    /** The target shows only while the source holds text. */
    private void showWhenFilled(TextView source, View target) {
        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(8), 0, dp(8), 0);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void report(View v, int action, String extra) {
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftImageButton) report(v, ACTION_LEFT_BUTTON, null);
        else if (v == leftTextView) report(v, ACTION_LEFT_TEXT, null);
        else if (v == rightTextView) report(v, ACTION_RIGHT_TEXT, null);
        else if (v == rightImageButton) report(v, ACTION_RIGHT_BUTTON, null);
        else if (v == centerTextView) report(v, ACTION_CENTER_TEXT, null);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getCenterSubTextView() {
        return centerSubTextView;
    }

    /**
     * Unlike the library's plain getter, this call also hides the title column and shows the
     * search box.
     */
    public EditText getCenterSearchEditText() {
        center.setVisibility(GONE);
        centerSearch.setVisibility(VISIBLE);
        return centerSearchEditText;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    /** Puts the given view at the right end of the bar in place of the right text, button and custom view. */
    public void setRightView(View view) {
        rightLayout.setVisibility(GONE);
        if (rightCustomView.getParent() == main) {
            main.removeView(rightCustomView);
        }
        rightCustomView = view;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        main.addView(view, lp);
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public void setStatusBarColor(int color) {
        statusBar.setBackgroundColor(color);
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
