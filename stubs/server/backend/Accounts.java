/*
 * Part of the backend stand-in (stubs/server): accounts. Guests and third-party accounts register
 * by their id, users sign up with a phone, an SMS code and a password, log in by password or code,
 * and change the password with a code. Codes are random; a test asks for one with lastCode().
 * Each login issues a new token, which the app sends back.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register(BackendServer s) {
        s.handlers.put("authentication/thirdpartyid", r -> {
            String thirdId = r.param("thirdpartyid");
            if (thirdId == null || thirdId.isEmpty()) {
                throw new BackendServer.ApiError("1", "missing thirdpartyid");
            }
            JsonObject user = s.find("users", "thirdpartyid", thirdId);
            if (user == null) {
                user = newUser(s, "");
                user.addProperty("thirdpartyid", thirdId);
                user.addProperty("user_nickname", "user" + user.get("user_id").getAsString());
            }
            return session(s, user);
        });
        s.handlers.put("authentication/smscode", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new BackendServer.ApiError("1", "bad mobile");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            s.sentCodes.put(mobile, code);
            JsonObject o = new JsonObject();
            o.addProperty("effectiveTime", 60);
            return o;
        });
        s.handlers.put("authentication/mobile-sign-up", r -> {
            String mobile = r.param("mobile");
            checkCode(s, mobile, r.param("smscode"));
            if (s.find("users", "user_authphone", mobile) != null) {
                throw new BackendServer.ApiError("1", "mobile already registered");
            }
            JsonObject user = newUser(s, mobile);
            user.addProperty("password", r.param("password"));
            user.addProperty("user_nickname", r.param("nickname"));
            return null;
        });
        s.handlers.put("authentication/login", r -> {
            String name = r.param("username");
            JsonObject user = s.find("users", "user_authphone", name);
            if (user == null) {
                user = s.find("users", "email", name);
            }
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(r.param("password"))) {
                throw new BackendServer.ApiError("1", "wrong user name or password");
            }
            return session(s, user);
        });
        s.handlers.put("authentication/mobile", r -> {
            String mobile = r.param("mobile");
            checkCode(s, mobile, r.param("smscode"));
            JsonObject user = s.find("users", "user_authphone", mobile);
            if (user == null) {
                user = newUser(s, mobile);
                user.addProperty("user_nickname", "user" + user.get("user_id").getAsString());
            }
            return session(s, user);
        });
        s.handlers.put("authentication/change-password", r -> {
            String mobile = r.param("mobile");
            checkCode(s, mobile, r.param("smscode"));
            JsonObject user = s.find("users", "user_authphone", mobile);
            if (user == null) {
                throw new BackendServer.ApiError("1", "no such user");
            }
            user.addProperty("password", r.param("password"));
            return null;
        });
    }

    /** The last code sent to a phone, for a test. */
    static String lastCode(BackendServer s, String mobile) {
        return s.sentCodes.get(mobile);
    }

    private static void checkCode(BackendServer s, String mobile, String code) {
        if (mobile == null || code == null || !code.equals(s.sentCodes.get(mobile))) {
            throw new BackendServer.ApiError("1", "wrong code");
        }
        s.sentCodes.remove(mobile);
    }

    private static JsonObject newUser(BackendServer s, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", s.newId());
        user.addProperty("user_authphone", mobile);
        user.addProperty("user_type", "1");
        user.addProperty("user_level", "1");
        user.addProperty("user_img", "");
        s.collection("users").add(user);
        return user;
    }

    /** What the app stores as its LoginUserEntity. */
    private static JsonObject session(BackendServer s, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"user_id", "user_nickname", "user_img", "user_type", "user_level", "user_authphone"}) {
            o.add(f, user.get(f));
        }
        o.addProperty("access_token", s.newToken(user.get("user_id").getAsString()));
        o.addProperty("refresh_token", s.newToken(user.get("user_id").getAsString()));
        return o;
    }
}
