/*
 * Drives the home tab through Robolectric against the test server, with each test preparing data
 * first. That setup goes through direct form posts to the server's /api paths (call, token,
 * daily), after which the test signs in through the app's screens and asserts on what the views
 * show, often reading private view fields by reflection. The private helpers find bound rows in a
 * RecyclerView, walk view trees for a type, and advance the main looper so clicks and posted work
 * take effect. hour() replaces the JVM default time zone so the app's clock reads a chosen hour.
 * The evening test restores that zone and drops the contact it made in a finally block, so later
 * tests see the defaults again.
 */
package cn.cydevex.bbm.home;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.fragment.index.IndexFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.message.InfoCenterActivity;
import cn.cydevex.bbm.ui.mine.AllRankActivity;
import cn.cydevex.bbm.ui.mine.MyCenterActivity;
import cn.cydevex.bbm.ui.mine.MyRelationDailyActivity;
import cn.cydevex.bbm.ui.plan.TaskOpenListActivity;
import cn.cydevex.bbm.ui.system.NoticeActivity;
import cn.cydevex.bbm.ui.system.RankGuideActivity;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-tab jobs through the app's own screens. */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void homeShowsNoticeBadgeChartAndServerScoresAndRefreshes() throws Exception {
        // The vote from zhangsan lands before login, so the home screen already has a daily score
        // and a message to count.
        String l = token("lisi"), daily = daily(l, "首页日报");
        call(token("zhangsan"), "dailyScore/create", "dailyId", daily, "support", "1");
        // Adds up the unread counts of the first four message types, which is the number the
        // notice badge must show; get(i) throws if the server lists fewer than four types.
        int unread = 0;
        JsonArray types = call(l, "messageType/list").getAsJsonObject("data").getAsJsonArray("items");
        for (int i = 0; i < 4; i++) unread += types.get(i).getAsJsonObject().get("unread").getAsInt();

        MainActivity main = login("lisi", "123456");
        IndexFragment home = tab(main, Constant.ChangeHomeTabTo.RANKS);
        final View v = home.getView();
        // Waits for four bound rows and for the notice title and the four metric labels to appear
        // anywhere in the tab's text.
        waitFor(() -> rows(v).size() == 4
                && texts(v).containsAll(Arrays.asList("月度例会安排", "日报得分", "任务得分", "日报数量", "工作时长")));
        // The rose chart keeps its category labels in a private list named names, read here by
        // reflection.
        assertTrue(((List<?>) ReflectionHelpers.getField(v.findViewById(R.id.roseChart), "names")).contains("拜访客户"));
        assertTrue(unread > 0);
        // The badge view is not a child of ivNotice itself, so the search starts at its parent and
        // takes the first QBadgeView found depth-first.
        assertEquals(unread, (int) ReflectionHelpers.getField(all((View) v.findViewById(R.id.ivNotice).getParent(), QBadgeView.class).get(0), "badgeNumber"));

        // 李四 is alone in his department (技术部), the group of his ranking: its average is his own score.
        final float mine = score(v, "mine");
        // A delta of 0 makes this an exact float comparison.
        assertEquals(mine, score(v, "average"), 0);
        // A second vote on the same daily adds one to the user's score, and the refresh listener
        // is then invoked directly from the layout's private mListener, which stands in for a
        // swipe gesture.
        call(token("wangwu"), "dailyScore/create", "dailyId", daily, "support", "1");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(v.findViewById(R.id.swipeLayout), "mListener")).onRefresh();
        // With a one-member group both values move together, for example 3 to 4 for mine and 3 to
        // 4 for the average.
        waitFor(() -> score(v, "mine") == mine + 1 && score(v, "average") == mine + 1);

        press(v, R.id.ivHead);
        next(main, MyCenterActivity.class);
        ((ViewGroup) v.findViewById(R.id.tlRankTab)).getChildAt(1).performClick();
        press(v, R.id.CompareIndicator4);
        next(main, TaskOpenListActivity.class);
    }

    @Test
    public void eveningRecommendsTheDailiesOfMyContact() throws Exception {
        String w = token("wangwu");
        // Saved so the finally block can put the default zone back after hour() replaces it.
        TimeZone zone = TimeZone.getDefault();
        call(w, "linkman/create", "name", "王五");
        // The contact's id is found by searching the list for its name with pageTab 3, taking the
        // first match.
        String linkman = call(w, "linkman/list", "pageTab", "3", "searchParam", "王五").getAsJsonObject("data")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
        try {
            // The code reads the hour from new Date(), in the default time zone.
            hour(18);
            // Attaching the contact's id to the daily makes it one recommended to that contact's
            // user.
            call(token("zhangsan"), "daily/create", "linkmanId", linkman, "desc", "推荐给王五的日报");
            MainActivity main = login("wangwu", "123456");
            // Two seconds of wall time pass while the looper is idled in 100 ms steps, so any
            // check posted with a delay has run before asserting that no dialog came up.
            final long end = new Date().getTime() + 2000;
            idleUntil(() -> new Date().getTime() > end);
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

            hour(21);
            // Switching to another tab and back gives the home tab a new chance to run its evening
            // check at the shifted hour.
            tab(main, Constant.ChangeHomeTabTo.PLAN);
            tab(main, Constant.ChangeHomeTabTo.RANKS);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The message must say exactly one recommended daily, so the test relies on the single
            // daily created above.
            assertEquals("给您推荐了1条新的可能感兴趣的日报，现在去看下吗？",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            final MyRelationDailyActivity list = next(main, MyRelationDailyActivity.class);
            waitFor(() -> texts(list.findViewById(R.id.recycleview)).contains("描述：推荐给王五的日报"));
        } finally {
            // Runs even when an assertion fails, so the replaced zone and the created contact
            // never leak into other tests.
            TimeZone.setDefault(zone);
            call(w, "linkman/drop", "id", linkman);
        }
    }

    @Test
    public void readingAMessageMarksItReadAndOpensItsRecord() throws Exception {
        String z = token("zhangsan");
        // A vote produces a daily message and a fund request naming adoptor 3 produces an approval
        // message, one on page 2 and one on page 0 of the message center.
        call(z, "dailyScore/create", "dailyId", daily(token("lisi"), "消息里的日报"), "support", "1");
        call(z, "fund/create", "sum", "10", "adoptorId[]", "3");

        MainActivity main = login("lisi", "123456");
        press(tab(main, Constant.ChangeHomeTabTo.RANKS).getView(), R.id.ivNotice);
        final InfoCenterActivity info = next(main, InfoCenterActivity.class);
        final ViewPager pager = info.findViewById(R.id.view_pager);
        // The pager's adapter arrives with the server reply, so the test waits for it and for its
        // four pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        row(pager, 0, "张三的备用金待您审核").findViewById(R.id.llParent).performClick();
        // Opening the fund-approval message is expected to give this toast and not a new screen.
        assertEquals("不支持的消息类型", toast());

        pager.setCurrentItem(2);
        View row = row(pager, 2, "张三支持了您的日报");
        final String before = pager.getAdapter().getPageTitle(2).toString();
        row.findViewById(R.id.llParent).performClick();
        // Marking the message read goes through the server, so the title changes only once that
        // reply is handled.
        waitFor(() -> !before.equals(pager.getAdapter().getPageTitle(2).toString()));
        // Keeps every digit of the old title, so the title must carry a count: "日报消息(3)" gives n =
        // 3 and the expected new title "日报消息(2)", while n = 1 expects the bare "日报消息".
        int n = Integer.parseInt(before.replaceAll("\\D", ""));
        assertEquals(n == 1 ? "日报消息" : "日报消息(" + (n - 1) + ")", pager.getAdapter().getPageTitle(2).toString());
        final DailyOpenDetailActivity detail = next(info, DailyOpenDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("消息里的日报"));
    }

    @Test
    public void noticesListSearchAndOpenInTheWebView() {
        MainActivity main = login("zhangsan", "123456");
        press(tab(main, Constant.ChangeHomeTabTo.RANKS).getView(), R.id.tv_allnotice);
        final NoticeActivity notices = next(main, NoticeActivity.class);
        final View root = notices.getWindow().getDecorView();
        waitFor(() -> rows(root).size() == 2);
        // A RoboMenuItem with the search id calls the activity's menu handler as a toolbar tap
        // would.
        notices.onMenuItemClick(new RoboMenuItem(R.id.search));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        // The search dialog's first EditText takes the keyword.
        all(search.getWindow().getDecorView(), EditText.class).get(0).setText("国庆");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(root).size() == 1 && texts(rows(root).get(0)).contains("国庆放假通知"));
        rows(root).get(0).findViewById(R.id.llParent).performClick();
        WebViewActivity page = next(notices, WebViewActivity.class);
        assertEquals("详情", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // The notice page URL is built from the stub server's base URL and the notice id.
        assertEquals(server.baseUrl() + "/pages/notice-1.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void guideOpensFromTheRankingCard() {
        MainActivity main = login("zhangsan", "123456");
        press(tab(main, Constant.ChangeHomeTabTo.RANKS).getView(), R.id.llGuide);
        RankGuideActivity guide = next(main, RankGuideActivity.class);
        assertEquals("攻略", ((Toolbar) guide.findViewById(R.id.toolbar)).getTitle().toString());
        // A drawable on ivGuide shows the guide image was set when the screen opened.
        assertNotNull(((ImageView) guide.findViewById(R.id.ivGuide)).getDrawable());
    }

    @Test
    public void fullRankingsFilterAndOpenAWorker() throws Exception {
        // Each of the two users votes for a daily of the other, so both show up in the rankings.
        call(token("lisi"), "dailyScore/create", "dailyId", daily(token("zhangsan"), "排名日报"), "support", "1");
        call(token("zhangsan"), "dailyScore/create", "dailyId", daily(token("lisi"), "技术部的日报"), "support", "1");
        // A daily of 2017 in this quarter of the year, but not this month.
        int m = Calendar.getInstance().get(Calendar.MONTH), other = m % 3 == 0 ? m + 1 : m / 3 * 3;
        // The month is formatted 1-based and two-digit, so other = 3 becomes month 04, day 15.
        call(token("wangwu"), "daily/create", "desc", "季度日报", "date", String.format("2017-%02d-15", other + 1));
        MainActivity main = login("zhangsan", "123456");
        final View v = tab(main, Constant.ChangeHomeTabTo.RANKS).getView();
        waitFor(() -> rows(v).size() == 4);
        ((ViewGroup) v.findViewById(R.id.tlRankTab)).getChildAt(1).performClick();
        // The ranking adapter's private userDepartmentId becomes "0" once the second tab's data is
        // applied, and only then is the first row opened.
        waitFor(() -> "0".equals(ReflectionHelpers.getField(((RecyclerView) v.findViewById(R.id.recycleview)).getAdapter(), "userDepartmentId")));
        rows(v).get(0).findViewById(R.id.cardview).performClick();
        final AllRankActivity rank = next(main, AllRankActivity.class);
        final View list = rank.findViewById(R.id.recycleview);
        waitFor(() -> texts(list).contains("张三"));

        click(rank, R.id.tvDep);
        // Filtering by the other department must drop zhangsan's row, and filtering by his own
        // brings it back.
        choose("技术部");
        waitFor(() -> !texts(list).contains("张三"));
        click(rank, R.id.tvDep);
        choose("销售部");
        waitFor(() -> texts(list).contains("张三"));
        click(rank, R.id.tvType);
        choose("日报数量");
        // Choosing a ranking type also retitles the toolbar.
        assertEquals("日报数量排行", ((Toolbar) rank.findViewById(R.id.toolbar)).getTitle().toString());
        waitFor(() -> texts(list).contains("张三"));
        for (View r : rows(rank.getWindow().getDecorView())) {
            if (texts(r).contains("张三")) r.findViewById(R.id.llParent).performClick();
        }
        // The row's click passes the worker's id as a string extra, "2" for zhangsan.
        assertEquals("2", next(rank, WorkerDetailActivity.class).getIntent().getStringExtra("id"));

        click(rank, R.id.tvMonth);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker of the month dialog is taken as the year, and the confirm button
        // is found by its text among all TextViews.
        all(picker, NumberPicker.class).get(0).setValue(2017);
        for (TextView b : all(picker, TextView.class)) {
            if ("确定".contentEquals(b.getText())) b.performClick();
        }
        // Too little data for that month gives this toast, though the month label still changes to
        // the chosen year.
        waitForToast("数据太少，无法形成排名");
        assertTrue(((TextView) rank.findViewById(R.id.tvMonth)).getText().toString().startsWith("2017-"));
        ((ViewGroup) rank.findViewById(R.id.segmentbtn)).getChildAt(1).performClick();
        waitFor(() -> texts(list).contains("王五"));
    }

    /** A time zone where it is now h o'clock (h up to 21, all on one date). */
    private static void hour(int h) {
        // utc is the current hour in UTC; (21 - utc + 36) % 24 - 12 is the offset between -12 and
        // 11 hours at which it is now 21 o'clock, and subtracting 21 - h moves back to h on the
        // same date. For example utc = 10 gives 47 % 24 - 12 = 11, which is 21 o'clock, and h = 18
        // gives shift = 8, which is 18 o'clock.
        int utc = (int) (new Date().getTime() / 3600000 % 24), shift = (21 - utc + 36) % 24 - 12 - (21 - h);
        // A fixed raw offset with no daylight rule, so the local hour is exactly utc + shift; the
        // id only names the zone.
        TimeZone.setDefault(new SimpleTimeZone(shift * 3600000, "h" + h));
    }

    /** Like waitFor, letting the main looper's clock run (for posted delays). */
    private static void idleUntil(final Callable<Boolean> condition) {
        // Each poll advances the main looper's clock by 100 ms before testing, so runnables posted
        // with a delay come due while waiting.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Picks the item of the latest list dialog (shown once its data has arrived). */
    private static void choose(final String item) {
        // Matches the framework AlertDialog, not the support one, and only once it is showing,
        // because the list dialog opens after its items arrive.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks by the item's position in the dialog's list; a text not in the list gives index
        // -1.
        shadowOf(d).clickOnItem(Arrays.asList(shadowOf(d).getItems()).indexOf(item));
        // Runs the work the item click posted, such as starting a reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper lets the click's posted work, such as starting the next activity,
        // run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and parents before children, including v itself, so get(0) is the match nearest
     * the root along the first branches.
     */
    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    private static float score(View home, String which) {
        // CompareIndicator3 stores the compared values in float fields such as mine and average;
        // the generic result is unboxed to float.
        return ReflectionHelpers.getField(home.findViewById(R.id.CompareIndicator3), which);
    }

    /** The shown rows of the list below root (those with a name or message text, not empty or loading views). */
    private static List<View> rows(View root) {
        // Holders not laid out give null from findViewHolderForAdapterPosition, so only bound rows
        // are returned, in adapter order.
        RecyclerView rv = root.findViewById(R.id.recycleview);
        List<View> out = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Requiring tvName or tvDesc skips empty, loading and footer items that share the
            // adapter.
            if (h != null && (h.itemView.findViewById(R.id.tvName) != null || h.itemView.findViewById(R.id.tvDesc) != null)) out.add(h.itemView);
        }
        return out;
    }

    /** The first (newest) row of the message list on the given page that shows the text. */
    private static View row(final ViewPager pager, final int page, final String text) {
        // A one-slot array carries the match out of the lambda, since locals captured by it must
        // be effectively final.
        final View[] found = new View[1];
        waitFor(() -> {
            // A page's fragment has no view until the pager creates it, so a null view counts as
            // no match yet.
            View list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            for (View r : list == null ? new ArrayList<View>() : rows(list)) {
                // Only the first match is kept, so later rows with the same text never replace it.
                if (found[0] == null && texts(r).contains(text)) found[0] = r;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A report open to colleagues' votes, made by the user of the token; its id. */
    private static String daily(String tok, String desc) throws Exception {
        // Score 3 is posted with the daily, and the new daily's id is read from data.id of the
        // reply.
        return call(tok, "daily/create", "score", "3", "desc", desc).getAsJsonObject("data").get("id").getAsString();
    }

    private static String token(String user) throws Exception {
        // Every test account shares this password, and the reply carries token at its top level.
        return call(null, "login", "username", user, "password", "123456").get("token").getAsString();
    }

    private static JsonObject call(String tok, String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        // Builds the form body as "&k=v" pairs, with only values URL-encoded: ("dailyId", "7",
        // "support", "1") gives "&dailyId=7&support=1". kv must come in pairs, or kv[i + 1]
        // throws.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        // Enabling output turns the request into a POST carrying the form body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null token leaves the header out, which the login call needs.
        if (tok != null) c.setRequestProperty("token", tok);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        // The reply body must be a JSON object; an error status makes getInputStream throw an
        // IOException.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }
}
