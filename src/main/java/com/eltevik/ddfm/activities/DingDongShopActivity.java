/*
 * Hosts a DingDongShopFragment for the URL passed in the "DINGDONG_SHOP_URL" extra, which open
 * builds. Activity results are forwarded to the fragment. The title bar back arrow and the system
 * back button both ask the fragment first and leave only when canBackPressed returns false.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.fragment.DingDongShopFragment;
import com.blankj.utilcode.util.ActivityUtils;

public class DingDongShopActivity extends MultiStatusActivity {


    public DingDongShopFragment mDingDongShopFragment;

    public String mShopUrl;

    @Override
    public int getContentView() {
        return R.layout.fragment_dingdong_shop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // Without extras mShopUrl stays null and that null is passed to the fragment.
            mShopUrl = extras.getString("DINGDONG_SHOP_URL");

        }
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mDingDongShopFragment!=null){
            // Results for requests started from the page are passed on so the fragment receives
            // them too.
            mDingDongShopFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    public final void initView() {
        // The fragment is created before the transaction, so the back handlers below can reach it.
        mDingDongShopFragment=DingDongShopFragment.newInstance(mShopUrl);

        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content,mDingDongShopFragment);
        transaction.commit();
        setTitleBar(titleBar,getString(R.string.dd_shop));
        titleBar.getLeftImageButton().setOnClickListener(v -> {
            if(mDingDongShopFragment != null){
                // When the fragment reports it handled back itself (true), the activity stays
                // open.
                if(!mDingDongShopFragment.canBackPressed()){
                    onBackPressed();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // If the fragment was never created, back does nothing here.
        if(mDingDongShopFragment != null){
            if(!mDingDongShopFragment.canBackPressed()){
                super.onBackPressed();
            }
        }
    }


    /**
     * Starts this screen with the given URL in the extra that onCreate reads.
     */
    public static void open(String url){
        Bundle bundle=new Bundle();
        bundle.putString("DINGDONG_SHOP_URL",url);
        ActivityUtils.startActivity(bundle,DingDongShopActivity.class);
    }
}
