/*
 * Robolectric tests that drive the app's documents, check-in places, work-tab and mine-tab screens
 * against a stub HTTP server. Each test logs in, moves between screens by clicking views, waits
 * for list texts, and checks the intents that clicks start. The row, tap and answer helpers click
 * a view and then drain the main looper, so later checks see the work that the click posted.
 * assertStarted checks those intents against tables of class suffixes and extras. The static
 * server, inherited from AppTestBase, is shared by every test, and expected URLs are built from
 * its base URL.
 */
package cn.cydevex.bbm.doc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.fragment.index.IndexFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.WebView2Activity;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.ui.common.LocationListActivity;
import cn.cydevex.bbm.ui.dailytask.AddDailyActivity;
import cn.cydevex.bbm.ui.doc.ArticleListActivity;
import cn.cydevex.bbm.ui.doc.ArticleMenuActivity;
import cn.cydevex.bbm.ui.doc.DocListActivity;
import cn.cydevex.bbm.ui.mine.MyCenterActivity;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.mlibrary.view.ItemGroup;
import cn.cydevex.stubserver.Server;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Documents, check-in places, the work tab and the mine tab. */
public class DocumentsPlacesTabsTest extends AppTestBase {
    @BeforeClass
    public static void serverFirst() throws Exception {
        // The static server is reused if another test class already started it; the base URL is
        // put in the bbm.server property before any test runs.
        if (server == null) server = Server.start(0);
        System.setProperty("bbm.server", server.baseUrl());
    }

    @Test
    public void theArchiveListsTheSharedDocumentsFiltersAndOpensThem() {
        MainActivity main = login("zhangsan", "123456");
        // The archive tile sits in the work-tab grid and is clicked through its ll_mainmode child,
        // not the row itself.
        tap(row(workGrid(main), "档案库").findViewById(R.id.ll_mainmode));
        ArticleListActivity archive = next(main, ArticleListActivity.class);
        assertEquals("档案库", ((Toolbar) archive.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView rv = archive.findViewById(R.id.recycleview);
        waitFor(() -> texts(rv).containsAll(asList("员工手册", "制度文件", "销售技巧", "培训资料")));
        // A document that belongs to zhangsan's private library must not appear in the shared
        // archive.
        assertFalse(texts(rv).contains("张三的客户笔记"));
        View filters = ((NavigationView) archive.findViewById(R.id.nav_view)).getHeaderView(0);
        tap(filters.findViewById(R.id.sgType));
        // Picks the second entry (index 1) of the type dialog, then the search button applies it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        tap(filters.findViewById(R.id.btnSearch));
        waitFor(() -> !texts(rv).contains("员工手册"));
        assertTrue(texts(rv).contains("销售技巧"));
        // The filter is cleared before the title search, so that search applies only the title.
        tap(filters.findViewById(R.id.tvClear));
        tap(filters.findViewById(R.id.sgTitle));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_reply_etContent)).setText("手册");
        tap(d.findViewById(R.id.dialog_reply_llBtnReply));
        tap(filters.findViewById(R.id.btnSearch));
        // equals, not containsAll, so the title filter must return exactly these two rows and in
        // this order.
        waitFor(() -> texts(rv).equals(asList("员工手册", "制度文件")));
        tap(row(rv, "员工手册").findViewById(R.id.llParent));
        Intent open = shadowOf(archive).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // URL and title are joined into one string so one assertion reports both on failure.
        assertEquals(server.baseUrl() + "/pages/doc-1.html|详情", open.getStringExtra("url") + "|" + open.getStringExtra("titleName"));
    }

