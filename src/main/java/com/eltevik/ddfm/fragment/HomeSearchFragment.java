/*
 * Provides the header strip inside the home fragment: an icon that opens sign-in for logged-in
 * users or login for guests, and a search field that opens search. setMessageTint switches the
 * field between a dark style for light backgrounds and a white style for dark ones. It has no
 * effect until onCreateView has found both views.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.score.SignActivity;
import com.eltevik.ddfm.activities.search.SearchActivity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.R;

public class HomeSearchFragment extends Fragment {

    public ImageView ivSearch;
    public TextView mTvSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.woting_home_search_fragment,container,false);
        ivSearch = parent.findViewById(R.id.iv_search);
        mTvSearch = parent.findViewById(R.id.tvSearch);
        ivSearch.setOnClickListener(v -> {
            // Login state is checked at click time, so the target follows the current user rather
            // than the state when the view was built.
            boolean guest = LoginUserUtil.getLoginUser().isGuest();
            if (!guest){
                SignActivity.open();
            }else {
                LoginActivity.open();
            }
        });
        mTvSearch.setOnClickListener(v -> SearchActivity.open());
        initSearchKeyShow();
        return parent;
    }

    public void setMessageTint(boolean blackTextColor){
        // true sets more_black text, the f5f5f5 rounded background and the dark search icon; false
        // sets white text, the white rounded background and the white icon. It returns early if
        // either view is null, even though only mTvSearch is changed.
        if (mTvSearch == null) {
            return;
        }
        if (ivSearch == null) {
            return;
        }
        if (blackTextColor){
            mTvSearch.setTextColor(getResources().getColor(R.color.more_black));
            mTvSearch.setBackgroundResource(R.drawable.shape_rect_rd20_f5f5f5_bg);
            mTvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_icon), null, null, null);
        }else {
            mTvSearch.setTextColor(getResources().getColor(R.color.white));
            mTvSearch.setBackgroundResource(R.drawable.shape_rect_rd20_white_bg);
            mTvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_icon_white), null, null, null);
        }
    }

    public void initSearchKeyShow() {
    }
}
