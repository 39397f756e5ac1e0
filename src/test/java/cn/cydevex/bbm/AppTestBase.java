package cn.cydevex.bbm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.LoginActivity;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.stubserver.Server;
import com.allen.library.RxHttpUtils;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the replacement server of stubs/server, started once on a
 * free loopback port; the server setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Server server;
    /** The threads behind the app's Schedulers.io(), counted by settle(). */
    private static final ThreadPoolExecutor IO = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    private static final Scheduler IO_SCHEDULER = Schedulers.from(IO);

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> IO_SCHEDULER);
        if (server == null) {
            server = Server.start(0);
            System.setProperty("bbm.server", server.baseUrl());
            // The application of this first test started before the setting: start it again.
            RuntimeEnvironment.getApplication().onCreate();
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the app has no request in flight (MyRequestUtil's client, the
     * Retrofit client of RxHttpUtils and the io threads it runs on) and nothing left to deliver.
     */
    protected static void settle() {
        int[] quiet = {0};
        waitFor(() -> (quiet[0] = requests() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) > 1);
    }

    private static int requests() throws Exception {
        return IO.getActiveCount() + IO.getQueue().size()
                + calls(MyRequestUtil.class.getDeclaredField("httpClient"))
                + calls(RxHttpUtils.class.getDeclaredField("okClient"));
    }

    private static int calls(Field client) throws Exception {
        client.setAccessible(true);
        OkHttpClient c = (OkHttpClient) client.get(null);
        return c == null ? 0 : c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount();
    }

    /**
     * Runs the steps (which close a screen) with the requests they send held until the steps are
     * done, so every reply comes after the close; returns what RxJava reported then, or null.
     */
    protected static Throwable afterLateReplies(Runnable steps) throws Exception {
        Throwable[] crash = new Throwable[1];
        List<Runnable> held = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(held::add));
        try {
            steps.run();
            Thread requests = new Thread(() -> held.forEach(Runnable::run));
            requests.start();
            requests.join();
            settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            RxJavaPlugins.setIoSchedulerHandler(s -> IO_SCHEDULER);
        }
        return crash[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** The activity the given one started next, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Creates and shows the activity, and lets the requests it sends land. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        T activity = c.setup().get();
        settle();
        return activity;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity of the manifest and signs in. */
    protected static MainActivity login(String user, String password) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.cydevex.bbm");
        LoginActivity login = start(LoginActivity.class, launch);
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.sign_in_button);
        return next(login, MainActivity.class);
    }

    /** Selects a bottom tab of MainActivity (an id of Constant.ChangeHomeTabTo) and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F tab(MainActivity main, int tabId) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(tabId);
        settle();
        return (F) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
    }

    /** Every shown text below the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The text with a mark of this attempt, for a record that a test creates and finds again. */
    protected static String fresh(String text) {
        return text + (System.nanoTime() / 1000 % 100000);
    }
}
