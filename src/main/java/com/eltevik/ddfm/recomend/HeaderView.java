/*
 * Tangram section header showing a module name and, for most module types, a more link. On bind it
 * hides the bottom view, shows or hides the more text by moduleType, and sets the name from
 * moduleName; taps on the whole header go to the cell's click handling registered in cellInited.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class HeaderView extends RelativeLayout implements ITangramViewLifeCycle {


    private static final String TAG = "HeaderView";
    private TextView mTvMore;
    private TextView mTvName;
    private View mViewBottom;

    public HeaderView(Context context) {
        super(context);
        initView();
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.header_can_click, this);
        mTvMore = findViewById(R.id.tv_more);
        mTvName = findViewById(R.id.tv_name);
        mViewBottom=findViewById(R.id.view_bottom);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        int type = cell.optIntParam("moduleType");
        cell.optIntParam("moduleIndex");
        // Hidden on every bind, so this header never shows its bottom view.
        mViewBottom.setVisibility(GONE);
        // Module type 107 is the only value shown without the more text; every other type shows
        // it.
        if (type == 107) {
            mTvMore.setVisibility(GONE);
        } else {
            mTvMore.setVisibility(VISIBLE);
        }
        mTvName.setText(cell.optStringParam("moduleName"));
    }


    @Override
    public void postUnBindView(BaseCell cell) {

    }

}
