/*
 * Common parent type for the sound and topic collection lists; it adds nothing to
 * RecyclerViewFragment.
 */
package com.eltevik.ddfm.activities.collection;

import com.eltevik.ddfm.fragment.RecyclerViewFragment;

public abstract class CollectionBaseFragment extends RecyclerViewFragment {
}
