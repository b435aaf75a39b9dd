/*
 * Hosts the radio channel pages: a ViewPager with a TabLayout tied to it, filled from a channel
 * list fetched from the server when the lazy base calls initData. The reply is parsed into titles
 * and one ChannelHostFragment per channel id, which go to a CommonPagerAdapter on the child
 * fragment manager, and the tabs are then resized by reflection. onDestroyView detaches the
 * adapter and clears mIsInitData.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.bean.ChannelDataEntity;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class RadioHostFragment extends LazyAndroidXFragment {

    public ViewPager vpRadioChannel;
    public TabLayout tabRadio;

    public RadioHostFragment() {
    }

    @Override
    public void initView() {
        super.initView();
        vpRadioChannel = mView.findViewById(R.id.vp_radio_channel);
        tabRadio = mView.findViewById(R.id.tab_radio);
        // Linked before any adapter exists; the tabs appear once onSucc sets the adapter.
        tabRadio.setupWithViewPager(vpRadioChannel);
    }

    @Override
    public void initData() {
        super.initData();
        //请求数据
        Retrofit retrofit = PansoftRetrofitManager.getInstance().getRetrofit();
        PansoftRetrofitInterface service = retrofit.create(PansoftRetrofitInterface.class);
        service.QueryRadioMedia().enqueue(callback);
    }

    /**
     * Gives each tab at least 10dp of margin on each side, more when its text is narrower than one
     * seventh of the screen. Example: on a 1080px screen the target is about 154.3px, so a 94px
     * label gets (154.3-94)/2 = 30.1, cast to 30px per side, while a 200px label gets the 10dp
     * minimum.
     */
    public final void changetablayoutwidth(TabLayout tabs) {
        float screenWidth = ScreenUtils.getScreenWidth();
        final float mTabWidthNeed = screenWidth * 1 / 7f;
        // Posted so it runs after layout, when the text views normally have a width; a zero width
        // falls back to an unconstrained measure.
        tabs.post(() -> {
            try {
                // Reads private fields of TabLayout and its tab view by name; if either field is
                // missing, the exception is caught and logged, and any tabs not yet reached keep
                // their default layout.
                Field field = tabs.getClass().getDeclaredField("mTabStrip");
                field.setAccessible(true);
                LinearLayout ll_tab = (LinearLayout) field.get(tabs);
                int paddingNeed = SizeUtils.dp2px(10f);
                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View tab = ll_tab.getChildAt(i);
                    field = tab.getClass().getDeclaredField("mTextView");
                    field.setAccessible(true);
                    TextView mTextView = (TextView) field.get(tab);
                    tab.setPadding(0, 0, 0, 0);
                    int width = mTextView.getWidth();
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    float totalPadding = mTabWidthNeed - width;
                    totalPadding = totalPadding / 2;
                    if (totalPadding < paddingNeed) {
                        totalPadding = paddingNeed;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    // Width is the text width with weight 1, so in the horizontal strip any
                    // leftover space is shared among the tabs on top of their margins.
                    params.width = width;
                    params.leftMargin = (int) totalPadding;
                    params.weight = 1;
                    params.rightMargin = (int) totalPadding;
                    tab.setLayoutParams(params);
                    tab.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages go with this fragment's child manager, which a removed fragment does not keep:
        // the adapter is dropped while that manager still runs, and the next view loads them again.
        vpRadioChannel.setAdapter(null);
        mIsInitData = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_radio_host;
    }

    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {

        // An error leaves the pager without pages.
        @Override
        public void onError(String ex) {

        }

        @Override
        public void onSucc(Object bodyEntity) {
            // A reply that comes after the fragment left its activity is dropped; the next view
            // loads the list again.
            if (bodyEntity != null && isAdded()) {
                //解析
                Gson gson = new Gson();
                Type type = new TypeToken<List<ChannelDataEntity>>() {
                }.getType();
                // A body that does not parse into a non-empty list leaves the current pages
                // unchanged.
                List<ChannelDataEntity> list = gson.fromJson(bodyEntity.toString(), type);

                if (list != null && list.size() > 0) {
                    ArrayList<String> titles = new ArrayList<>();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    for (ChannelDataEntity entity : list) {
                        titles.add(entity.getfName());
                        // Titles and pages are filled in the same order, so tab i names page i.
                        fragments.add(ChannelHostFragment.newInstance(entity.getfId()));
                    }

                    // Pages are managed by this fragment's child manager, so another instance of
                    // this fragment in the same activity does not find them.
                    CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager());
                    adapter.setData(titles, fragments);

                    vpRadioChannel.setAdapter(adapter);
                    // Resizing follows setAdapter, because the tabs are created from the adapter.
                    changetablayoutwidth(tabRadio);
                }
            }
        }
    };
}
