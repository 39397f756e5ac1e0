/*
 * Drives the account and settings screens of the app through a live test server and checks what
 * each one leaves behind, on screen and at the server. Most tests sign in through LoginActivity,
 * reach a screen from the mine tab or the settings list, act on its views, then wait for toasts,
 * started activities or list rows. Tests that change server or shared-preference state undo it in
 * a finally block, through the private call helper, which posts form fields to the server's api
 * path with an optional token header. The outdated-app test also edits the server's upgrade config
 * through reflection and stops the network thread that the update dialog keeps looping on.
 */
package cn.cydevex.bbm.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.ForgotPsdActivity;
import cn.cydevex.bbm.ui.LoginActivity;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.mine.SignLocationActivity;
import cn.cydevex.bbm.ui.mine.UserInfoActivity;
import cn.cydevex.bbm.ui.system.About2Activity;
import cn.cydevex.bbm.ui.system.AutoLoginActivity;
import cn.cydevex.bbm.ui.system.ChangePwdActivity;
import cn.cydevex.bbm.ui.system.LogHis2Activity;
import cn.cydevex.bbm.ui.system.LoginHisActivity;
import cn.cydevex.bbm.ui.system.PushSetActivity;
import cn.cydevex.bbm.ui.system.SettingActivity;
import cn.cydevex.bbm.util.HintTextActivity;
import cn.cydevex.bbm.util.MySharedPreferences;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingsTest extends AppTestBase {

    @Test
    public void autoLoginTurnedOnSignsInByItselfOnTheNextStart() throws Exception {
        // Row 4 of the settings list is the auto-login screen, the same index the row table of
        // eachSettingsRowOpensWhatItSays gives it; remember is true so a password is stored.
        AutoLoginActivity auto = settingsRow(signIn("lisi", true), 4, AutoLoginActivity.class);
        try {
            click(auto, R.id.switchAuto);
            assertTrue(((Switch) auto.findViewById(R.id.switchAuto)).isChecked());
            // With auto-login on, starting from the launcher intent goes on to MainActivity
            // without typing anything.
            MainActivity main = next(start(LoginActivity.class, launcher()), MainActivity.class);
            assertTrue(text(main, R.id.tvName).contains("李四"));
            click(auto, R.id.switchAuto);
            // After the switch is turned off again, the login screen starts nothing by itself.
            LoginActivity login = start(LoginActivity.class, launcher());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // Clears the stored auto-login flag and password so later tests start at a plain login
            // screen, whether or not the asserts passed.
            MySharedPreferences.getIns().putBoolean("autologin_", false);
            MySharedPreferences.getIns().putString("password_", "");
        }
    }

    @Test
    public void autoLoginIsRefusedWhileNoPasswordIsRemembered() {
        // Signing in without remember stores no password, so the switch must stay off and show the
        // hint asking for remember-password first.
        AutoLoginActivity auto = settingsRow(signIn("lisi", false), 4, AutoLoginActivity.class);
        click(auto, R.id.switchAuto);
        assertFalse(((Switch) auto.findViewById(R.id.switchAuto)).isChecked());
        assertTrue(texts(auto.getWindow().getDecorView()).contains("若要开启自动登录功能，请先在登录界面选择‘记住密码’"));
    }

    @Test
    public void anOutdatedAppIsAnswered1001AndMustUpdateFromTheDownloadAddress() throws Exception {
        // Reaches the server's private db field and its cfg field, since the upgrade rules live
        // only in that JsonObject.
        Field db = Server.class.getDeclaredField("db"), cfg = db.getType().getDeclaredField("cfg");
        db.setAccessible(true);
        cfg.setAccessible(true);
        // The deep copy keeps the original upgrade block so the finally block can put it back.
        JsonObject config = (JsonObject) cfg.get(db.get(server)), upgrade = config.getAsJsonObject("upgrade"), was = upgrade.deepCopy();
        // Minimum, current and name all become 2.0, above the 1.0 the about screen shows, so this
        // app version counts as outdated.
        for (String key : new String[]{"versionMin", "versionCurr", "name"}) upgrade.addProperty(key, "2.0");
        upgrade.addProperty("info", "必须更新的版本");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network to the app for the duration of the sign-in.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // One-element arrays so the lambdas can store the thread and dialog and the finally block
        // can still read them.
        Thread[] looping = new Thread[1];
        Dialog[] shown = new Dialog[1];
        try {
            LoginActivity login = start(LoginActivity.class, launcher());
            type(login, R.id.username, "lisi");
            type(login, R.id.password, "123456");
            login.findViewById(R.id.sign_in_button).performClick();
            // UpdateUtils shows its dialog on the network thread and loops there: touch the dialog
            // once that thread waits in its loop.
            waitFor(() -> (looping[0] = updateLoop()) != null);
            // The update dialog is the latest one shown; it is read only once its thread is parked
            // in its loop.
            shown[0] = ShadowDialog.getLatestDialog();
            assertEquals("当前版本过低，请更新", toast());
            assertTrue(texts(shown[0].getWindow().getDecorView()).containsAll(Arrays.asList("发现新版本", "新版本：2.0\n更新内容：\n必须更新的版本")));
            ((AlertDialog) shown[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The download page is opened from the button's handler, so the test waits until the
            // start is recorded.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(server.baseUrl() + "/pages/download.html", shadowOf(login).getNextStartedActivity().getDataString());
        } finally {
            // Puts the saved upgrade block back so later logins are not told to update.
            config.add("upgrade", was);
            if (looping[0] != null) {
                // Finds the Looper running on the parked network thread; the dialog was shown
                // there, so it is dismissed through that looper.
                Looper loop = ShadowLooper.getAllLoopers().stream().filter(l -> l.getThread() == looping[0]).findFirst().get();
                new Handler(loop).post(shown[0]::dismiss);
                // quitSafely lets the posted dismiss run before the loop ends, and the wait then
                // holds until the thread has left UpdateUtils, so it does not linger into later
                // tests.
                loop.quitSafely();
                waitFor(() -> !Arrays.toString(looping[0].getStackTrace()).contains("UpdateUtils"));
            }
        }
    }

    /** The network thread that UpdateUtils left waiting in the loop it started, if any. */
    private static Thread updateLoop() {
        // Scans every live thread's stack; a thread in nativePollOnce is blocked waiting for
        // messages, and one that also has UpdateUtils on its stack is the update thread. Returns
        // null while no such thread exists, so waitFor keeps polling.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            String stack = Arrays.toString(t.getValue());
            if (stack.contains("UpdateUtils") && stack.contains("nativePollOnce")) return t.getKey();
        }
        return null;
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, launcher());
        // The forgot link on the login screen must open the reset screen.
        click(login, R.id.tv_forgot);
        final ForgotPsdActivity forgot = next(login, ForgotPsdActivity.class);
        try {
            type(forgot, R.id.et_num, "13800000004");
            click(forgot, R.id.tv_send);
            waitForToast("验证码已发送");
            // The SMS code is read back from the test server for the number the code was sent to.
            type(forgot, R.id.et_code, server.smsCode("13800000004"));
            click(forgot, R.id.tv_next);
            // The new-password fields sit in ll_than, which becomes visible only after the code is
            // accepted.
            waitFor(() -> forgot.findViewById(R.id.ll_than).getVisibility() == View.VISIBLE);
            type(forgot, R.id.et_psd1, "reset1");
            type(forgot, R.id.et_psd2, "reset1");
            click(forgot, R.id.tv_edit);
            waitForToast("密码修改成功");
            assertTrue(forgot.isFinishing());
            // The new password must now sign in; the finally block sets it back to 123456.
            login("wangwu", "reset1");
        } finally {
            restorePassword("wangwu", "reset1");
        }
    }

    @Test
    public void forgotPasswordRefusesResendDuringCountdownAndEmptyNewPassword() throws Exception {
        final ForgotPsdActivity forgot = start(ForgotPsdActivity.class, null);
        type(forgot, R.id.et_num, "13800000003");
        click(forgot, R.id.tv_send);
        waitForToast("验证码已发送");
        // A second send during the countdown is refused with a toast like "59 秒后重试", a number then
        // the seconds suffix.
        click(forgot, R.id.tv_send);
        assertTrue(toast(), toast().matches("\\d+ 秒后重试"));
        type(forgot, R.id.et_code, server.smsCode("13800000003"));
        click(forgot, R.id.tv_next);
        waitFor(() -> forgot.findViewById(R.id.ll_than).getVisibility() == View.VISIBLE);
        // Only the first new-password field is filled; the second stays empty.
        type(forgot, R.id.et_psd1, "x");
        click(forgot, R.id.tv_edit);
        settle();
        // The screen stays open, and the latest toast is still a countdown one rather than a
        // success message.
        assertFalse(forgot.isFinishing());
        assertTrue(toast().endsWith("秒后重试"));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        // sgPwd on the mine tab opens the change-password screen.
        ChangePwdActivity change = fromMine(login("wangwu", "123456"), R.id.sgPwd, ChangePwdActivity.class);
        type(change, R.id.et_pwd, "123456");
        type(change, R.id.et_newpassword, "changed1");
        type(change, R.id.et_confirmpassword, "changed1");
        click(change, R.id.btnChange);
        try {
            waitForToast("密码修改成功");
            assertTrue(change.isFinishing());
            LoginActivity old = start(LoginActivity.class, null);
            type(old, R.id.username, "wangwu");
            type(old, R.id.password, "123456");
            click(old, R.id.sign_in_button);
            // The old password must now be refused by the server.
            waitForToast("用户名或密码错误");
            login("wangwu", "changed1");
        } finally {
            // Runs even if an assert failed; restorePassword does nothing when the changed
            // password no longer signs in.
            restorePassword("wangwu", "changed1");
        }
    }

    @Test
    public void editedNameAndNewAvatarShowOnHomeAndMine() throws Exception {
        MainActivity main = login("wangwu", "123456");
        try {
            // profile waits until the loaded name is shown before editing, so the typed text is
            // not overwritten by the load.
            UserInfoActivity info = profile(main, "王五");
            type(info, R.id.user_name_userinfo, "王小五");
            ((Toolbar) info.findViewById(R.id.toolbar_userinfo)).getMenu().performIdentifierAction(R.id.save, 0);
            waitFor(info::isFinishing);
            // MainActivity is paused and resumed so it acts as on returning from the profile
            // screen, then its name must show the new one.
            back(main);
            assertTrue(text(main, R.id.tvName).contains("王小五"));

            info = profile(main, "王小五");
            click(info, R.id.userhead_img_userinfo);
            // Item 1 of the head chooser starts the image picker, whose result is handed back
            // below instead of running the picker.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            File png = File.createTempFile("head", ".png");
            // The decoded bytes are written to a temporary .png file whose path becomes the picked
            // image.
            Files.write(png.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
            ImageItem item = new ImageItem();
            item.path = png.getPath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            // Feeds the picker's result code and a one-item list back to the profile screen, as
            // the picker would, which starts the upload.
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            waitForToast("头像上传成功");
            waitFor(info::isFinishing);
            back(main);
            final ImageView home = main.findViewById(R.id.ivHead);
            click(main, R.id.ivMine);
            // The mine tab has its own head view, separate from the home one, and both must
            // change.
            final ImageView mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.ivHead);
            // Both views must show a drawable that is not the default head resource before the
            // test passes.
            waitFor(() -> photo(home) && photo(mine));
        } finally {
            // Puts the display name back through the server so other tests see the original name.
            as("wangwu", "123456", "user/updateMy", "name", "王五");
        }
    }

    @Test
    public void logoutReturnsToLoginAndTheOldTokenIsRefused() throws Exception {
        MainActivity main = login("lisi", "123456");
        // The token is kept to prove the server refuses it after logout.
        String token = UserInfoKeeper.getToken();
        final SettingActivity settings = fromMine(main, R.id.sgSet, SettingActivity.class);
        click(settings, R.id.btn_logout);
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // The first recorded start is the login screen, the second the signed-in MainActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the login screen is left: the start brings back the signed-in MainActivity, closing the screens above it, and opens no empty one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, settings.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        assertNull(shadowOf(settings).peekNextStartedActivity());
        assertNull(UserInfoKeeper.getCurrentUser());
        // The server answers code 1000 to the old token.
        assertEquals("1000", call(token, "user/my").get("code").getAsString());
    }

    @Test
    public void eachSettingsRowOpensWhatItSays() {
        SettingActivity settings = fromMine(login("zhangsan", "123456"), R.id.sgSet, SettingActivity.class);
        // Parallel tables by row index: a class means the row opens that screen, null means the
        // row only shows the toast at the same index; row 1 gives "已经是最新版本" and row 3 gives
        // "敬请期待".
        Class<?>[] opens = {ChangePwdActivity.class, null, PushSetActivity.class, null, AutoLoginActivity.class, About2Activity.class};
        String[] toasts = {null, "已经是最新版本", null, "敬请期待", null, null};
        for (int i = 0; i < opens.length; i++) {
            clickRow(settings, i);
            if (opens[i] != null) assertEquals(opens[i].getName(), opened(settings).getComponent().getClassName());
            else assertEquals(toasts[i], toast());
        }
        for (int id : new int[]{R.id.tv_ys, R.id.tv_xy}) {
            click(settings, id);
            Intent page = opened(settings);
            assertEquals(HintTextActivity.class.getName(), page.getComponent().getClassName());
            // tv_ys opens the text page with type 1 and tv_xy with type 2.
            assertEquals(id == R.id.tv_ys ? 1 : 2, page.getIntExtra("type", 0));
        }
        WebView agreement = start(HintTextActivity.class, new Intent().putExtra("type", 2)).findViewById(R.id.webView);
        // The agreement page (type 2) loads a URL under the bbm.server system property.
        assertTrue(shadowOf(agreement).getLastLoadedUrl().startsWith(System.getProperty("bbm.server")));
    }

    @Test
    public void pushSwitchTurnedOffStaysOffWhenTheScreenOpensAgain() throws Exception {
        SettingActivity settings = fromMine(login("zhangsan", "123456"), R.id.sgSet, SettingActivity.class);
        clickRow(settings, 2);
        try {
            // Row 2 opens the push settings; the first switch starts on.
            Switch first = firstSwitch(next(settings, PushSetActivity.class));
            assertTrue(first.isChecked());
            first.performClick();
            waitForToast("设置成功");
            // A newly started push screen loads the setting again, and the first switch must come
            // back off.
            assertFalse(firstSwitch(start(PushSetActivity.class, null)).isChecked());
        } finally {
            // Turns push type 1 back on at the server for later tests.
            as("zhangsan", "123456", "pushSwitch/switch", "pushTypeId", "1", "open", "1");
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheSisterAppsOrTheMarketPrompt() {
        About2Activity about = fromMine(login("zhangsan", "123456"), R.id.sgAbout, About2Activity.class);
        assertEquals("版本：1.0（Build 1）", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // Registers a launcher activity for the first sister package so the package manager can
        // start it; the second package gets none.
        ComponentName tuan = new ComponentName("com.sl.aiyetuan", "com.sl.aiyetuan.view.Login.LoginActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(tuan);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(tuan, launcher);
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // uninstalled app leads to the market prompt.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(about, R.id.rlTuan);
        assertEquals("com.sl.aiyetuan", opened(about).getComponent().getPackageName());
        click(about, R.id.rlAiorder);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("未安装该应用，是否去应用市场查看？"));
        // Turned off before the market button so the market intent is recorded even though no
        // activity handles it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("market://details?id=com.yg.aiorder", opened(about).getDataString());
    }

    @Test
    public void loginLogStaysBehindTheAdminPasswordAndListsTheSignIn() {
        SettingActivity settings = fromMine(login("lisi", "123456"), R.id.sgSet, SettingActivity.class);
        // A wrong admin password is refused with a toast and opens nothing.
        admin(settings, R.id.copyright, "wrong");
        assertEquals("密码错误", toast());
        admin(settings, R.id.copyright, "ADMIN_PASSWORD_PLACEHOLDER");
        // The accepted password opens the login history, whose first row is this user's sign-in.
        assertEquals("李四", firstName(next(settings, LoginHisActivity.class)));
    }

    @Test
    public void locationLogBehindTheAdminPasswordListsTheCheckIn() {
        MainActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.tvGps).performClick();
        final SignLocationActivity sign = next(main, SignLocationActivity.class);
        // Waits for the check-in screen to show its address, which happens before the location log
        // is read.
        waitFor(() -> ((TextView) sign.findViewById(R.id.tvAddress)).getText().toString().equals("北京市东城区东长安街"));
        About2Activity about = fromMine(main, R.id.sgAbout, About2Activity.class);
        admin(about, R.id.version_name_text, "YOUR_ADMIN_PASSWORD");
        // The first row of the location log names the user who just checked in.
        assertEquals("张三", firstName(next(about, LogHis2Activity.class)));
    }

    // ------------------------------------------------------------------ helpers

    /** Back on the main screen from one opened over it. */
    private static void back(MainActivity main) {
        // Pausing and resuming MainActivity through the instrumentation makes it run its lifecycle
        // as when the screen above it closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> true);
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.cydevex.bbm");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * remember sets the remember-password box, which decides whether auto-login can be turned on
     * later.
     */
    private static MainActivity signIn(String user, boolean remember) {
        LoginActivity login = start(LoginActivity.class, launcher());
        type(login, R.id.username, user);
        type(login, R.id.password, "123456");
        ((CheckBox) login.findViewById(R.id.cbRember)).setChecked(remember);
        click(login, R.id.sign_in_button);
        return next(login, MainActivity.class);
    }

    /** Opens the drawer's mine tab and clicks one of its rows. */
    private static <T extends Activity> T fromMine(MainActivity main, int id, Class<T> type) {
        // Switches to the mine tab first, since the fragment tagged mine holds the rows clicked
        // below.
        click(main, R.id.ivMine);
        main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(id).performClick();
        return next(main, type);
    }

    private static <T extends Activity> T settingsRow(MainActivity main, int row, Class<T> type) {
        SettingActivity settings = fromMine(main, R.id.sgSet, SettingActivity.class);
        clickRow(settings, row);
        return next(settings, type);
    }

    /**
     * A RecyclerView binds only rows in view, so the row is scrolled to and waited for before its
     * view holder is clicked.
     */
    private static void clickRow(SettingActivity settings, final int row) {
        final RecyclerView rv = settings.findViewById(R.id.rv_setting);
        rv.scrollToPosition(row);
        waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(() -> true);
    }

    private static UserInfoActivity profile(MainActivity main, final String name) {
        final UserInfoActivity info = fromMine(main, R.id.ivHead, UserInfoActivity.class);
        waitFor(() -> name.equals(text(info, R.id.tvName)));
        return info;
    }

    /** A picture loaded from the server, not the default head. */
    private static boolean photo(ImageView v) {
        // A drawable made from a file or network load has a created-from resource id different
        // from the default head, so true means a real picture is shown.
        return v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() != R.mipmap.headimg;
    }

    /**
     * Signs in with the changed password; only if the response carries a token is the password
     * changed back to 123456, so a test that failed before changing it leaves the account alone.
     */
    private static void restorePassword(String user, String changed) throws Exception {
        JsonObject in = call(null, "login", "username", user, "password", changed);
        if (in.has("token")) {
            call(in.get("token").getAsString(), "user/updatePassword", "oldPassword", changed, "newPassword", "123456",
                    "confirmPassword", "123456");
        }
    }

    /**
     * Signs in as the user and sends one request with that token, for cleanup done straight at the
     * server.
     */
    private static void as(String user, String pwd, String path, String... kv) throws Exception {
        call(call(null, "login", "username", user, "password", pwd).get("token").getAsString(), path, kv);
    }

    /**
     * kv holds name/value pairs, so it needs an even length; each pair is appended as &name=value
     * with only the value URL-encoded, giving for example "&name=%E7..." for a non-ASCII name. The
     * server reads the leading & as an empty field.
     */
    private static JsonObject call(String tok, String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Requests without a token, such as login, send no token header.
        if (tok != null) c.setRequestProperty("token", tok);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    private static Intent opened(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Switch firstSwitch(PushSetActivity push) {
        final RecyclerView rv = push.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() > 0);
        return rv.getChildAt(0).findViewById(R.id.switchState);
    }

    /** Double-taps the view and answers the admin password dialog. */
    private static void admin(Activity a, int view, String password) {
        click(a, view);
        click(a, view);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's text field is found by searching its view tree, since the lookup does not
        // use a view id.
        edit(d.getWindow().getDecorView()).setText(password);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * Depth-first search returning the first EditText in v or its children, or null when the tree
     * holds none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static String firstName(Activity log) {
        final RecyclerView rv = log.findViewById(R.id.recycleview);
        // Waits for the list to fill before reading the user name of its first row.
        waitFor(() -> rv.getChildCount() > 0);
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tvUsrname)).getText().toString();
    }
}