    @Test
    public void thePrivateLibraryListsOnlyMyDocumentsAndTheMenuOpensItsLists() {
        MainActivity main = login("zhangsan", "123456");
        // The private library is opened from the mine tab's sgPersonal row.
        DocListActivity mine = fromMine(main, R.id.sgPersonal, DocListActivity.class);
        assertEquals("私有库", ((Toolbar) mine.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView rv = mine.findViewById(R.id.recycleview);
        waitFor(() -> texts(rv).equals(asList("张三的客户笔记")));
        tap(row(rv, "张三的客户笔记").findViewById(R.id.llParent));
        assertEquals(server.baseUrl() + "/pages/doc-3.html", shadowOf(mine).getNextStartedActivity().getStringExtra("url"));
        ((Toolbar) mine.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        answer("客户");
        waitFor(() -> texts(rv).contains("张三的客户笔记"));

        // The category menu is started directly rather than reached by navigation.
        ArticleMenuActivity menu = start(ArticleMenuActivity.class, new Intent());
        tap(row((RecyclerView) menu.findViewById(R.id.recycleview), "产品资料").findViewById(R.id.ll_mainmode));
        DocListActivity list = next(menu, DocListActivity.class);
        assertEquals("产品资料列表", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView shared = list.findViewById(R.id.recycleview);
        waitFor(() -> texts(shared).contains("销售技巧"));
        // The category list must leave out documents of other categories and the private one.
        assertFalse(texts(shared).contains("员工手册"));
        assertFalse(texts(shared).contains("张三的客户笔记"));
    }

    @Test
    public void myCheckInPlacesAreSearchedShownOnTheMapAndPickedForADaily() throws Exception {
        MainActivity main = login("wangwu", "123456");
        // Places are created over HTTP after login because place sends the signed-in user's token;
        // the longitude given here later comes back in the map intent.
        place("示例路甲号签到点", "116.31");
        place("示例路乙号签到点", "116.32");
        LocationListActivity places = fromMine(main, R.id.sgLocation, LocationListActivity.class);
        assertEquals("我的签到列表", ((Toolbar) places.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView rv = places.findViewById(R.id.recycleview);
        waitFor(() -> texts(rv).containsAll(asList("示例路甲号签到点", "示例路乙号签到点")));
        ((Toolbar) places.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        answer("甲号");
        waitFor(() -> !texts(rv).contains("示例路乙号签到点"));
        tap(row(rv, "示例路甲号签到点").findViewById(R.id.llParent));
        Intent map = shadowOf(places).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), map.getComponent().getClassName());
        // 116.31 comes from the first place call and 39.9 is the latitude that place always sends.
        assertEquals("116.31,39.9", map.getStringExtra("longi") + "," + map.getStringExtra("lati"));

        // Location permission is granted before the daily screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddDailyActivity add = start(AddDailyActivity.class, new Intent().putExtra("LargeId", "1").putExtra("titleName", "拜访客户"));
        tap(add.findViewById(R.id.igGps));
        // Item 1 of the GPS dialog starts the place picker for a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker is started with the very intent that the daily screen sent, so it gets the
        // same extras.
        LocationListActivity picker = start(LocationListActivity.class, pick);
        tap(row((RecyclerView) picker.findViewById(R.id.recycleview), "示例路乙号签到点").findViewById(R.id.llParent));
        // Choosing a row finishes the picker.
        assertTrue(picker.isFinishing());
        // The picker was started apart from add, so its result code and data are handed back to
        // add by hand.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("示例路乙号签到点", ((ItemGroup) add.findViewById(R.id.igGps)).getText());
    }

    @Test
    public void everyWorkTileOpensItsScreenWithItsExtras() {
        MainActivity main = login("zhangsan", "123456");
        RecyclerView grid = workGrid(main);
        // Each row holds the tile label, the class under cn.cydevex.bbm.ui., then extra key/value
        // pairs; for example 我的客户 must start contacts.ContactsListActivity with pageTab equal to
        // "1".
        String[][] tiles = {{"我的客户", "contacts.ContactsListActivity", "pageTab", "1"}, {"公司客户", "contacts.ContactsListActivity", "pageTab", "2"},
                {"公司同事", "contacts.ColleagueSortListActivity"}, {"我的报销", "reimburse.RimburseTypeActivity", "isMine", "true"},
                {"审核报销", "reimburse.RimburseTypeActivity", "isMine", "false"}, {"用车申请", "car.VehicleListActivity"},
                {"用车记录", "vehicle.CarUsedListActivity"}, {"保养清洗", "vehicle.CarMainTainActivity"}, {"事故处理", "vehicle.AccidentListActivity"},
                {"违章处理", "car.CarvorActivity"}, {"假期申请", "askforleave.AskLeaveListActivity", "isMine", "true"},
                {"假期审核", "askforleave.AskLeaveListActivity"}, {"档案库", "doc.ArticleListActivity", "pageTab", "1", "title", "档案库"},
                {"全部日报", "dailytask.DailyListActivity", "seeAll", "true"}};
        // Each click takes the next started intent; a tile that starts nothing yields null, and
        // the test fails inside assertStarted.
        for (String[] t : tiles) {
            tap(row(grid, t[0]).findViewById(R.id.ll_mainmode));
            assertStarted(shadowOf(main).getNextStartedActivity(), t);
        }
    }

    @Test
    public void everyMineAndCenterRowOpensItsScreen() {
        MainActivity main = login("zhangsan", "123456");
        // Switches to the mine tab so its fragment, tagged "mine", has a view.
        click(main, R.id.ivMine);
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        Object[][] rows = {{R.id.ivHead, "mine.UserInfoActivity"}, {R.id.sgPwd, "system.ChangePwdActivity"}, {R.id.sgSet, "system.SettingActivity"},
                {R.id.sgAbout, "system.About2Activity"}, {R.id.sgLocation, "common.LocationListActivity", "isMine", "true"},
                {R.id.sgMyEvent, "mine.SeeDailyListActivity", "title", "我的日报", "collegeId", "2"},
                {R.id.sgPersonal, "doc.DocListActivity", "pageTab", "3", "title", "私有库"}};
        for (Object[] r : rows) {
            tap(mine.findViewById((Integer) r[0]));
            assertStarted(shadowOf(main).getNextStartedActivity(), r);
        }
        // The profile-centre screen is reached from the head image on the ranks tab of the home
        // screen.
        IndexFragment home = tab(main, Constant.ChangeHomeTabTo.RANKS);
        tap(home.getView().findViewById(R.id.ivHead));
        MyCenterActivity center = next(main, MyCenterActivity.class);
        assertEquals("张三", texts(center.findViewById(R.id.tvName)).get(0));
        // Extras are compared as strings, so CurrentTag "64" also matches an int extra of 64.
        Object[][] centerRows = {{R.id.tvName, "mine.UserInfoActivity"}, {R.id.sgLocation, "common.LocationListActivity", "isMine", "true"},
                {R.id.sgMyTask, "plan.MyTaskListActivity"}, {R.id.sgTimeLine, "worker.WorkerDetailActivity", "id", "2", "CurrentTag", "64"},
                {R.id.sgMyEvent, "mine.SeeDailyListActivity", "canDelete", "true", "collegeId", "2"}, {R.id.sgSet, "system.SettingActivity"}};
        for (Object[] r : centerRows) {
            tap(center.findViewById((Integer) r[0]));
            assertStarted(shadowOf(center).getNextStartedActivity(), r);
        }
    }

    /** The started screen is cn.cydevex.bbm.ui.(r[1]) with the extras r[2]=r[3], r[4]=r[5] ... */
    private static void assertStarted(Intent started, Object[] r) {
        // r[1] is only the part of the class name after cn.cydevex.bbm.ui.
        assertEquals("cn.cydevex.bbm.ui." + r[1], started.getComponent().getClassName());
        Bundle extras = started.getExtras();
        // After index 1 the table must hold whole key/value pairs. String.valueOf turns a boolean
        // true into "true" and a missing extra into "null", so a missing extra fails. The message
        // names the class and the key; for example, for isMine the extra must read "true".
        for (int i = 2; i < r.length; i += 2) assertEquals(r[1] + " " + r[i], r[i + 1], String.valueOf(extras.get((String) r[i])));
    }

    private static RecyclerView workGrid(MainActivity main) {
        // Switching to the work tab first makes sure its fragment view and grid exist.
        return tab(main, Constant.ChangeHomeTabTo.WORK).getView().findViewById(R.id.recycleview);
    }

    private static <T extends Activity> T fromMine(MainActivity main, int id, Class<T> type) {
        click(main, R.id.ivMine);
        tap(main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(id));
        // The click's started intent is consumed by next, which returns the screen of the given
        // type.
        return next(main, type);
    }

    /** Types the text into the latest input dialog and confirms it. */
    private static void answer(String text) {
        // Idling first lets the dialog that a menu action posted become the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's edit box is found by searching its whole view tree, since no view id is
        // used for it.
        edit(d.getWindow().getDecorView()).setText(text);
        // button1 is the dialog's positive button.
        tap(d.findViewById(android.R.id.button1));
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null when the tree has
     * none; for a view that is not a ViewGroup the loop never runs.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** The row of the list that shows the text, scrolled into view. */
    private static View row(final RecyclerView rv, final String text) {
        // A one-slot array lets the lambda hand the found view out.
        final View[] found = new View[1];
        // Retried by waitFor until the adapter is set and a row shows the text; a missing adapter
        // simply counts as not found yet.
        waitFor(() -> {
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                // Scrolling to each position and idling makes the row laid out, so its view holder
                // exists; unlaid positions return null and are skipped.
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                // The first row whose texts include the string wins, even if later rows match too.
                if (h != null && texts(h.itemView).contains(text)) {
                    found[0] = h.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void tap(View v) {
        // Idling after the click runs whatever the click posted before the caller checks results.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Test setup: a check-in place of the signed-in user, made straight at the server. */
    private static void place(String address, String longi) throws Exception {
        // Form-encoded body with latitude fixed at 39.9 and type 1; only the address is
        // URL-encoded as UTF-8.
        String body = "longi=" + longi + "&lati=39.9&type=1&address=" + URLEncoder.encode(address, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/location/create").openConnection();
        c.setDoOutput(true);
        // The token of the current login ties the place to that user, so place must run after
        // login.
        c.setRequestProperty("token", UserInfoKeeper.getToken());
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // Reading the response sends the request; a JSON code of "1" counts as success, and
        // anything else fails the test.
        assertEquals("1", JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("code").getAsString());
    }
}
