/*
 * Sets CommunityListActivity's seven bound fields from views found in the source view, and unbind
 * sets them all back to null. The constructor runs once per binding. Each lookup throws if its id
 * is missing or the view has another type, so the layout passed in must contain all seven ids. No
 * click listeners are attached, so unbind only clears fields.
 */
package com.eltevik.ddfm.activities.commnunity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class CommunityListActivity_ViewBinding implements Unbinder {
	public CommunityListActivity target;

	@UiThread
	public CommunityListActivity_ViewBinding(CommunityListActivity target, View source) {
		this.target = target;

		target.etSearchHint = Utils.findRequiredViewAsType(source, R.id.et_search_hint, "field 'etSearchHint'", EditText.class);
		target.llSelectColumnSearch = Utils.findRequiredViewAsType(source, R.id.ll_select_column_search, "field 'llSelectColumnSearch'", LinearLayout.class);
		target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
		target.ownRecy = Utils.findRequiredViewAsType(source, R.id.own_recy, "field 'ownRecy'", RecyclerView.class);
		target.tvHeaderCollectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_collection_title, "field 'tvHeaderCollectionTitle'", TextView.class);
		target.collectionRecy = Utils.findRequiredViewAsType(source, R.id.collection_recy, "field 'collectionRecy'", RecyclerView.class);
		target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_recyclerView, "field 'resultRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommunityListActivity target = this.target;
		// After the first unbind the target is null, so a second call throws IllegalStateException
		// instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing these fields drops the activity's references to its views; the fields must not
		// be used after this.
		target.etSearchHint = null;
		target.llSelectColumnSearch = null;
		target.tvHeaderTitle = null;
		target.ownRecy = null;
		target.tvHeaderCollectionTitle = null;
		target.collectionRecy = null;
		target.resultRecyclerView = null;
	}
}
