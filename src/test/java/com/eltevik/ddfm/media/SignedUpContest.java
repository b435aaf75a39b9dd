package com.eltevik.ddfm.media;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.rules.ExternalResource;

/** The media tests' set-up: the backend stand-in, a signed-in user signed up for an activity taking works of one type; both taken out again after the test. */
final class SignedUpContest extends ExternalResource {
    private final String id;
    private final String name;
    private final int workType;
    BackendServer server;
    JsonObject activity;
    JsonObject signUp;

    SignedUpContest(String id, String name, int workType) {
        this.id = id;
        this.name = name;
        this.workType = workType;
    }

    @Override
    protected void before() {
        server = BackendServer.start();
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
        LoginUserEntity user = TestSupport.login();
        activity = server.find("activities", "fId", "a1").deepCopy();
        activity.addProperty("fId", id);
        activity.addProperty("fName", name);
        activity.addProperty("fWorkType", workType);
        server.collection("activities").add(activity);
        signUp = new JsonObject();
        signUp.addProperty("fUserId", user.getUser_id());
        signUp.addProperty("fActivityId", id);
        signUp.addProperty("fName", "张三");
        server.collection("signups").add(signUp);
    }

    @Override
    protected void after() {
        server.collection("activities").remove(activity);
        server.collection("signups").remove(signUp);
        TestSupport.destroyStarted();
    }
}
