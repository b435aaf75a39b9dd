/*
 * Empty abstract base over BaseAdapter that adds no members.
 */
package com.eltevik.ddfm.adapter;

import android.widget.BaseAdapter;

public abstract class MediaControlAdapter extends BaseAdapter {
}
