/*
 * Lets the user pick audio to share into a community: two tabs show the user's own albums and
 * collected sounds, and a search mode swaps the tabs for a results fragment. onCreate binds the
 * views with ButterKnife, reads community_id and calls initIndicator, which builds the pager and
 * then wires the search field in aboutSearch. Pressing Enter with a non-blank query hides the
 * pager and puts a new SearchMusicFragment into fl_content, and clearing the field shows the pager
 * again. A RESULT_OK for request code 16 closes the screen with RESULT_OK as well.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.emoji.EmoticonsKeyboardUtils;
import com.eltevik.ddfm.fragment.MyAlbumFragment;
import com.eltevik.ddfm.fragment.SearchMusicFragment;
import com.eltevik.ddfm.fragment.SelectMusicFragment;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;
import com.viewpagerindicator.TabPageIndicator;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectMusicActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.ll_select_column_search)
    LinearLayout llSelectColumnSearch;
    @BindView(R.id.et_search_hint)
    EditText etSearchHint;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.indicator_column)
    TabPageIndicator indicatorColumn;
    @BindView(R.id.vp_column)
    ViewPager vpColumn;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Tab titles in the same order as mFragments: index 0 is the album fragment and index 1 the
     * collected-sound fragment.
     */
    public String[] CONTENT = new String[]{"我的声音", "收藏的声音"};

    public ArrayList<Fragment> mFragments;
    public CommonPagerAdapter adapter;
    public String communityId;

    /**
     * Chooses the starting tab: only "sound" selects index 1, and any other value, including null,
     * selects index 0.
     */
    public String type;
    public MyAlbumFragment myAlbumFragment;
    public SelectMusicFragment musicFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.PersonalTheme);
        setContentView(R.layout.activity_select_music);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        communityId = getIntent().getExtras().getString("community_id");
        tvHeaderTitle.setVisibility(View.GONE);
        etSearchHint.setHint("搜索要分享的专辑 声音");
        setTitleBar(titlebar,"选择音乐");
        // The title bar's left text closes the screen.
        titlebar.getLeftTextView().setOnClickListener(v -> {
            finish();
        });
        
        initIndicator();
    }

    public final void initIndicator() {
        mFragments = new ArrayList<>();
        int position = 0;

        myAlbumFragment = MyAlbumFragment.newInstance(communityId);
        musicFragment = SelectMusicFragment.newInstance("from_sound","",communityId);

        mFragments.add(myAlbumFragment);
        mFragments.add(musicFragment);

        if ("sound".equals(type)) {
            position = 1;
        }

        adapter = new CommonPagerAdapter(getSupportFragmentManager());
        // Titles and fragments are passed as parallel lists, so both must keep the same length and
        // order.
        adapter.setData(Arrays.asList(CONTENT), mFragments);
        vpColumn.setAdapter(adapter);
        indicatorColumn.setVisibility(View.VISIBLE);
        indicatorColumn.setViewPager(vpColumn);
        // The tab is selected after setViewPager, because the indicator works through the pager it
        // is attached to.
        indicatorColumn.setCurrentItem(position);

        aboutSearch();
    }

    public final void aboutSearch() {
        etSearchHint.setOnKeyListener((v, keyCode, event) -> {
            //按下enter键则搜索
            if(keyCode == KeyEvent.KEYCODE_ENTER){
                EmoticonsKeyboardUtils.closeSoftKeyboard(etSearchHint);
                search(true);
            }
            return false;
        });

        etSearchHint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etSearchHint.getText().toString();
                // Clearing the field shows the tabs again and hides fl_content; the last search
                // fragment stays in fl_content until the next search replaces it.
                if(TextUtils.isEmpty(text)){
                    etSearchHint.setHint("搜索要分享的栏目");
                    indicatorColumn.setVisibility(View.VISIBLE);
                    vpColumn.setVisibility(View.VISIBLE);
                    fl_content.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void search(boolean isRefresh) {
        String search = etSearchHint.getText().toString().trim();
        // A query that is blank after trim only shows a toast and leaves the current view as it
        // is.
        if(TextUtils.isEmpty(search)){
            ToastUtils.showCustomeShortToast("搜索内容不能为空");
            return;
        }
        indicatorColumn.setVisibility(View.GONE);
        vpColumn.setVisibility(View.GONE);
        fl_content.setVisibility(View.VISIBLE);
        // The query text is not among the fragment arguments; each search puts a new
        // SearchMusicFragment instance into fl_content in place of the previous one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,SearchMusicFragment.newInstance("from_sound","",communityId)).commit();
    }

    @Override
    public void loadData(boolean loadMore) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exposes the search field to other objects that hold this activity.
     */
    public EditText getEtSearchHint(){
        return etSearchHint;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 16 closes this screen, and it returns RESULT_OK to its
        // own caller.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 16:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
