/*
 * Covers the share codes the app picks up from the clipboard, along with screens and fragments
 * that no navigation path reaches. Records are created directly on the stub server over HTTP,
 * through the as, call and raw helpers. A code naming each record's id is then copied to the
 * clipboard. Resuming a screen raises a confirm dialog, and open accepts it and checks that the
 * started screen carries that id. The leftover test starts screens by class, and show attaches
 * fragments into the main screen's content frame with an immediate commit.
 */
package cn.cydevex.bbm.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.fragment.CircleIndexFragment;
import cn.cydevex.bbm.fragment.DemoFragment;
import cn.cydevex.bbm.fragment.index.IndexRankFragment;
import cn.cydevex.bbm.fragment.task.PlanListFragment;
import cn.cydevex.bbm.fragment.task.TaskOpenListFragment;
import cn.cydevex.bbm.fragment.task.taskdetail.TaskChartFragment;
import cn.cydevex.bbm.fragment.task.taskdetail.TaskCommentFragment;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.car.VehicleRecordActivity;
import cn.cydevex.bbm.ui.circle.CircleFilterActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.mine.PersonalInfoActivity;
import cn.cydevex.bbm.ui.reimburse.CashFundAdoptActivity;
import cn.cydevex.bbm.ui.reimburse.CreateReimburseActivity;
import cn.cydevex.bbm.ui.reimburse.CreateTravelReimActivity;
import cn.cydevex.bbm.ui.reimburse.OtherApplyDetailActivity;
import cn.cydevex.bbm.ui.reimburse.OtherToApplyActivity;
import cn.cydevex.bbm.ui.system.AboutActivity;
import cn.cydevex.bbm.ui.system.ApiTestActivity;
import cn.cydevex.bbm.ui.system.LeanTestActivity;
import cn.cydevex.bbm.ui.system.RxHttpTestActivity;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share codes and the screens and fragments nothing opens. */
public class ShareCodeAndLeftoverTest extends AppTestBase {
    /**
     * The fixed tail every code ends with; codes are built from a prefix, then a marker, the id,
     * the marker again and this tail.
     */
    private static final String TAIL = "，复制这段文字后打开APP即可查看";

    @BeforeClass
    public static void serverFirst() throws Exception {
        // Starts the stub server only when none exists yet, so an instance already running is
        // reused.
        if (server == null) server = Server.start(0);
        // This is set in a class-level hook, so it is in place before any test of this class runs.
        System.setProperty("bbm.server", server.baseUrl());
    }

    @Test
    public void aCopiedCodeOpensTheDailyClaimPettyCashOrApplicationItNames() throws Exception {
        // Each record is created as the second user, and its id is then read as the newest item of
        // the matching list; these ids feed the codes below.
        String daily = as("lisi", "daily/create", "categorySmallId", "1", "duration", "1", "desc", "口令打开的日报").get("id").getAsString();
        as("lisi", "reim/create", "type", "1", "businessId", "1", "reimCate2Id", "3", "reimCate3Id", "6", "sum", "33", "adoptorId[]", "1", "remark", "口令里的报销");
        String claim = first("lisi", "reim/list", "pageTab", "1", "type", "1");
        as("lisi", "reim/create", "type", "3", "businessId", "1", "traffic", "30", "lodging", "20", "subsidy", "100", "sum", "150", "date[]", "2025-06-01",
                "adoptorId[]", "1", "remark", "口令里的差旅");
        String travel = first("lisi", "reim/list", "pageTab", "1", "type", "3");
        as("lisi", "fund/create", "sum", "88", "adoptorId[]", "1", "remark", "口令里的备用金");
        String fund = first("lisi", "fund/list", "pageTab", "1");
        as("lisi", "apply/create", "applyTypeId", "1", "money", "66", "desc", "口令里的申请", "adoptorId[]", "1");
        String apply = first("lisi", "apply/list", "pageTab", "1");

        // Each kind wraps the id in its own marker letter, and open checks which kind the dialog
        // names.
        copy("【蜂后行为】分享李四的0分日報，￥R" + daily + "￥R" + TAIL);
        MainActivity main = login("zhangsan", "123456");
        DailyOpenDetailActivity d = open(main, "日报", DailyOpenDetailActivity.class, daily);
        waitFor(() -> texts(d.findViewById(android.R.id.content)).contains("口令打开的日报"));
        // Opening the code leaves the clipboard holding empty text.
        assertEquals("", clip());
        copy("【蜂后行为】分享李四的先票报销单￥X" + claim + "￥X" + TAIL);
        // Each code is opened from the screen the previous one started, since the check runs when
        // a screen resumes.
        CreateReimburseActivity c = open(d, "先票报销", CreateReimburseActivity.class, claim);
        // The claim opens with Type 1 in its intent, the same type it was created with.
        assertEquals("1", c.getIntent().getStringExtra("Type"));
        waitFor(() -> "口令里的报销".equals(((EditText) c.findViewById(R.id.etRemark)).getText().toString()));
        copy("【蜂后行为】分享李四的差旅报销单￥C" + travel + "￥C" + TAIL);
        CreateTravelReimActivity t = open(c, "差旅报销", CreateTravelReimActivity.class, travel);
        waitFor(() -> "口令里的差旅".equals(((EditText) t.findViewById(R.id.etRemark)).getText().toString()));
        copy("【蜂后行为】分享李四的备用金申请单￥Y" + fund + "￥Y" + TAIL);
        CashFundAdoptActivity f = open(t, "备用金", CashFundAdoptActivity.class, fund);
        waitFor(() -> texts(f.findViewById(android.R.id.content)).contains("口令里的备用金"));
        copy("【蜂后行为】分享李四的申请单￥S" + apply + "￥S" + TAIL);
        OtherToApplyActivity a = open(f, "申请", OtherToApplyActivity.class, apply);
        waitFor(() -> texts(a.findViewById(R.id.kvContent)).contains("口令里的申请"));
    }

