/*
 * Banner view that differs from TopBannerView only by a bottom padding. The base constructors call
 * init, so this override runs during super construction, after super.init has inflated the layout.
 * The padding is therefore in place before any bind.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import com.eltevik.ddfm.R;

public class SoundTopBannerView extends TopBannerView{

    public SoundTopBannerView(Context context) {
        super(context);
    }

    public SoundTopBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundTopBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public void init() {
        super.init();
        setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.sound_banner_bottom_padding));
    }
}
