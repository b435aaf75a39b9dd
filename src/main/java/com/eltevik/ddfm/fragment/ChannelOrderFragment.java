/*
 * A DSLVFragment subclass whose factory packs header and footer counts and two string lists into
 * its arguments, and which attaches click and long-click listeners to its list once the activity
 * exists.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.widget.AdapterView;

import java.util.ArrayList;

public class ChannelOrderFragment extends DSLVFragment {

  /**
   * The values go into the arguments Bundle so they survive fragment re-creation, and the key
   * strings are the only link to whatever reads them back.
   */
  public static ChannelOrderFragment newInstance(int headers, int footers, ArrayList sort_list,
      ArrayList<String> origin_list) {
    ChannelOrderFragment f = new ChannelOrderFragment();
    Bundle b = new Bundle();
    b.putInt("headers", headers);
    b.putInt("footers", footers);
    b.putStringArrayList("sort_list", sort_list);
    b.putStringArrayList("origin_list", origin_list);
    f.setArguments(b);
    return f;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    AdapterView lv = getListView();

    lv.setOnItemClickListener((parent, view, position, id) -> {

      String toastMessage = String.format("Clicked item %d", position);
    });

    // Returning true marks the long click as consumed, so no ordinary item click follows it.
    lv.setOnItemLongClickListener((parent, view, position, id) -> {

      String toastMessage = String.format("Long-clicked item %d", position);

      return true;
    });
  }
}