    @Test
    public void onlyASignedInUserIsOfferedACodeWithANumericId() {
        // While signed out, even a well-formed code raises no dialog during two seconds of idle
        // time.
        UserInfoKeeper.logout();
        copy("【蜂后行为】分享李四的0分日報，￥R12￥R" + TAIL);
        start(AboutActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        login("zhangsan", "123456");
        // The codes are one with id 5, one with a non-numeric id, and one missing its closing
        // marker; each must leave the latest dialog unchanged.
        for (String code : new String[]{"￥R5￥R", "￥R1a￥R", "￥R12"}) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            copy("【蜂后行为】分享李四的0分日報，" + code + TAIL);
            start(AboutActivity.class, new Intent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // assertSame compares dialog objects, so any new dialog fails the check; the code
            // itself serves as the failure message.
            assertSame(code, before, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void aDailysCodeGoesToTheClipboardAndWithoutWeChatTheAppSaysSo() throws Exception {
        // The score of 6 is what the copied text later shows as 6分.
        String daily = as("lisi", "daily/create", "categorySmallId", "1", "duration", "1", "score", "6", "desc", "分享口令的日报").get("id").getAsString();
        login("zhangsan", "123456");
        DailyOpenDetailActivity d = start(DailyOpenDetailActivity.class, new Intent().putExtra("id", daily));
        waitFor(() -> texts(d.findViewById(android.R.id.content)).contains("分享口令的日报"));
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.kouling, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("【蜂后行为】分享李四的6分日報，￥R" + daily + "￥R" + TAIL, clip());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("日报口令已经复制到剪切板，是否打开微信粘贴分享？", shadowOf(ask).getMessage().toString());
        // With activity checking on, starting an intent that no installed app handles fails, and
        // the app answers that failure with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
    }

    @Test
    public void theScreensAndFragmentsNothingOpensShowWhatTheirCodeFillsIn() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        // Each test-only screen is checked by one value its own code sets: a visible animation
        // view, a toolbar title, a title-bar text and the version text.
        assertTrue(start(ApiTestActivity.class, new Intent()).findViewById(R.id.lottie).isShown());
        assertEquals("RxHttp", ((Toolbar) start(RxHttpTestActivity.class, new Intent()).findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("leanCloud", text(start(LeanTestActivity.class, new Intent()), R.id.titlebar_tv));
        assertEquals("V1.0", text(start(AboutActivity.class, new Intent()), R.id.tv_version));
        start(PersonalInfoActivity.class, new Intent());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入密码"));
        for (Class<? extends Activity> empty : new Class[]{VehicleRecordActivity.class, CircleFilterActivity.class}) {
            // These screens add nothing beyond their root layout, so the content frame has exactly
            // one child.
            assertEquals(1, ((ViewGroup) start(empty, new Intent()).findViewById(android.R.id.content)).getChildCount());
        }
        // Created as the signed-in user through post, with the id then read by first using a null
        // user.
        post("apply/create", "applyTypeId", "1", "money", "120", "desc", "无人打开的申请", "adoptorId[]", "1");
        String apply = first(null, "apply/list", "pageTab", "1");
        OtherApplyDetailActivity other = start(OtherApplyDetailActivity.class, new Intent().putExtra("id", apply));
        waitFor(() -> "无人打开的申请".equals(((EditText) other.findViewById(R.id.etContent)).getText().toString()));

        // This post feeds the time-wall tab that is checked at the end of the test.
        post("timeWall/create", "desc", "团队活动 标签页里的时光");
        assertEquals("演示", text(show(main, DemoFragment.getInstance("演示")), R.id.title));
        show(main, PlanListFragment.newInstance("1"));
        show(main, TaskOpenListFragment.newNewsFragment("1"));
        assertTrue(show(main, TaskChartFragment.newNewsFragment("1")).getView().findViewById(R.id.roseChart).isShown());
        RecyclerView notes = show(main, TaskCommentFragment.newNewsFragment("1")).getView().findViewById(R.id.recycleview);
        assertEquals(10, notes.getAdapter().getItemCount());
        Fragment rank = show(main, IndexRankFragment.newInstance("0", "公司"));
        waitFor(() -> texts(rank.getView()).contains("日报得分"));
        ViewPager tags = show(main, new CircleIndexFragment()).getView().findViewById(R.id.view_pager);
        // The pager's adapter appears after its tags load; page 3 must be the team-activity tag,
        // where the posted entry then shows.
        waitFor(() -> tags.getAdapter() != null && "团队活动".equals(tags.getAdapter().getPageTitle(3).toString()));
        tags.setCurrentItem(3);
        waitFor(() -> String.join("|", texts(tags)).contains("标签页里的时光"));
    }

    /** Waits for the share-code question the screen's resume raises, confirms it and returns the screen it opens. */
    private static <T extends Activity> T open(Activity on, String kind, Class<T> type, String id) {
        // Runs queued main-looper work over two seconds of simulated time, so the resume check can
        // raise its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到" + kind + "分享口令，是否打开查看", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        T t = next(on, type);
        // The started screen must carry the record's id as its string extra.
        assertEquals(id, t.getIntent().getStringExtra("id"));
        return t;
    }

    /**
     * Adds the fragment with commitNow, so its view exists on return, then idles the looper to run
     * any posted work.
     */
    private static <F extends Fragment> F show(MainActivity main, F f) {
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    /**
     * Looks up a text view in an activity, or otherwise in the fragment's view; any other type
     * fails the cast.
     */
    private static String text(Object in, int id) {
        return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((Fragment) in).getView().findViewById(id))).getText().toString();
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private static String clip() {
        return clipboard().getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The id of the first (newest) record the list gives the user (null: the signed-in user). */
    private static String first(String user, String path, String... kv) throws Exception {
        // A null user uses the app's stored token, so the caller must already be signed in.
        JsonObject data = user == null ? call(UserInfoKeeper.getToken(), path, kv) : as(user, path, kv);
        // Expects data to hold an items array with at least one entry, and takes index 0 as the
        // newest.
        return data.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static void post(String path, String... kv) throws Exception {
        call(UserInfoKeeper.getToken(), path, kv);
    }

    /** Test setup: a record made straight at the server as the user. */
    private static JsonObject as(String user, String path, String... kv) throws Exception {
        // Each named user signs in with the same password, and a fresh token is fetched on every
        // call.
        JsonObject login = JsonParser.parseString(raw(null, "login", "username", user, "password", "123456")).getAsJsonObject();
        return call(login.get("token").getAsString(), path, kv);
    }

    private static JsonObject call(String tok, String path, String... kv) throws Exception {
        JsonObject out = JsonParser.parseString(raw(tok, path, kv)).getAsJsonObject();
        // Any response whose code is not 1 fails the test, with the whole response as the message.
        assertEquals(out.toString(), "1", out.get("code").getAsString());
        // Returns the data object when there is one, otherwise the full response.
        return out.get("data").isJsonObject() ? out.getAsJsonObject("data") : out;
    }

    private static String raw(String tok, String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        // Builds a form body of key=value pairs, each preceded by &, including the first; for
        // example (sum, 33) becomes &sum=33. Values are URL-encoded but keys are not, and an odd
        // number of arguments fails on the missing value.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        // Enabling output makes the connection send the form as the request body.
        c.setDoOutput(true);
        // The token goes in a header named token; sign-in calls pass null and send none.
        if (tok != null) c.setRequestProperty("token", tok);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        // The \A delimiter makes next return the whole response body in one piece.
        java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return s.next();
    }
}
