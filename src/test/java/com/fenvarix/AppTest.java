package com.fenvarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.ui.managers.UserManager;
import com.fenvarix.ui.screens.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: the stand-in server is up with its seeded data, and the app starts the way Android
 * starts it (the manifest's Application, then the launcher activity StaffLogin). Conscrypt is off: it would take
 * over the JDK's TLS, which the stand-in server uses in this same JVM.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String OWNER = "owner@example.com", OWNER_PASSWORD = "owner123";
    public static final String EMPLOYEE = "emma@example.com", EMPLOYEE_PASSWORD = "emma123";
    public static final String SALON_CODE = "MAIN101";
    /** The team-based Millennium salon, which chats over Firebase. */
    public static final String TEAM_OWNER = "lucas@example.com", TEAM_OWNER_PASSWORD = "lucas123", TEAM_SALON_CODE = "TEAM104";
    public static final String TEAM_STAFF = "sofia@example.com", TEAM_STAFF_PASSWORD = "sofia123";

    static {
        // A kept-alive connection to the stand-in server (JDK HttpsServer) can stall a later request for seconds.
        System.setProperty("http.keepAlive", "false");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
        // WacApplication ends the process on any uncaught exception; a test reports it instead.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** UserManager keeps the last login in static fields; a test starts as a fresh install. */
    @Before
    public void forgetLogin() throws Exception {
        for (String name : new String[]{"userManager", "loginResponse"}) {
            Field f = UserManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        UserManager.initialize(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static StaffLogin startApp() {
        return Robolectric.buildActivity(StaffLogin.class).setup().get();
    }

    /** Logs in on the login screen and returns the screen that the app opens next, started. */
    public static Activity login(StaffLogin screen, String email, String password, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.uname)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.phone)).setText(code);
        screen.findViewById(R.id.login_btn).performClick();
        return startNext(nextStarted(screen));
    }

    /** The next screen an activity starts, waited for. */
    public static Intent nextStarted(Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Chooses a home screen drawer entry and starts the screen it opens. */
    public static <T extends Activity> T open(HomeActivity home, int label) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.list_home_drawer);
        Shadows.shadowOf(list).clickFirstItemContainingText(home.getString(label));
        return startNext(nextStarted(home));
    }

    public static Activity loginAsOwner() throws Exception {
        return login(startApp(), OWNER, OWNER_PASSWORD, SALON_CODE);
    }

    public static Activity loginAsEmployee() throws Exception {
        return login(startApp(), EMPLOYEE, EMPLOYEE_PASSWORD, SALON_CODE);
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The texts a person sees on the screen: shown text views' texts, and the hints of empty fields. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
