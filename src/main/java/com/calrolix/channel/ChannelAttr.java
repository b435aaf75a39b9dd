/*
 * Plain holder pairing a Channel with a PointF coordinate, type and groupIndex.
 */
package com.calrolix.channel;

import android.graphics.PointF;

public class ChannelAttr {

    public Channel channel;
    public PointF coordinate;
    public int type;
    public int groupIndex;
}
