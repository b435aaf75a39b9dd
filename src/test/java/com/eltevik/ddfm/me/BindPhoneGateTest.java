/*
 * Drives a logged-in user through a topic's comment button against the test backend. The first tap
 * shows the bind-phone dialog, whose phone, code and finish steps run end to end, and a second tap
 * reaches the comment editor. Each step waits on visible state rather than sleeping, and tearDown
 * destroys every activity the test started so the next test begins fresh.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.BindDialogFragment;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;

import backend.Accounts;
import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A user without a phone who comments on a topic meets the bind-phone dialog first (BindDialogFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BindPhoneGateTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void commentWithoutPhoneBindsOneFirst() {
        BackendServer server = BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        TopicDetailNewActivity.open(RuntimeEnvironment.getApplication(), "t1", "", null);
        TopicDetailNewActivity topic = next(TopicDetailNewActivity.class);
        // The comment view is taken and clicked only after the fragment's checkStatus has become
        // 1.
        waitFor(() -> topic.mTopicDetailFragment.checkStatus == 1);
        View comment = topic.mTopicDetailFragment.getView().findViewById(R.id.tv_release_comment);
        comment.performClick();
        TestSupport.idle();
        // The bind dialog is found by its tag in the platform fragment manager, while the editor
        // at the end is looked for among the support manager's fragments.
        BindDialogFragment bind = (BindDialogFragment) topic.getFragmentManager().findFragmentByTag("BindPhone");
        assertTrue(bind.getDialog().isShowing());
        View dialog = bind.getView();
        View password = dialog.findViewById(R.id.llRegisterPassword);

        // A number another account holds asks for that account's password; a new one does not.
        type(dialog.findViewById(R.id.etBindPhone), "13900000001");
        View sendCode = dialog.findViewById(R.id.btnPhoneCode);
        sendCode.performClick();
        // The countdown on the button starts once the answer is in.
        waitFor(() -> !sendCode.isEnabled());
        assertEquals(View.VISIBLE, password.getVisibility());
        // Advancing fake main-looper time by 61 seconds runs the whole countdown, so the same
        // button is enabled again for the second number.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(sendCode.isEnabled());
        // For this new number the backend records a code, read through Accounts.lastCode, and the
        // wait also needs the password row hidden.
        String phone = "13900000091";
        type(dialog.findViewById(R.id.etBindPhone), phone);
        sendCode.performClick();
        waitFor(() -> Accounts.lastCode(server, phone) != null && password.getVisibility() == View.GONE);

        // The code typed is the one the server issued for this phone, which enables the finish
        // button.
        type(dialog.findViewById(R.id.etIdentifyCode), Accounts.lastCode(server, phone));
        assertTrue(dialog.findViewById(R.id.btnBindFinish).isEnabled());
        dialog.findViewById(R.id.btnBindFinish).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both the locally stored login user and the server's users row must carry the newly bound
        // phone.
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
        assertEquals(phone, server.find("users", "user_id", me.getUser_id()).get("user_authphone").getAsString());

        // With a phone bound, the same tap opens the comment editor.
        comment.performClick();
        TestSupport.idle();
        assertTrue(topic.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EditDialogFragment));
    }
}
