package com.eltevik.ddfm.chat;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.UUID;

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
        V2TIMManager.getInstance().logout(null);
        a = register("A");
        b = register("B");
        LoginUserUtil.saveToLocal(a);
        TestSupport.idle();
    }

    @After
    public void endScreens() {
        TestSupport.destroyStarted();
    }

    /** A user registered on the backend stand-in, as the login answer gives it. */
    static LoginUserEntity register(String name) {
        LoginUserEntity user = new Gson().fromJson(TestSupport.post("authentication/thirdpartyid?thirdpartyid=" + name + UUID.randomUUID()).get("data"), LoginUserEntity.class);
        user.setUser_nickname(name + "君");
        return user;
    }
}
