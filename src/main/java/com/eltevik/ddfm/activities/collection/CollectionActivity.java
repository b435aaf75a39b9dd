/*
 * Hosts the user's collection screen: a title bar above three tabs (columns, sounds, topics), each
 * backed by its own fragment in a ViewPager. onCreate binds the views with ButterKnife before it
 * sets the title and builds the pager, because both steps use the bound fields.
 */
package com.eltevik.ddfm.activities.collection;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity {

	@BindView(R.id.titlebar)
	CommonTitleBar titlebar;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	public List<String> titles = Arrays.asList("栏目", "声音", "话题");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);

		ButterKnife.bind(this);
		setTitleBar(titlebar, "我的收藏");
		initTablayout();
	}

	/**
	 * Builds all three fragments up front in a SparseArray keyed by page index, so getItem only
	 * looks them up. The page count and the tab labels both come from titles, so titles must stay
	 * in step with the array keys 0 to 2.
	 */
	public final void initTablayout() {
		// With only three pages, a limit of 3 keeps every page alive from any tab, so switching
		// tabs does not recreate the lists.
		viewPager.setOffscreenPageLimit(3);

		SparseArray<Fragment> array = new SparseArray<>();
		array.put(0, CollectionColumFragment.newInstance("",""));
		array.put(1, CollectionSoundFragment.newInstance("",""));
		array.put(2, CollectionTopicFragment.newInstance("",""));

		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return array.get(position);
			}

			@Override
			public int getCount() {
				return titles.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		});
		// Runs after setAdapter so that the tabs are built from the adapter's page titles.
		tabLayout.setupWithViewPager(viewPager);
	}


	/**
	 * Starts this screen with an empty extras bundle.
	 */
	public static void open() {
		ActivityUtils.startActivity(new Bundle(), CollectionActivity.class);
	}

	@Override
	public void loadData(boolean isRefresh) {

	}
}
