/*
 * Part of the backend stand-in (stubs/server): public/v1/get-user-info answers the caller's profile
 * (UserInfoDataEntity) from the account the request's token or userid names: the account's own
 * fields, and the profile fields stored on it under the bean's names; follows and fans add those
 * that v1/like keeps.
 */
package backend;

import com.google.gson.JsonObject;

final class UserInfo {
    private static final String[] TEXT = {"fBrief", "fSex", "fBirthday", "fPlace", "fAddress", "fJob",
            "fBackgroundPic", "fHostDetail", "fExtIcon", "fQqId", "fQqName", "fSinaWeiboId", "fSinaWeiboName",
            "fWechatName", "fWechatUnionId", "newShopUrl"};
    private static final String[] COUNTS = {"fFansCount", "fFollowingCount", "fScore", "fBalance", "fAlbumCount", "fAudioCount"};

    private UserInfo() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/get-user-info", r -> {
            JsonObject user = s.signedIn(r);
            return profile(s, user);
        });
    }

    static JsonObject profile(BackendServer s, JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("userid", user.get("user_id"));
        o.add("fName", user.get("user_nickname"));
        o.add("imgIcon", user.get("user_img"));
        o.add("fAuthPhone", user.get("user_authphone"));
        o.add("fPhone", user.get("user_authphone"));
        o.add("fType", user.get("user_type"));
        o.addProperty("fLevel", user.has("user_level") ? user.get("user_level").getAsInt() : 1);
        for (String f : TEXT) {
            if (user.has(f)) {
                o.add(f, user.get(f));
            }
        }
        for (String f : COUNTS) {
            o.addProperty(f, user.has(f) ? user.get(f).getAsInt() : 0);
        }
        String id = user.get("user_id").getAsString();
        o.addProperty("fFansCount", o.get("fFansCount").getAsInt() + Users.relations(s, "star_id", id).size());
        o.addProperty("fFollowingCount", o.get("fFollowingCount").getAsInt() + Users.relations(s, "user_id", id).size());
        return o;
    }
}
