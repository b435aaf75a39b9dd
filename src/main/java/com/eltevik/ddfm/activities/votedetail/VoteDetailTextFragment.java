/*
 * newInstance stores the text in the arguments bundle; onCreate reads it back into mText, and
 * onCreateView puts it in the layout's TextView.
 */
package com.eltevik.ddfm.activities.votedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;

/**
 * 文本类作品详情：显示作品正文
 */
public class VoteDetailTextFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    public String mText;

    public static VoteDetailTextFragment newInstance(String text) {
        VoteDetailTextFragment fragment = new VoteDetailTextFragment();
        Bundle args = new Bundle();
        // The framework keeps the arguments when the fragment is recreated, so the text survives
        // where a constructor field would not.
        args.putString(ARG_PARAM1, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mText stays null when no arguments were set.
            mText = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_vote_detail_text, container, false);
        TextView textView = inflate.findViewById(R.id.tv_vote_detail_text);
        textView.setText(mText == null ? "" : mText);
        return inflate;
    }
}
