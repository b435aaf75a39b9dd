/*
 * Shows program categories by hosting fragments in a single container, starting with
 * ProgramCataMainFragment. Other code adds fragments through addFragment, optionally on the back
 * stack, and the back key pops that stack before leaving the screen.
 */
package com.eltevik.ddfm.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.ProgramCataFragment;
import com.eltevik.ddfm.fragment.ProgramCataMainFragment;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * 节目分类界面
 */
public class ProgramSortActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;


    /**
     * Set in initFragment during onCreate; addFragment and onBackPressed need it to be non-null.
     */
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_sort);
        ButterKnife.bind(this);
        initFragment();
    }

    /**
     * 打开界面
     */
    public static void openForResult() {
        // Launches from the current top activity with request code 19, so that activity receives
        // the result.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ProgramSortActivity.class);
        ActivityUtils.getTopActivity().startActivityForResult(intent, 19);
    }

    public final void initFragment() {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ProgramCataMainFragment fragReportList = new ProgramCataMainFragment();
        // replace clears whatever is already in the container before the first fragment is shown.
        transaction.replace(R.id.fl_content, fragReportList, ProgramCataFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * With addStack, the back stack entry is named by the fragment's current tag, which is null
     * for a fragment not yet added.
     */
    public void addFragment(Fragment fragment, boolean addStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addStack) {
            transaction.addToBackStack(fragment.getTag());
        } else {
            // Without the back stack, a fragment that is already added is removed and added again
            // in the same transaction, which avoids adding one instance twice.
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.add(R.id.fl_content, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void loadData(boolean isLoadingMore) {

    }

    @Override
    public void onBackPressed() {
        // popBackStack runs later, so the count below is the count before the pop: with 1 entry
        // the pop happens and the screen stays, and with 0 the screen closes.
        fragmentManager.popBackStack();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            super.onBackPressed();
        }
    }
}
