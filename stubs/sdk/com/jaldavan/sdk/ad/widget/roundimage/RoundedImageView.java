/* Stand-in for the ad-mediation SDK's RoundedImageView (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget.roundimage;

import android.widget.ImageView;

public class RoundedImageView extends ImageView {
}
