/*
 * Base for the chat tests. Before each test it starts BackendServer, signs out of IM, registers
 * two new users, and saves A as the local login. Subclasses use a and b and the static helpers.
 * history() turns the IM SDK's callback-style history fetch into a plain list the test can assert
 * on.
 */
package com.eltevik.ddfm.chat;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;

/** What the chat tests share: the backend stand-in, IM signed out, two new users A and B with A signed in; the started screens ended after each test. */
public abstract class ChatBase {
    LoginUserEntity a;
    LoginUserEntity b;

    @Before
    public void signInA() {
        BackendServer.start();
        // Signing out first keeps an IM session from an earlier test from carrying over. The null
        // callback ignores the outcome.
        V2TIMManager.getInstance().logout(null);
        a = register("A");
        b = register("B");
        LoginUserUtil.saveToLocal(a);
        // idle runs what the main looper has queued, so the tests start with the saved login
        // settled.
        TestSupport.idle();
    }

    @After
    public void endScreens() {
        TestSupport.destroyStarted();
    }

    /** A user registered on the backend stand-in, as the login answer gives it. */
    static LoginUserEntity register(String name) {
        // The random UUID makes each third-party id new, so every test gets fresh users. The
        // "data" member of the answer is parsed as the user.
        LoginUserEntity user = new Gson().fromJson(TestSupport.post("authentication/thirdpartyid?thirdpartyid=" + name + UUID.randomUUID()).get("data"), LoginUserEntity.class);
        // The nickname is set on the returned object only; no request here sends it to the server.
        user.setUser_nickname(name + "君");
        return user;
    }

    /** The texts of the history that the fetch hands its callback (null for a message without text), once it answers. */
    public static List<String> history(Consumer<V2TIMValueCallback<List<V2TIMMessage>>> fetch) {
        List<String> out = new ArrayList<>();
        boolean[] done = new boolean[1];
        fetch.accept(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // Messages without text add null, so the list keeps one entry per message, in the
                // order the SDK returned them.
                list.forEach(m -> out.add(m.getTextElem() == null ? null : m.getTextElem().getText()));
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                // An error also ends the wait. The caller then gets whatever was collected, which
                // is an empty list.
                done[0] = true;
            }
        });
        // Blocks until either callback has run.
        TestSupport.waitFor(() -> done[0]);
        return out;
    }
}
