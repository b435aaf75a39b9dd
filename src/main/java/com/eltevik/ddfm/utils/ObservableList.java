/*
 * ArrayList that calls one optional listener with itself after add, add at an index, addAll, both
 * removes, set and clear. The listener is set after construction, and createObservableList copies
 * the starting items without any notification.
 */
package com.eltevik.ddfm.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list that tells its listener after every change.
 */
public class ObservableList<T> extends ArrayList<T> {
    public interface OnListChangeListener<T> {
        void onChange(List<T> list);
    }

    private OnListChangeListener<T> listener;

    public static <T> ObservableList<T> createObservableList(List<T> list) {
        ObservableList<T> observable = new ObservableList<>();
        // super.addAll bypasses the overridden addAll, so building the list does not count as a
        // change.
        observable.addAllSilently(list);
        return observable;
    }

    private void addAllSilently(List<T> list) {
        if (list != null) super.addAll(list);
    }

    public void setListener(OnListChangeListener<T> listener) {
        this.listener = listener;
    }

    private void changed() {
        // With no listener set, changes happen silently.
        if (listener != null) listener.onChange(this);
    }

    @Override
    public boolean add(T t) {
        boolean r = super.add(t);
        changed();
        return r;
    }

    @Override
    public void add(int index, T t) {
        super.add(index, t);
        changed();
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean r = super.addAll(c);
        changed();
        return r;
    }

    @Override
    public T remove(int index) {
        T r = super.remove(index);
        changed();
        return r;
    }

    @Override
    public boolean remove(Object o) {
        boolean r = super.remove(o);
        // The listener runs even when nothing was removed and r is false; the same holds for
        // addAll of an empty collection and clear of an empty list.
        changed();
        return r;
    }

    @Override
    public T set(int index, T t) {
        T r = super.set(index, t);
        changed();
        return r;
    }

    @Override
    public void clear() {
        super.clear();
        changed();
    }
}
