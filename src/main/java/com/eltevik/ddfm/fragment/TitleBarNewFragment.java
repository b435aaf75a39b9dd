/*
 * Abstract base for AndroidX fragments that places a subclass's content under a shared title bar.
 * onCreateView inflates fragment_base_titlebar and adds a LoadingPager to ll_content; the pager
 * builds its content from setLayoutView. The title bar reports its clicks back to this fragment,
 * and onViewCreated hands the root view to findViewInThisFunction. The swichToFragment overloads
 * add a fragment, optionally with arguments, to the activity's container through the parent
 * fragment manager.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.view.LoadingPager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class TitleBarNewFragment extends Fragment implements
        CommonTitleBar.OnTitleBarListener {
    public CommonTitleBar mTitleBar;
    public Activity mActivity;
    public LoadingPager loadingPager;

    public TitleBarNewFragment() {
    }

    public LoadingPager getLoadingPager(){
        return loadingPager;
    }

    @Override
    public void onAttach(Activity activity) {
        // mActivity must be set before onCreateView, which passes it to the LoadingPager
        // constructor.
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
        // The subclass's content is created only when the pager calls createSuccessView, which
        // delegates to setLayoutView.
        loadingPager = new LoadingPager(mActivity) {
            @Override
            public View createSuccessView() {
                return setLayoutView();
            }
        };
        ll_content.addView(loadingPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTitleBar.setListener(this);

        // ButterKnife binds against the base root after the pager is in place, so it searches the
        // title bar and the pager subtree.
        ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view passed here is the base layout's root, not the subclass's content view.
        findViewInThisFunction(view);
    }

    @Override
    public void onClicked(View v, int action, String title) {
        // Only action 2 triggers back navigation through getActivity(); all other actions do
        // nothing.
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
        // The transaction runs in the manager that holds this fragment, so f is added to that
        // manager's activity_main_framelayout_rl. The back-stack name is f.getTag(), which is null
        // for an untagged fragment. commit() is asynchronous.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        if (addToBackStack == true){
            fragmentTransaction.addToBackStack(f.getTag());
        }
        if (f.isAdded()){
            // A fragment that is already added is removed and then added again.
            fragmentTransaction.remove(f);
        }
        fragmentTransaction.add(R.id.activity_main_framelayout_rl, f);
        fragmentTransaction.commit();
    }

    /**
     * fragment跳转。携带参数
     * @param addToBackStack 加入回退栈，true为加，false为不加
     */
    public void swichToFragment(Fragment f, boolean addToBackStack, Bundle bundle){
        // The bundle replaces any arguments f already had. setArguments is applied before the
        // transaction is built.
        f.setArguments(bundle);
        swichToFragment(f, addToBackStack);
    }
}
