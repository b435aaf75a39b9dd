package com.eltevik.ddfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.WelcomeActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.MyFragment;
import com.eltevik.ddfm.fragment.RadioFragment;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The steps every test shares: the main looper, started screens, views by their text, the backend stand-in. */
public final class TestSupport {
    /** Activities the tests started; {@link #destroyStarted()} ends them so none stays subscribed to EventBus. */
    public static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private TestSupport() {
    }

    public static void destroyStarted() {
        // Runs what the last taps posted first (ButterKnife re-enables its taps in a posted task).
        idle();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already finished and destroyed by the app
            }
        }
        STARTED.clear();
    }

    /** The backend stand-in started before each test and the started screens ended after it, as a {@code @Rule}. */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() {
                BackendServer.start();
            }

            @Override
            protected void after() {
                destroyStarted();
            }
        };
    }

    public static <C extends ActivityController<?>> C track(C controller) {
        STARTED.add(controller);
        return controller;
    }

    /** Hosts a page fragment in a plain activity, as a tab or pager holds it. */
    public static <F extends Fragment> F hosted(F page) {
        FragmentActivity host = track(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    public static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Starts the manifest's launcher activity as the launcher does. */
    public static WelcomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("launcher activity", intent);
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = track(Robolectric.buildActivity(WelcomeActivity.class, intent)).setup().get();
        idle();
        return welcome;
    }

    /** From the launcher (consent given, not the first run) to the main screen. */
    public static NewMainActivity startToMain() {
        prefs().edit().putBoolean("AgreeUserPolicy", true).putBoolean("1", false).commit();
        launch();
        return next(NewMainActivity.class, 20000);
    }

    /** The main screen's Home tab, once it is there. */
    public static HomeFragment homeTab(NewMainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    /** Turns the main screen to the Radio tab; its page, which is added once the main screen's layouts have loaded. */
    public static RadioFragment radioTab(NewMainActivity main) {
        main.setCurrentItem(NewModuleEnum.RADIO);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("RadioFragment") != null);
        return (RadioFragment) main.getSupportFragmentManager().findFragmentByTag("RadioFragment");
    }

    /** Turns the main screen to the Me tab; its page once resumed. */
    public static MyFragment meTab(NewMainActivity main) {
        waitFor(() -> main.mLayoutReady);
        main.setCurrentItem(NewModuleEnum.MY);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyFragment") != null);
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("MyFragment");
        waitFor(my::isResumed);
        return my;
    }

    /** Taps the home feed's menu entry (a grid item) with this name, once it shows. */
    public static void tapMenuEntry(Activity main, String name) {
        View decor = main.getWindow().getDecorView();
        waitFor(() -> find(decor, name) != null);
        View entry = row(decor, name);
        AdapterView<?> grid = (AdapterView<?>) entry.getParent();
        grid.performItemClick(entry, grid.getPositionForView(entry), 0);
    }

    /** The home menu's 活动 entry, then the activity with this name from the list: its page. */
    public static WonderfulDetailActivity openContest(Activity main, String name) {
        tapMenuEntry(main, "活动");
        WonderfulActivity list = next(WonderfulActivity.class);
        waitFor(() -> find(list.getWindow().getDecorView(), name) != null);
        row(list, name).performClick();
        return next(WonderfulDetailActivity.class);
    }

    /** The app's audio service, fresh and bound as the app binds it (Robolectric hands bindService this service's binder). */
    public static ServiceController<PansoftAudioService> bindAudioService() {
        Application app = RuntimeEnvironment.getApplication();
        PlayControllManager.mInstance = null;
        ServiceController<PansoftAudioService> service = Robolectric.buildService(PansoftAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PansoftAudioService.class),
                service.get().onBind(new Intent(app, PansoftAudioService.class)));
        PansoftAudioServiceController.mIsBound = false;
        PansoftAudioServiceController.getInstance().bindAudioService(app);
        idle();
        return service;
    }

    /** Stops playback, unbinds and ends the audio service. */
    public static void unbindAudioService(ServiceController<PansoftAudioService> service) {
        PansoftAudioServiceController controller = PansoftAudioServiceController.getInstance();
        controller.stop();
        controller.unbindAudioService(RuntimeEnvironment.getApplication());
        service.destroy();
    }

    /** Puts a video module (精彩视频) holding this topic first in the stand-in's home feed; run the answer to take it out. */
    public static Runnable firstFeedVideoModule(String topicId) {
        BackendServer server = BackendServer.start();
        JsonArray modules = server.store.getAsJsonObject("routes").getAsJsonObject("public/v1/recommend-first-page")
                .getAsJsonObject("value").getAsJsonArray("module");
        JsonObject module = JsonParser.parseString("{\"moduleType\": 110, \"moduleName\": \"精彩视频\"}").getAsJsonObject();
        JsonArray content = new JsonArray();
        content.add(server.find("topics", "fId", topicId));
        module.add("moduleContent", content);
        modules.add(module);
        for (int i = modules.size() - 1; i > 0; i--) {
            modules.set(i, modules.get(i - 1));
        }
        modules.set(0, module);
        return () -> modules.remove(module);
    }

    public static <T extends Activity> T next(Class<T> type) {
        return next(type, 20000);
    }

    /** Runs the next activity of this class that the app started. */
    public static <T extends Activity> T next(Class<T> type, long timeoutMs) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        T activity = track(Robolectric.buildActivity(type, found[0])).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20000, true);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        waitFor(condition, timeoutMs, true);
    }

    /** Waits as {@link #waitFor(BooleanSupplier)}; a time-out tells the state given. */
    public static void waitFor(BooleanSupplier condition, Supplier<String> state) {
        try {
            waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError(state.get() + "; " + e.getMessage());
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; network calls run meanwhile. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs, boolean required) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                if (!required) {
                    return;
                }
                Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                throw new AssertionError("timed out; screen shows "
                        + (top == null ? "nothing" : top.getClass().getSimpleName() + texts(top))
                        + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts the view and its children show. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown text view with this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a finger does: the nearest clickable view holding it, or its list item; false when none. */
    public static boolean click(View root, String text) {
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                boolean done = list.performItemClick(v, list.getPositionForView(v), 0);
                idle();
                return done;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    public static boolean click(Activity activity, String text) {
        return click(activity.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView's or an AdapterView's child) that shows the text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
        idle();
    }

    /** POSTs to the backend stand-in and returns its answer's envelope. */
    public static JsonObject post(String pathAndQuery) {
        return post(pathAndQuery, null);
    }

    /** POSTs with a JSON body (none when null), as the app's JSON calls send it. */
    public static JsonObject post(String pathAndQuery, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.SERVICE_BASE_IP + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (body != null) {
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            c.getOutputStream().close();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new user on the backend stand-in, logged in on the device as the login answer gives it. */
    public static LoginUserEntity login() {
        JsonObject data = post("authentication/thirdpartyid?thirdpartyid=" + UUID.randomUUID()).getAsJsonObject("data");
        LoginUserEntity user = new Gson().fromJson(data, LoginUserEntity.class);
        LoginUserUtil.saveToLocal(user);
        return user;
    }

    /** Puts a media store on the device; it answers each query with the rows this makes for the asked columns. */
    public static void mediaStore(Function<String[], Cursor> rows) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows.apply(projection);
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
