/*
 * Part of the backend stand-in (stubs/server): accounts. Guests and third-party accounts register
 * by their id, users sign up with a phone, an SMS code and a password, log in by password or code,
 * and change the password with a code; they bind a phone or a third-party account, unbind it and
 * cancel the account. Codes are random and kept per purpose (the smscode type); a test asks for one
 * with lastCode(). Each login issues a new token, which the app sends back. The WeChat and QQ
 * union-id look-ups (BuildConfig.WECHAT_API, QQ_API) are answered here too.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

public final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A refusal the app shows with the server's message (result codes starting with "0"). */
    private static final String FAIL = "000001";

    private Accounts() {
    }

    static void register(BackendServer s) {
        s.handlers.put("authentication/thirdpartyid", r -> {
            String thirdId = r.param("thirdpartyid");
            if (thirdId == null || thirdId.isEmpty()) {
                throw new BackendServer.ApiError("1", "missing thirdpartyid");
            }
            JsonObject user = s.find("users", "thirdpartyid", thirdId);
            for (String type : new String[]{"0", "1", "3"}) {
                user = user != null ? user : s.find("users", thirdFields(type)[0], thirdId);
            }
            if (user == null) {
                user = newUser(s, "");
                user.addProperty("thirdpartyid", thirdId);
                String name = r.param("userName");
                user.addProperty("user_nickname", name == null || name.isEmpty() ? "user" + user.get("user_id").getAsString() : name);
            }
            return session(s, user);
        });
        s.handlers.put("authentication/smscode", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new BackendServer.ApiError(FAIL, "手机号格式不正确");
            }
            // Type "0" logs in, "1" registers a new phone, "2" changes a registered phone's password.
            String type = r.param("type") == null ? "0" : r.param("type");
            boolean known = s.find("users", "user_authphone", mobile) != null;
            if ("1".equals(type) && known) {
                throw new BackendServer.ApiError(FAIL, "该手机号已注册");
            }
            if ("2".equals(type) && !known) {
                throw new BackendServer.ApiError(FAIL, "该手机号未注册");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            s.sentCodes.put(mobile, code);
            s.codeTypes.put(mobile, type);
            JsonObject o = new JsonObject();
            o.addProperty("effectiveTime", 60);
            JsonObject info = new JsonObject();
            info.addProperty("isValid", true);
            info.addProperty("isUser", known);
            o.add("mobileInfo", info);
            return o;
        });
        s.handlers.put("authentication/mobile-sign-up", r -> {
            String mobile = r.param("mobile");
            checkCode(s, mobile, r.param("smscode"), "1");
            checkPassword(r.param("password"));
            if (s.find("users", "user_authphone", mobile) != null) {
                throw new BackendServer.ApiError(FAIL, "该手机号已注册");
            }
            JsonObject user = newUser(s, mobile);
            user.addProperty("password", r.param("password"));
            user.addProperty("user_nickname", r.param("nickname"));
            s.sentCodes.remove(mobile);
            return null;
        });
        s.handlers.put("authentication/login", r -> {
            String name = r.param("username");
            JsonObject user = s.find("users", "user_authphone", name);
            if (user == null) {
                user = s.find("users", "email", name);
            }
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(r.param("password"))) {
                throw new BackendServer.ApiError(FAIL, "用户名或密码错误");
            }
            return session(s, user);
        });
        s.handlers.put("authentication/mobile", r -> {
            String mobile = r.param("mobile");
            checkCode(s, mobile, r.param("smscode"), "0");
            JsonObject user = s.find("users", "user_authphone", mobile);
            if (user == null) {
                user = newUser(s, mobile);
                user.addProperty("user_nickname", "user" + user.get("user_id").getAsString());
            }
            s.sentCodes.remove(mobile);
            return session(s, user);
        });
        s.handlers.put("authentication/change-password", r -> {
            String mobile = r.param("mobile");
            checkCode(s, mobile, r.param("smscode"), "2");
            checkPassword(r.param("password"));
            JsonObject user = s.find("users", "user_authphone", mobile);
            if (user == null) {
                throw new BackendServer.ApiError(FAIL, "该手机号未注册");
            }
            user.addProperty("password", r.param("password"));
            s.sentCodes.remove(mobile);
            return null;
        });

        // The WeChat and QQ open APIs the app asks for a union id (BuildConfig.WECHAT_API, QQ_API).
        s.handlers.put("wechat/sns/userinfo", r -> {
            // In this stub any openid gets an answer holding only the openid and a unionid built
            // from it. WeChat's sns/userinfo checks the access token and also returns the
            // nickname, head image and other profile fields.
            JsonObject o = new JsonObject();
            o.addProperty("openid", r.param("openid"));
            o.addProperty("unionid", "wx-union-" + r.param("openid"));
            return new BackendServer.Raw(o);
        });
        s.handlers.put("qq/oauth2.0/me", r -> {
            // Here the answer is plain JSON holding only a unionid built from the token, and the
            // token is not checked. QQ's oauth2.0/me wraps its answer in a callback( ... ) call
            // unless JSON format is asked for, and it returns the client_id and openid.
            JsonObject o = new JsonObject();
            o.addProperty("unionid", "qq-union-" + r.param("access_token"));
            return new BackendServer.Raw(o);
        });
        s.handlers.put("v1/cancel-account", r -> {
            // The account goes: its phone, email, password and third-party ids no longer log in.
            JsonObject user = s.find("users", "user_id", r.param("userid"));
            if (user == null) {
                throw new BackendServer.ApiError("099033", "登录状态已失效");
            }
            s.collection("users").remove(user);
            s.tokens.values().removeIf(id -> id.equals(r.param("userid")));
            return null;
        });
        s.handlers.put("v1/unbind-account", r -> {
            JsonObject user = s.find("users", "user_id", r.param("userid"));
            if (user == null) {
                throw new BackendServer.ApiError("099033", "登录状态已失效");
            }
            String[] f = thirdFields(r.param("thirdpartytype"));
            user.remove(f[0]);
            user.remove(f[1]);
            return null;
        });
        s.handlers.put("authentication/check-phone", r -> {
            String mobile = r.param("mobile");
            JsonObject o = new JsonObject();
            o.addProperty("valid", mobile != null && mobile.matches("1\\d{10}"));
            o.addProperty("user", mobile != null && s.find("users", "user_authphone", mobile) != null);
            return o;
        });
        s.handlers.put("v1/bind-account", r -> {
            // Binds a phone (with a code sent as type "0") to the user. A phone that another
            // account holds needs that account's password; the user's third-party id then moves
            // to that account, so the next third-party login lands there.
            JsonObject user = s.find("users", "user_id", r.param("userid"));
            if (user == null) {
                throw new BackendServer.ApiError("099033", "登录状态已失效");
            }
            String thirdId = r.param("thirdpartyid");
            if (thirdId != null && !thirdId.isEmpty()) {
                // Binds a third-party account (type "0" Weibo, "1" QQ, "3" WeChat) to the user.
                String[] f = thirdFields(r.param("thirdpartytype"));
                user.addProperty(f[0], thirdId);
                user.addProperty(f[1], r.param("thirdpartyname"));
                return null;
            }
            String mobile = r.param("mobile");
            checkCode(s, mobile, r.param("smscode"), "0");
            JsonObject holder = s.find("users", "user_authphone", mobile);
            if (holder != null && holder != user) {
                if (!holder.has("password") || !holder.get("password").getAsString().equals(r.param("password"))) {
                    throw new BackendServer.ApiError(FAIL, "密码错误");
                }
                if (user.has("thirdpartyid")) {
                    holder.add("thirdpartyid", user.remove("thirdpartyid"));
                }
            } else {
                user.addProperty("user_authphone", mobile);
            }
            s.sentCodes.remove(mobile);
            return null;
        });
    }

    /** The last code sent to a phone, for a test. */
    public static String lastCode(BackendServer s, String mobile) {
        return s.sentCodes.get(mobile);
    }

    /**
     * The code must be the one last sent to the phone, for the same purpose (type). A request that
     * succeeds uses it up; a refused one leaves it for the next try.
     */
    private static void checkCode(BackendServer s, String mobile, String code, String type) {
        if (mobile == null || code == null || !code.equals(s.sentCodes.get(mobile)) || !type.equals(s.codeTypes.get(mobile))) {
            throw new BackendServer.ApiError(FAIL, "验证码错误");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 8) {
            throw new BackendServer.ApiError(FAIL, "密码不能少于8位");
        }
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

    /** The profile fields (UserInfoDataEntity's names) of a bound third-party account type. */
    private static String[] thirdFields(String type) {
        switch (String.valueOf(type)) {
            case "0": return new String[]{"fSinaWeiboId", "fSinaWeiboName"};
            case "1": return new String[]{"fQqId", "fQqName"};
            case "3": return new String[]{"fWechatUnionId", "fWechatName"};
            default: throw new BackendServer.ApiError(FAIL, "不支持的账号类型");
        }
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
