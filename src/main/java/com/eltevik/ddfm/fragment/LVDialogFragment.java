/*
 * Shows a frameless, half-transparent dialog that lists strings and has a close button. onCreate
 * sets the style, onCreateView inflates the list with an empty adapter that callers fill through
 * the public arrayAdapter, and onStart stretches the window to screen width and pins it to the
 * bottom.
 */
package com.eltevik.ddfm.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.R;

public class LVDialogFragment extends DialogFragment {

    public ListView listView;
    public ArrayAdapter<String> arrayAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_HalfTransparent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lvdialog, container, false);
        listView = view.findViewById(R.id.list_view);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter starts empty. Each string is shown in share_list_item, with its text placed
        // in tv_share.
        arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.share_list_item, R.id.tv_share);
        listView.setAdapter(arrayAdapter);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart because the dialog window exists by then. Width becomes
        // the display width, height keeps its current value, and gravity is set to bottom.
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        window.setLayout(displayMetrics.widthPixels, window.getAttributes().height);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }
}
