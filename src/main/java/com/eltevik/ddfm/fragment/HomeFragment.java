/*
 * Runs the home screen's tab pager: tab definitions are read from shared preferences under
 * "home_tab_list", turned into child fragments by addSelectTab, and shown in a ViewPager bound to
 * a MagicIndicator title strip. The header switches between a white look and a black look and
 * keeps the status bar font and the embedded HomeSearchFragment's tint in step. The white look
 * sits over a dark or banner-blurred background on the first page; the black look is used on other
 * pages or when the banner is hidden. EventBus handlers supply banner data, the current banner
 * position, banner visibility, a fixed background picture, tab reloads and tab selection.
 * Registration happens in onCreateView and is removed in onDestroy. Once a background picture
 * arrives, mHasBgPic stays true and the banner-driven background handlers return early.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.CustomChannelNewActivity;
import com.eltevik.ddfm.adapter.CommonFragmentPagerAdapter;
import com.eltevik.ddfm.adapter.HomeNavigatorAdapter;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.bean.ChangeBackgroundColorBean;
import com.eltevik.ddfm.bean.ChildsBean;
import com.eltevik.ddfm.bean.HomeBackgroundBean;
import com.eltevik.ddfm.bean.HomeBannerViewVisibleBean;
import com.eltevik.ddfm.bean.HomeIndicatorClickBean;
import com.eltevik.ddfm.events.BannerDataEvent;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.events.HasBgEvent;
import com.eltevik.ddfm.events.HomeTabEvent;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {
    public View mView;

    public HomeSearchFragment mHomeSearchFragment;

    /**
     * Tab definitions in display order. addSelectTab removes every entry it does not turn into a
     * page, so index i here matches page i in fragments and title i in the navigator.
     */
    public ArrayList<ChildsBean> listData;
    /**
     * The same list instance is handed to fragmentPagerAdapter. It is cleared and refilled in
     * place, so the adapter sees the new pages after notifyDataSetChanged.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public ImageView homeBgIv;
    public ImageView homeSetIv;
    public ViewPager homeVp;

    public CommonFragmentPagerAdapter fragmentPagerAdapter;
    public MagicIndicator homeMagicIndicator;

    public ImmersionBar immersionBar;

    public SharedPreferences mSp;

    //Banner数据
    public List<BannerBean> mBannerBeanList;
    //获取颜色数组
    public final ArrayList<Integer> colorList = new ArrayList<>();
    //Banner是否可见
    public boolean bannerViewVisible = true;
    //vp滑动的方向
    public boolean scrollRight = false;
    //Fragment是否在可见状态
    public boolean isVisibleToUser = true;
    //当前滑动的banner
    public int bannerPosition;

    //是否有背景图片
    public boolean mHasBgPic = false;
    //是不是白色的指示器模式
    public boolean mIsWhiteIndicator = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers before inflating; the matching unregister is in onDestroy, so handlers can
        // fire for the whole span between them.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.home_fragment, container, false);
        return mView;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public final void initView() {
        //ImmersionBar
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();

        //标题背景
        initSearch();
        homeBgIv = mView.findViewById(R.id.home_bg_iv);
        homeMagicIndicator = mView.findViewById(R.id.home_magic_indicator);
        homeVp = mView.findViewById(R.id.home_vp);
        homeSetIv = mView.findViewById(R.id.home_set_iv);
        transIv = mView.findViewById(R.id.trans_iv);

        FrameLayout banner_icon = mView.findViewById(R.id.banner_icon);
        // Pushes the search container down by the status bar height so it sits below the status
        // bar that ImmersionBar lets the layout draw under.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner_icon.getLayoutParams();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        banner_icon.setLayoutParams(layoutParams);

        homeSetIv.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CustomChannelNewActivity.class);
            // onActivityResult checks for this same request code before reloading the tabs.
            startActivityForResult(intent, 100001);
        });

        mSp = JNTVApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        // This list is also given to HomeNavigatorAdapter below. Later reloads clear and refill it
        // rather than replacing it, so the navigator keeps reading the current tabs.
        listData = (ArrayList<ChildsBean>) SharedPreferenceUtils.getListData(mSp, "home_tab_list", ChildsBean.class);
        // Defaults to 1 when unset; only the value 2 turns on the grayscale handling in
        // onPageSelected.
        int qi_yi_theme_type = (int) SharedPreferenceUtils.getData(mSp, "qi_yi_theme_type", 1);

        // Must run before the adapter and navigator are built so hidden and unsupported tabs are
        // already gone from listData.
        addSelectTab();

        fragmentPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments);
        homeVp.setAdapter(fragmentPagerAdapter);

        //首页顶部导航
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(false);
        commonNavigator.setSmoothScroll(true);
        mHomeNavigatorAdapter = new HomeNavigatorAdapter(listData, homeVp);
        commonNavigator.setAdapter(mHomeNavigatorAdapter);
        homeMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(homeMagicIndicator, homeVp);
        setVpDefaultSelect(0);

        //默认显示白色的指示器的模式
        showWhiteIndicatorMode();

        homeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With a fixed background picture, scrolling leaves the background alone.
                if (mHasBgPic) {
                    return;
                }
                // positionOffset is 0 when a page is settled. scrollRight is true when position
                // equals the page the drag started on, meaning the user is moving toward a higher
                // index. Example: a drag from page 0 toward page 1 reports position 0, which
                // equals currentScrollItem 0, so scrollRight is true. A drag from page 1 back to 0
                // also reports position 0, but currentScrollItem is 1, so scrollRight is false.
                if (positionOffset != 0 && bannerViewVisible) {
                    scrollRight = currentScrollItem == position;
                    changeBackgroundColor(new ChangeBackgroundColorBean(position, positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Theme type 2 renders the whole window with saturation 0 (grayscale) while page 0
                // is selected and with normal saturation elsewhere, through a hardware layer paint
                // on the decor view. It runs before the mHasBgPic check, so it applies even with a
                // background picture.
                if (qi_yi_theme_type == 2) {
                    Paint paint = new Paint();
                    ColorMatrix cm = new ColorMatrix();
                    if (position == 0) {
                        cm.setSaturation(0);
                    } else {
                        cm.setSaturation(1);
                    }
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    getActivity().getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }

                if (mHasBgPic) {
                    return;
                }
                // On page 0 the overlay is shown and the look follows banner visibility; every
                // other page gets the black look with the overlay hidden.
                if (homeVp.getCurrentItem() == 0) {
                    transIv.setVisibility(View.VISIBLE);

                    if (bannerViewVisible) {
                        showWhiteIndicatorMode();
                    } else {
                        showBlackIndicatorMode();
                    }
                } else {
                    transIv.setVisibility(View.GONE);
                    showBlackIndicatorMode();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the page a drag starts on; onPageScrolled and changeBackgroundColor
                    // compare against it.
                    currentScrollItem = homeVp.getCurrentItem();
                }
            }
        });
    }

    public ImageView transIv;
    public CommonNavigator commonNavigator;
    public HomeNavigatorAdapter mHomeNavigatorAdapter;
    /**
     * Page index at the start of the most recent drag; 0 before any drag.
     */
    public int currentScrollItem;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100001) {
            ArrayList<ChildsBean> listDataNew = (ArrayList<ChildsBean>) SharedPreferenceUtils.getListData(mSp, "home_tab_list", ChildsBean.class);
            listData.clear();
            listData.addAll(listDataNew);

            addSelectTab();
            commonNavigator.notifyDataSetChanged();
            homeVp.setAdapter(fragmentPagerAdapter);
            ViewPagerHelper.bind(homeMagicIndicator, homeVp);
            fragmentPagerAdapter.notifyDataSetChanged();

            if (data != null) {
                int position = data.getIntExtra("TAB_SELECT_POSITION", 0);
                setTabSelect(position);
            } else {
                setVpDefaultSelect(0);
            }

            showWhiteIndicatorMode();
        }
    }

    public final void initSearch() {
        // commit is asynchronous, so the child's views may not exist when showWhiteIndicatorMode
        // first calls setMessageTint. setMessageTint then returns without effect.
        mHomeSearchFragment = new HomeSearchFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.banner_icon, mHomeSearchFragment);
        fragmentTransaction.commit();
    }

    /**
     * Rebuilds fragments from listData. Hidden tabs (fIsShow == 0) leave listData, so they get
     * neither a title nor a page.
     */
    public final void addSelectTab() {
        // Removing with remove(i--) keeps the loop on the element that slid into slot i. Example:
        // for [A shown, B hidden, C], B is removed at i=1, i drops to 0, and the loop increment
        // brings it back to 1, which is now C. fExtObj is parsed for every entry that has one,
        // even one that is then dropped as hidden.
        fragments.clear();
        for (int i = 0; i < listData.size(); i++) {
            ChildsBean data = listData.get(i);

            int fType = data.getfType();

            String stringId = null;
            String contentUrl = null;
            String extType = null;
            // The ext JSON gives "url" for the web-backed types 9 to 12, and "id" and "type" for
            // type 13. When fExtObj is null all three stay null.
            if (data.getfExtObj() != null) {
                JSONObject jsonObject = JSON.parseObject(data.getfExtObj());
                stringId = jsonObject.getString("id");
                contentUrl = jsonObject.getString("url");
                extType = jsonObject.getString("type");
            }
            if (data.getfIsShow() == 0) {
                listData.remove(i--);
                continue;
            }
            switch (fType) {
                case 1:
                    NewRecommentFragment recommentFragment = new NewRecommentFragment();
                    fragments.add(recommentFragment);
                    break;
                case 2:
                    ShortVideoListFragment videoListFragment = new ShortVideoListFragment();
                    fragments.add(videoListFragment);
                    break;
                case 3:
                    SubjectListFragment subjectListFragment = new SubjectListFragment();
                    fragments.add(subjectListFragment);
                    break;
                case 4:
                    RadioHostFragment radioHostFragment = new RadioHostFragment();
                    fragments.add(radioHostFragment);
                    break;
                case 5:
                    HomeCommunityFragment homeCommunityFragment = new HomeCommunityFragment();
                    fragments.add(homeCommunityFragment);
                    break;
                case 6:
                    SoundFragment soundFragment = new SoundFragment();
                    fragments.add(soundFragment);
                    break;
                case 7:
                    LiveListFragment liveHomeFragment = new LiveListFragment();
                    fragments.add(liveHomeFragment);
                    break;
                case 8:
                    WonderfulFragment wonderfulFragment = new WonderfulFragment();
                    fragments.add(wonderfulFragment);
                    break;
                case 9:
                    InquiryFragment m_Inquiry;
                    m_Inquiry = InquiryFragment.newInstance(contentUrl, false);
                    fragments.add(m_Inquiry);
                    break;
                case 10:
                    DingDongShopFragment dingdongshoppingmallfragment;
                    dingdongshoppingmallfragment = DingDongShopFragment.newInstance(contentUrl);
                    fragments.add(dingdongshoppingmallfragment);
                    break;
                case 11:
                case 12:
                    NewNewsFragment newsIndexNewFragment = NewNewsFragment.newInstance(contentUrl, false);
                    fragments.add(newsIndexNewFragment);
                    break;
                case 13:
                    // Type 13 picks a detail page by the ext "type". Any other value drops the tab.
                    switch (extType == null ? "" : extType) {
                        case "1":
                            TopicDetailFragment topicDetailFragment = TopicDetailFragment.newInstance(stringId, 0, null, false);
                            fragments.add(topicDetailFragment);
                            break;
                        case "5":
                            WonderfulDetailFragment wonderfulDetailFragment = WonderfulDetailFragment.newInstance(stringId);
                            fragments.add(wonderfulDetailFragment);
                            break;
                        case "13":
                            CommunityDetailFragment communityDetailFragment = CommunityDetailFragment.newInstance(stringId);
                            fragments.add(communityDetailFragment);
                            break;
                        case "20":
                            SpecialDetailFragment specialDetailFragment = SpecialDetailFragment.newInstance(stringId);
                            fragments.add(specialDetailFragment);
                            break;
                        case "8":
                            LiveDetailFragment detailFragment = LiveDetailFragment.newInstance(null, stringId);
                            fragments.add(detailFragment);
                            break;
                        case "10":
                            AlbumDetailFragment albumDetailFragment = AlbumDetailFragment.newInstance(stringId, null);
                            fragments.add(albumDetailFragment);
                            break;
                        default:
                            listData.remove(i--);
                            break;
                    }
                    break;
                default:
                    listData.remove(i--);
                    break;
            }
        }
    }

    public final void setVpDefaultSelect(int position) {
        // Moves the indicator and jumps the pager without animation. Callers pass 0 or an index
        // found by setTabSelect.
        homeMagicIndicator.onPageSelected(position);
        homeVp.setCurrentItem(position, false);
    }

    public final void showWhiteIndicatorMode() {
        // The white look uses a white search tint, white settings icon, white titles, a white
        // indicator line and a light status bar font. The default dark background is set only when
        // no background picture has arrived. mIsWhiteIndicator limits the icon swap and title
        // recoloring to a switch from black to white, while the indicator color and status bar are
        // reapplied on every call.
        mHomeSearchFragment.setMessageTint(false);
        if (!mHasBgPic) {
            homeBgIv.setImageResource(R.drawable.home_tab_background_dark);
        }
        if (!mIsWhiteIndicator) {
            mIsWhiteIndicator = true;
            homeSetIv.setImageResource(R.drawable.woting_home_fragement_set_white);
            int count = commonNavigator.getAdapter().getCount();
            for (int j = 0; j < count; j++) {
                CommonPagerTitleView titleView = (CommonPagerTitleView) commonNavigator.getPagerTitleView(j);
                TextView view = titleView.getChildAt(0).findViewById(R.id.mTabNameTv);
                view.setTextColor(getResources().getColor(R.color.white_ffffff));
            }
        }
        setPagerIndicatorColor("#FFFFFF");
        if (immersionBar != null) {
            immersionBar.statusBarDarkFont(false).init();
        }
    }

    @SuppressLint("ResourceType")
    public final void showBlackIndicatorMode() {
        // The black look uses a dark tint, hides the overlay, darkens the indicator, colors the
        // selected title dark and the others gray, and sets a dark status bar font. The color
        // resource is read as a string so Color.parseColor can take it; that string read is why
        // the ResourceType lint is suppressed.
        mHomeSearchFragment.setMessageTint(true);
        transIv.setVisibility(View.GONE);
        homeSetIv.setImageResource(R.drawable.woting_home_fragement_set_home);
        setPagerIndicatorColor(getResources().getString(R.color.color_black_222222));
        if (mIsWhiteIndicator) {
            mIsWhiteIndicator = false;
            int count = commonNavigator.getAdapter().getCount();
            for (int j = 0; j < count; j++) {
                CommonPagerTitleView titleView = (CommonPagerTitleView) commonNavigator.getPagerTitleView(j);
                TextView view = titleView.getChildAt(0).findViewById(R.id.mTabNameTv);
                if (titleView.isSelected()) {
                    view.setTextColor(JNTVApplication.getAppContext().getResources().getColor(R.color.black_292826));
                } else {
                    view.setTextColor(JNTVApplication.getAppContext().getResources().getColor(R.color.gray_9B9B9B));
                }
            }
        }
        if (immersionBar != null) {
            immersionBar.statusBarDarkFont(true).init();
        }
    }

    public final void setPagerIndicatorColor(String colorStr) {
        // Gives the indicator one color and a line height of 6. On page 0 it calls
        // onPageScrolled(0, 0, 0) so the indicator redraws under the first title with the new
        // color.
        LinePagerIndicator indicator = (LinePagerIndicator) commonNavigator.getPagerIndicator();
        indicator.setColors(Color.parseColor(colorStr));
        indicator.setLineHeight(6);
        if (homeVp.getCurrentItem() == 0) {
            indicator.onPageScrolled(0, 0, 0);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void changeBackgroundColor(ChangeBackgroundColorBean event) {
        // onPageScrolled calls this only while a drag has a nonzero offset and the banner is
        // visible. The event's position and offset are never read; only the drag start page and
        // direction matter. Leaving page 0 toward page 1 switches to the default dark background.
        // Returning from page 1 toward page 0 restores the blurred banner image. Nothing happens
        // until a color exists at bannerPosition, e.g. bannerPosition 2 needs at least 3 colors.
        if (colorList.size() <= bannerPosition) {
            return;
        }
        if (currentScrollItem == 0 && scrollRight && !mHasBgPic) {
            homeBgIv.setImageDrawable(JNTVApplication.getAppContext().getResources().getDrawable(R.drawable.home_tab_background_dark));
        }
        if (currentScrollItem == 1 && !scrollRight) {
            setBgImage();
        }
    }

    public final void setStatusBar() {
        // Only acts while the fragment is visible. On page 0 the font follows the luminance of the
        // color at bannerPosition: above 0.1 gives a light font, otherwise a dark one. Pure red
        // (luminance about 0.21) gives a light font and black (0) a dark one. Before that color
        // exists, and on every other page, the font is dark.
        if (isVisible()) {
            if (homeVp.getCurrentItem() == 0) {
                if (colorList.size() <= bannerPosition) {
                    immersionBar.statusBarDarkFont(true).init();
                    return;
                }
                double bannerStatusBar = ColorUtils.calculateLuminance(colorList.get(bannerPosition));
                if (bannerStatusBar > 0.1) {
                    immersionBar.statusBarDarkFont(false).init();
                } else {
                    immersionBar.statusBarDarkFont(true).init();
                }
            } else {
                immersionBar.statusBarDarkFont(true).init();
            }
        }
    }

    // Start------------------------------------------设置广告颜色--------------------------------------
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bannerColor(BannerDataEvent event) {
        if (mHasBgPic) {
            return;
        }
        mBannerBeanList = event.bannerBeans;
        colorList.clear();

        for (int i = 0; i < mBannerBeanList.size(); i++) {
            String fRecommendIcon = mBannerBeanList.get(i).getFRecommendIcon();

            Glide.with(JNTVApplication.getAppContext())
                    .asBitmap()
                    .load(fRecommendIcon)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Palette palette = Palette.from(resource).generate();
                            Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                            if (vibrantSwatch == null) {
                                return false;
                            }
                            int vibrant = vibrantSwatch.getRgb();
                            colorList.add(vibrant);
                            return false;
                        }
                    })
                    .submit();
        }
    }
    // End------------------------------------------设置广告颜色--------------------------------------

    // 设置Banner背景颜色
    @Subscribe
    @SuppressLint("CheckResult")
    public void eventBannerBackground(HomeBackgroundBean homeBackgroundBean) {
        // Stores the banner page reported by the event. Only while the pager shows page 0 does it
        // redraw the blurred background and the status bar font. With no thread mode given,
        // EventBus calls this on the posting thread.
        if (mHasBgPic) {
            return;
        }
        bannerPosition = homeBackgroundBean.getPosition();
        if (homeVp.getCurrentItem() == 0) {
            setBgImage();
            setStatusBar();
        }
    }

    @Subscribe
    public void hadBgEvent(HasBgEvent hasBgEvent) {
        String bgPic = hasBgEvent.bgPic;
        if (bgPic == null || "".equals(bgPic)) {
            return;
        }
        mHasBgPic = true;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.title_bg)
                .error(R.drawable.title_bg);
        Glide.with(JNTVApplication.getAppContext()).load(bgPic).apply(options).into(homeBgIv);
        showWhiteIndicatorMode();
    }

    public final void setBgImage() {
        // Requires mBannerBeanList to hold an entry at bannerPosition. It loads that banner's icon
        // into homeBgIv, blurred by BlurTransformation(20, 20), with the default dark background
        // as placeholder and error image. The Glide call is posted with runOnUiThread because
        // callers may run on an EventBus posting thread.
        transIv.setVisibility(View.VISIBLE);
        String fRecommendIcon = mBannerBeanList.get(bannerPosition).getFRecommendIcon();
        getActivity().runOnUiThread(() -> Glide.with(HomeFragment.this)
                .asBitmap()
                .load(fRecommendIcon)
                .apply(RequestOptions.placeholderOf(R.drawable.home_tab_background_dark).error(R.drawable.home_tab_background_dark))
                .transform(new BlurTransformation(20, 20))
                .into(homeBgIv));
    }

    @Subscribe
    public void eventIndicatorClick(HomeIndicatorClickBean homeIndicatorClickBean) {
        if (mHasBgPic) {
            return;
        }
        if (homeVp.getCurrentItem() == 0) {
            if (bannerViewVisible) {
                if (colorList.size() <= bannerPosition) {
                    return;
                }
                setBgImage();
                showWhiteIndicatorMode();
            } else {
                homeBgIv.setImageDrawable(getResources().getDrawable(R.drawable.home_tab_background_dark));
                showBlackIndicatorMode();
            }
        } else {
            homeBgIv.setImageDrawable(getResources().getDrawable(R.drawable.home_tab_background_dark));
            showBlackIndicatorMode();
        }
    }

    @Subscribe
    public void indicatorBgChange(HomeBannerViewVisibleBean homeBannerViewVisibleBean) {
        if (mHasBgPic) {
            return;
        }
        if (homeVp.getCurrentItem() == 0) {
            bannerViewVisible = homeBannerViewVisibleBean.isVisible();
            if (bannerViewVisible) {
                if (colorList.size() <= bannerPosition) {
                    return;
                }
                setBgImage();
                showWhiteIndicatorMode();
            } else {
                homeBgIv.setImageDrawable(getResources().getDrawable(R.drawable.home_tab_background_dark));
                showBlackIndicatorMode();
            }
        }
    }

    @Subscribe
    public void event(String tag) {
        if (EventString.HOME_TAB_UPDATE.equals(tag)) {
            ArrayList<ChildsBean> listDataNew = (ArrayList<ChildsBean>) SharedPreferenceUtils.getListData(JNTVApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE), "home_tab_list", ChildsBean.class);
            listData.clear();
            listData.addAll(listDataNew);

            addSelectTab();
            commonNavigator.notifyDataSetChanged();
            homeVp.setAdapter(fragmentPagerAdapter);
            ViewPagerHelper.bind(homeMagicIndicator, homeVp);
            fragmentPagerAdapter.notifyDataSetChanged();

            setVpDefaultSelect(0);
        }
    }

    @Subscribe
    public void HomeTabSelect(HomeTabEvent event) {
        // The event carries a tab id, which setTabSelect maps to a page index.
        int homeTabType = event.homeTabType;
        setTabSelect(homeTabType);
    }

    public final void setTabSelect(int homeTabType) {
        // Returns the first tab whose fId equals homeTabType; its index is the page index because
        // addSelectTab keeps listData and fragments aligned. Example: with ids [3, 7, 9],
        // homeTabType 7 selects page 1. If no tab matches, the selection is left unchanged.
        for (int position = 0; position < listData.size(); position++) {
            if (homeTabType == listData.get(position).getfId()) {
                setVpDefaultSelect(position);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
