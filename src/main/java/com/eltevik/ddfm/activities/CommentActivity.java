/*
 * Hosts a CommentFragment in the comment container and wires the bottom bar's buttons to that
 * fragment. open() packs the object id, type and owner id into extras, which onCreate reads to
 * build the fragment on first creation. The latest MoreListShare posted as a sticky EventBus event
 * is kept in shareBean and used by the share button. The activity registers with EventBus in
 * onStart and unregisters in onDestroy.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.fragment.CommentFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.comment)
    FrameLayout comment;
    @BindView(R.id.bottom_view)
    WonderfulBottomView bottomView;

    /**
     * Null until a MoreListShare event arrives; while null, tapping share does nothing.
     */
    public MoreListShare shareBean;
    @Override
    public void loadData(boolean isRefresh) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        setTitleBar(titlebar,"\u8bc4\u8bba");
        // The extras must carry "objid", "objType" and "objOwnerId", as open() sets them. If the
        // activity is started with no extras, getExtras() returns null and this line throws.
        // A recreated activity keeps the fragment the fragment manager restored.
        CommentFragment commentFragment = savedInstanceState != null ? (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.comment)
                : CommentFragment.newInstance(getIntent().getExtras().getString("objid"),getIntent().getExtras().getInt("objType"),getIntent().getExtras().getString("objOwnerId"));
        // The fragment is added only on first creation, because after recreation the restored
        // fragment is already attached to the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comment,commentFragment)
                    .commit();
        }
        // Runs on both paths, so a restored fragment also gets refresh and load-more switched on
        // again.
        commentFragment.setEnableRefresh(true);
        commentFragment.setEnableLoadMore(true);
        bottomView.showComment();
        bottomView.getCommentView().setOnClickListener(v -> {
            commentFragment.makeComment();
        });
        bottomView.getShareView().setOnClickListener(v -> {
            if (shareBean != null){
                commentFragment.share(shareBean.getIcon(),shareBean.getTitle(),shareBean.getContent(),shareBean.getIndex(),shareBean.getUrl(),shareBean.getId(),false);
            }
        });
        bottomView.getPraiseView().setOnClickListener(v -> {
            commentFragment.makeComment();
        });

    }
    /**
     * Because the subscription is sticky, a MoreListShare posted before this activity registered
     * is still delivered when onStart registers it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void shareEvent(MoreListShare shareBean){
        this.shareBean = shareBean;
    }

    @Override
    public void onStart() {
        // onStart runs each time the activity becomes visible, and EventBus refuses a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }
    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onStop keeps share events arriving while the
        // activity is in the background.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    /**
     * The keys and types written here must match the ones onCreate reads back.
     */
    public static void open(String id,int objType,String objOwnerId){
        Bundle bundle = new Bundle();
        bundle.putString("objid",id);
        bundle.putString("objOwnerId",objOwnerId);
        bundle.putInt("objType",objType);
        ActivityUtils.startActivity(bundle, CommentActivity.class);
    }
}
