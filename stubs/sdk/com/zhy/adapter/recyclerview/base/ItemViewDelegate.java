/* Stand-in for the zhy base-adapter library's ItemViewDelegate (not served by a registry here): only the members this app calls. */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
