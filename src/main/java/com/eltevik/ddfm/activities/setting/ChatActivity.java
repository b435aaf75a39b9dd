/*
 * Opens a one-to-one chat with the peer passed to open. onCreate reads the nickname and the peer
 * from the extras, makes sure the IM SDK is logged in, and then fetches the peer's friend profile.
 * The C2cFragment is built from that profile and added only in the success callback, so a failed
 * login or lookup leaves the container empty.
 */
package com.eltevik.ddfm.activities.setting;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.C2cFragment;
import com.eltevik.ddfm.utils.TIMUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity
{
    public String nickName;
    public String peer;


    /**
     * The bundle keys here must match the keys that onCreate reads.
     */
    public static void open(String nickname, String peer_id)
    {
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        bundle.putString("peer", peer_id);
        ActivityUtils.startActivity(bundle, ChatActivity.class);
    }

    @Override
    public void loadData(boolean refresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            nickName = extras.getString("nickname");
            peer = extras.getString("peer");
        }

        if (nickName != null && nickName.equals("在线客服")) {
        }

        // Log in to IM first when currently logged out
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT)
        {
            // Loading the profile waits for a successful login; onError only logs, so on failure
            // the screen stays without a chat fragment.
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Log.d(TAG, "onError: ");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess: ");
                    getUserProfile();
                }
            });
        } else
        {
            getUserProfile();
        }
    }

    public final void getUserProfile() {
        // The friendship lookup takes a list, so the single peer id is wrapped in one.
        List<String> list = new ArrayList<>();
        list.add(peer);
        V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> listResult) {
                // Returns early when the fragment manager is destroyed or rl_container already
                // holds a fragment, so a late or repeated callback adds nothing.
                if (getSupportFragmentManager().isDestroyed()
                        || getSupportFragmentManager().findFragmentById(R.id.rl_container) != null) {
                    return;
                }
                // Only the first result is used, since exactly one id was requested.
                V2TIMUserFullInfo userProfile = listResult.get(0).getFriendInfo().getUserProfile();
                Fragment c2c = C2cFragment.newInstance(peer, userProfile);
                // Added, not replaced, into rl_container; only when the container holds no
                // fragment yet.
                getSupportFragmentManager().beginTransaction().add(R.id.rl_container, c2c).commitAllowingStateLoss();
            }

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "onError: " + desc);
            }
        });
    }
}
