/*
 * Declares an edit-mode contract (enter it, query it, leave it) that concrete RxFragment
 * subclasses must implement.
 */
package com.eltevik.ddfm.fragment;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class AbstractMyDownFragment extends RxFragment {

    public abstract void enterEdit();

    public abstract boolean isEditState();

    public abstract void exitEdit();
}
