/*
 * Screen for online customer support. It inflates a container layout, binds its views with
 * ButterKnife, sets the title, and places a ChatFragment in the container. It has no data of its
 * own to load.
 */
package com.eltevik.ddfm.activities.help;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.ChatFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class FeedBackChatActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_fragment_container);
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // content that was just set.
        ButterKnife.bind(this);

        setTitleBar(titlebar, "在线客服");

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would put two chat fragments in the container.
        if (savedInstanceState == null) {
            ChatFragment fragment = ChatFragment.newInstance("", "");

            // The chat fragment is added into fragment_container on first creation only.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public void loadData(boolean isRefresh) {

    }
}
