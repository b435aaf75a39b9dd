/*
 * Abstract base for platform fragments that wraps each subclass's content in a shared title-bar
 * layout. onCreateView inflates fragment_base_titlebar, puts a LoadingPager into ll_content, and
 * hooks the title bar's clicks to this fragment. The pager gets the subclass's content by calling
 * setLayoutView. Once the view exists, onViewCreated passes the root to findViewInThisFunction.
 * The class also offers a loading dialog and a helper that adds another fragment to the activity's
 * container.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.LoadingPager;
import com.trello.rxlifecycle2.components.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class TitleBarFragment extends RxFragment implements
        CommonTitleBar.OnTitleBarListener {
    public CommonTitleBar mTitleBar;
    public Activity mActivity;
    public LoadingPager loadingPager;
    public Dialog dialog;

    public TitleBarFragment() {
    }

    public LoadingPager getLoadingPager(){
        return loadingPager;
    }

    @Override
    public void onAttach(Activity activity) {
        // mActivity is stored here because onCreateView later builds the LoadingPager with it.
        mActivity = activity;
        super.onAttach(activity);
    }

    public CommonTitleBar getmTitleBar() {
        return mTitleBar;
    }

    public abstract View setLayoutView();

    public abstract void findViewInThisFunction(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_base_titlebar, container, false);
        LinearLayout ll_content = inflate.findViewById(R.id.ll_content);
        mTitleBar = inflate.findViewById(R.id.title_bar);
        // The subclass's layout is only produced through createSuccessView, so setLayoutView must
        // return a new content view each time the pager asks for one.
        loadingPager = new LoadingPager(mActivity) {
            @Override
            public View createSuccessView() {
                return setLayoutView();
            }
        };
        ll_content.addView(loadingPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTitleBar.setListener(this);

        // Binding runs against the whole inflated tree, after the pager has already been attached
        // to ll_content.
        ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The argument is the base layout's root, which holds the title bar and the pager, not the
        // view returned by setLayoutView.
        findViewInThisFunction(view);
    }

    public void showDialog(String text){
        // Each call overwrites the dialog field, so hideDialog dismisses only the dialog shown
        // most recently.
        dialog = DialogUtil.customLoadingDialogWhiteInfo(getActivity(), text);
        dialog.show();

    }

    public void hideDialog(){
        // The check lets hideDialog be called when nothing is showing, and clearing the field
        // afterwards makes repeated calls do nothing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClicked(View v, int action, String title) {
        // Only action 2 reacts, through getActivity() rather than the cached mActivity; every
        // other action is ignored.
        switch (action) {
            // left button of the title bar
            case 2:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * fragment跳转
     * @param addToBackStack 加入回退栈，true为加，false为不加
     */
    public void swichToFragment(Fragment f, boolean addToBackStack){
        // The back-stack entry is named with f's own tag, which is null if f was never added with
        // one. Removing an already-added f and adding it again in the same transaction puts it
        // back into activity_main_framelayout_rl. commit() only schedules the change; it does not
        // run it immediately.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (addToBackStack == true){
            fragmentTransaction.addToBackStack(f.getTag());
        }
        if (f.isAdded()){
            fragmentTransaction.remove(f);
        }
        fragmentTransaction.add(R.id.activity_main_framelayout_rl, f);
        fragmentTransaction.commit();
    }

}
