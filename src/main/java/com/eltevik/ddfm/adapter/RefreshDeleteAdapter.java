/*
 * Declares an abstract BaseAdapter that adds no members of its own.
 */
package com.eltevik.ddfm.adapter;

import android.widget.BaseAdapter;

public abstract class RefreshDeleteAdapter extends BaseAdapter {
}
