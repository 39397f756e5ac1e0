/*
 * Robolectric tests for the daily-report screens: category lists, writing, editing, evaluation,
 * comments and monthly hours. The test data is created straight at the stub server through call
 * and as, each logging in over HTTP on its own. Only then does the test log in through the app and
 * drive its screens. pick stores the intent a screen launched for a result in the static request
 * field, and back replays it, so each pick must be followed by its own back before the next pick.
 * serverFirst must run before the application object is made, which is why it is a @BeforeClass.
 */
package cn.cydevex.bbm.daily;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.fragment.DailyFragment;
import cn.cydevex.bbm.fragment.TimeLineFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.common.CateGorySmallListActivity;
import cn.cydevex.bbm.ui.common.LocationListActivity;
import cn.cydevex.bbm.ui.common.ObjMainDailyListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.ui.dailytask.AddDailyActivity;
import cn.cydevex.bbm.ui.dailytask.DailyDetailActivity;
import cn.cydevex.bbm.ui.dailytask.DailyListActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenWithGroupActivity;
import cn.cydevex.bbm.ui.mine.SeeDailyListActivity;
import cn.cydevex.bbm.ui.mine.WorkTimeActivity;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.mlibrary.view.ItemGroup;
import cn.cydevex.stubserver.Server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily-report jobs through the app's own screens. */
public class DailyJobsTest extends AppTestBase {
    /**
     * Written by pick and read by back, this always holds the latest picker's launch intent.
     */
    private static Intent request;

    /** The application reads the server setting when it is made, before the first test's @Before. */
    @BeforeClass
    public static void serverFirst() throws Exception {
        // The base class's server is reused when it already exists, and one is started only when
        // it does not.
        if (server == null) server = Server.start(0);
        System.setProperty("bbm.server", server.baseUrl());
    }

    @Test
    public void dailyTabShowsCategoriesAndTheBadgesToEvaluate() throws Exception {
        // A lisi daily with score 12 is something wangwu can evaluate, which raises the badges on
        // the Daily tab.
        daily("lisi", "3", "score", "12");
        MainActivity main = login("wangwu", "123456");
        DailyFragment daily = tab(main, Constant.ChangeHomeTabTo.DAILY);
        row(daily.getView(), "拜访客户");
        final View fourth = daily.getView().findViewById(R.id.llFouth);
        // The fourth cell's badge is awaited so that the counts have loaded before they are added
        // up.
        waitFor(() -> badge(fourth) > 0);
        int sum = 0;
        // Cells without a visible badge count as 0, and the bottom navigation badge must equal the
        // four cells' total.
        for (int id : new int[]{R.id.llFirst, R.id.llSecond, R.id.llThird, R.id.llFouth}) sum += badge(daily.getView().findViewById(id));
        assertEquals(sum, badge(main.findViewById(R.id.bottomNav).findViewById(Constant.ChangeHomeTabTo.DAILY)));
    }

    @Test
    public void categoryListFindsDeletesAndOpensMyDailies() throws Exception {
        daily("wangwu", "1", "desc", "列表甲");
        daily("wangwu", "2", "desc", "列表乙");
        MainActivity main = login("wangwu", "123456");
        DailyListActivity list = category(main);
        assertEquals("拜访客户列表", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        View rv = list.findViewById(R.id.recycleview);
        row(rv, "描述：列表乙");
        View filters = ((NavigationView) list.findViewById(R.id.nav_view)).getHeaderView(0);
        ((TextView) filters.findViewById(R.id.filter_edit)).setText("列表甲");
        filters.findViewById(R.id.btnSearch).performClick();
        gone(rv, "描述：列表乙");
        item(rv, "描述：列表甲").performLongClick();
        // The confirmation names the daily by its date, and a daily created today has today's
        // date.
        assertEquals("确定删除 " + StringUtil.getNowDate() + " ?", ok());
        waitForToast("删除成功");
        // Clicking one of your own dailies opens DailyDetailActivity, the editable detail.
        item(rv, "描述：列表乙").performClick();
        assertFalse(texts(rv).contains("描述：列表甲"));
        assertEquals(DailyDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void writtenDailyWithPhotoAndPlaceIsListedAndShared() throws Exception {
        // Seeding admin's 1.5 hours for today makes the duration dialog report them as already
        // submitted.
        daily("admin", "6", "duration", "1.5");
        // Creating a saved place for admin gives the place picker a row to choose.
        as("admin", "location/create", "longi", "116.2", "lati", "39.7", "address", "示例市档案馆", "type", "1");
        MainActivity main = login("admin", "admin123");
        DailyListActivity list = category(main);
        click(list, R.id.fab);
        final AddDailyActivity add = next(list, AddDailyActivity.class);
        click(add, R.id.igStype);
        CateGorySmallListActivity types = pick(add, CateGorySmallListActivity.class);
        item(types.findViewById(R.id.recycleview), "回访").performClick();
        back(add, types);
        assertEquals("回访", text(add, R.id.igStype));
        click(add, R.id.igDuration);
        assertEquals(StringUtil.getNowDate() + "已提交1.5小时", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvTopDesc)));
        reply("2.5");
        click(add, R.id.igContacts);
        // In the object dialog, item 1 picks a customer and item 2 picks colleagues. Picking a
        // customer also fills in that customer's company.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ContactsListActivity contacts = pick(add, ContactsListActivity.class);
        item(contacts.findViewById(R.id.recycleview), "赵六").performClick();
        back(add, contacts);
        assertEquals("远方贸易有限公司", text(add, R.id.igCompany));
        click(add, R.id.igContacts);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        SelectCollegeSortOutActivity colleagues = pick(add, SelectCollegeSortOutActivity.class);
        row(colleagues.findViewById(R.id.recycleview), "张三").performClick();
        back(add, colleagues);
        ((ViewGroup) add.findViewById(R.id.tlScore)).getChildAt(1).performClick();
        assertEquals("一般工作", message(ShadowDialog.getLatestDialog()));
        type(add, R.id.etRemark, "新写的日报");

        // An 8×8 JPEG is written into the app's external pictures folder so the image picker has a
        // file to offer.
        FileOutputStream out = new FileOutputStream(add.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/receipt.jpg");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        ((RecyclerView) add.findViewById(R.id.gvImage)).getChildAt(0).performClick();
        // The first cell of gvImage opens a source dialog, and item 0 launches ImageGridActivity
        // for a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        back(add, pick(add, ImageGridActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(add, R.id.igGps);
        // In the location dialog, item 1 opens the saved-place list, item 0 locates the device,
        // and item 2 starts a map screen with the current longitude.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        LocationListActivity places = pick(add, LocationListActivity.class);
        item(places.findViewById(R.id.recycleview), "示例市档案馆").performClick();
        back(add, places);
        assertEquals("示例市档案馆", text(add, R.id.igGps));
        click(add, R.id.igGps);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The screen starts locating 600 ms after the choice: let the looper's clock run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "北京市东城区东长安街".equals(text(add, R.id.igGps));
        });
        click(add, R.id.igGps);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        // The expected longitude comes from the bbm.location.longitude property, or 116.397499
        // when that property is unset.
        assertEquals(System.getProperty("bbm.location.longitude", "116.397499"), shadowOf(add).getNextStartedActivity().getStringExtra("longi"));
        click(add, R.id.cbshare);

        // Save is triggered through onMenuItemClick directly. The confirmation names the chosen
        // 3-point grade and says a shared daily is opened for evaluation.
        add.onMenuItemClick(new RoboMenuItem(R.id.save));
        assertEquals("您选择了3分项，提交将公开受邀评价，确定提交吗？", ok());
        // Submitting goes on past the confirmation, so the looper's clock is advanced in 100 ms
        // steps until the screen finishes.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return add.isFinishing();
        });
        View rv = list.findViewById(R.id.recycleview);
        // The list row shows the duration typed in, 2.5, rather than the default, and the
        // colleague with a trailing "/".
        assertTrue(texts(row(rv, "描述：新写的日报")).containsAll(java.util.Arrays.asList("时长：2.5小时", "对象：张三/")));
        item(rv, "描述：新写的日报").performClick();
        final DailyOpenDetailActivity shown = next(list, DailyOpenDetailActivity.class);
        waitFor(() -> "北京市东城区东长安街".equals(text(shown.findViewById(R.id.tvLocation))));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.layout_nine_grid).getVisibility());
        // The shared daily also appears on the timeline tab.
        final View circle = ((TimeLineFragment) tab(main, Constant.ChangeHomeTabTo.TIMELINE)).getView();
        waitFor(() -> texts(circle).toString().contains("新写的日报"));
    }

    @Test
    public void myDailyIsEditedWhilePhotosAndPlaceStayLocked() throws Exception {
        // The seeded daily has a place and one image. LargeId "3" gives the detail a large
        // category, as opening from a category list would.
        String place = id(as("lisi", "location/create", "longi", "116.1", "lati", "39.9", "address", "示例市科技园", "type", "0"));
        Intent open = new Intent().putExtra("LargeId", "3")
                .putExtra("id", daily("lisi", "4", "locationId", place, "img[]", "upload/a.png", "desc", "待修改"));
        login("lisi", "123456");
        final DailyDetailActivity detail = start(DailyDetailActivity.class, open);
        waitFor(() -> "待修改".equals(text(detail.findViewById(R.id.etRemark))));
        RecyclerView photos = detail.findViewById(R.id.gvImage);
        // The last cell of the photo grid is the one that would add a photo, and on a submitted
        // daily it only toasts.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        assertEquals("图片、定位不可编辑哦", toast());
        click(detail, R.id.igDuration);
        reply("4");
        type(detail, R.id.etRemark, "已修改");
        detail.onMenuItemClick(new RoboMenuItem(R.id.save));
        waitForToast("修改成功");
        // A successful save closes the detail.
        assertTrue(detail.isFinishing());
        final DailyDetailActivity again = start(DailyDetailActivity.class, open);
        waitFor(() -> "已修改".equals(text(again.findViewById(R.id.etRemark))));
        assertEquals("4", text(again, R.id.igDuration));
        assertEquals("示例市科技园", text(again, R.id.igGps));
        // The seeded single image still gives a grid adapter count of 2, so no photo was added or
        // removed.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.gvImage)).getAdapter().getItemCount());
    }

    @Test
    public void myDailiesFilterByNoScoreAndMineAreDeleted() throws Exception {
        daily("lisi", "5", "desc", "我的无分");
        daily("lisi", "5", "score", "6", "desc", "我的六分");
        MainActivity main = login("lisi", "123456");
        // fab_alldaily opens the full list, and the second segment button switches to this user's
        // own dailies.
        tab(main, Constant.ChangeHomeTabTo.DAILY).getView().findViewById(R.id.fab_alldaily).performClick();
        DailyListActivity all = next(main, DailyListActivity.class);
        ((ViewGroup) all.findViewById(R.id.segmentbtn)).getChildAt(1).performClick();
        SeeDailyListActivity mine = next(all, SeeDailyListActivity.class);
        View rv = mine.findViewById(R.id.recycleview);
        row(rv, "描述：我的六分");
        View filters = ((NavigationView) mine.findViewById(R.id.nav_view)).getHeaderView(0);
        filters.findViewById(R.id.sgScore).performClick();
        // Item 1 of the score filter keeps only dailies without a score, which hides 我的六分.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        filters.findViewById(R.id.btnSearch).performClick();
        gone(rv, "描述：我的六分");
        item(rv, "描述：我的无分").performLongClick();
        ok();
        waitForToast("删除成功");
        // The test expects 我的六分 to be listed again once the delete has run.
        row(rv, "描述：我的六分");
        assertFalse(texts(rv).contains("描述：我的无分"));
    }

    @Test
    public void scoredDailiesAreListedByGroupForEvaluation() throws Exception {
        // A 9-point daily by lisi is listed under the Daily tab's third cell, titled after its
        // score, for wangwu to evaluate.
        daily("lisi", "5", "score", "9", "desc", "待评九分");
        MainActivity main = login("wangwu", "123456");
        tab(main, Constant.ChangeHomeTabTo.DAILY).getView().findViewById(R.id.llThird).performClick();
        DailyOpenWithGroupActivity open = next(main, DailyOpenWithGroupActivity.class);
        assertEquals("9分日报列表", ((Toolbar) open.findViewById(R.id.toolbar)).getTitle().toString());
        final ViewPager pages = open.findViewById(R.id.view_pager);
        waitFor(() -> pages.getAdapter() != null);
        ViewGroup tabs = open.findViewById(R.id.tl_tabs);
        // Group tabs are labelled with the group name followed by a space and more text.
        assertTrue(texts(tabs).get(1).startsWith("技术组 "));
        tabs.getChildAt(1).performClick();
        item(page(pages, 1), "待评九分").performClick();
        next(open, DailyOpenDetailActivity.class);
        // The filter menu opens DailyOpenActivity, which lists the same daily without grouping.
        open.onMenuItemClick(new RoboMenuItem(R.id.filter));
        row(next(open, DailyOpenActivity.class).findViewById(R.id.recycleview), "描述：待评九分");
    }

    @Test
    public void publicDailyIsCommentedLikedSupportedAndStepped() throws Exception {
        String place = id(as("lisi", "location/create", "longi", "116.3", "lati", "39.8", "address", "示例市会展中心", "type", "0"));
        // A public daily worth 3 points: the score reads earned over total, starting at 0/3.
        Intent open = new Intent().putExtra("id", daily("lisi", "5", "score", "3", "locationId", place));
        login("wangwu", "123456");
        final DailyOpenDetailActivity d = start(DailyOpenDetailActivity.class, open);
        waitFor(() -> "当前得分0/3分".equals(text(d.findViewById(R.id.tvScore))));
        click(d, R.id.kvObjname);
        // The daily has no customer linked, so the customer link only toasts.
        assertEquals("没有获取到客户信息", toast());
        type(d, R.id.etComment, "写得好");
        click(d, R.id.tvComment);
        View comments = d.findViewById(R.id.recycleviewComment);
        row(comments, "写得好").findViewById(R.id.tvContent).performClick();
        reply("谢谢");
        // A reply is shown as "回复", then the replier's name, then the text.
        row(comments, "回复 王五：谢谢");
        row(comments, "写得好").findViewById(R.id.ivZan).performClick();
        click(d, R.id.tvSupport);
        waitForToast("支持成功！");
        waitFor(() -> "1人已支持".equals(text(d.findViewById(R.id.tvZannum))));
        // wangwu's support raises the score from 0/3 to 1/3.
        assertEquals("当前得分1/3分", text(d.findViewById(R.id.tvScore)));
        click(d, R.id.tvLocation);
        assertEquals("116.3", shadowOf(d).getNextStartedActivity().getStringExtra("longi"));

        // zhangsan sees wangwu's like on the comment as a count of 1.
        login("zhangsan", "123456");
        DailyOpenDetailActivity other = start(DailyOpenDetailActivity.class, open);
        View seen = other.findViewById(R.id.recycleviewComment);
        assertEquals("1", text(row(seen, "写得好").findViewById(R.id.tvZan)));
        type(other, R.id.etComment, "不够具体");
        click(other, R.id.tvDown);
        assertEquals("使用‘踩’功能，将匿名发表评论，同时该日报得分会扣除相应等级分数，确认操作吗？", ok());
        assertTrue(texts(row(seen, "不够具体")).contains("匿名"));
        // Stepping posts an anonymous comment and takes back a point, so the score goes from 1/3
        // to 0/3.
        assertEquals("当前得分0/3分", text(other.findViewById(R.id.tvScore)));
    }

    @Test
    public void monthlyHoursAddUpMyDailies() throws Exception {
        // The day keeps the first eight characters of today's date and appends 02, or 03 when
        // today already ends in -02. That keeps the seeded day apart from today.
        String day = StringUtil.getNowDate().substring(0, 8) + (StringUtil.getNowDate().endsWith("-02") ? "03" : "02");
        // The two dailies add up to 1.5 + 2 = 3.5 hours, because the second one takes daily's
        // default of 2.
        daily("wangwu", "1", "duration", "1.5", "date", day);
        daily("wangwu", "2", "date", day);
        MainActivity main = login("wangwu", "123456");
        // The ranks tab's fragment is found by the tab constant as a tag string, and its tvgonggao
        // view opens the monthly hours screen.
        main.getSupportFragmentManager().findFragmentByTag(String.valueOf(Constant.ChangeHomeTabTo.RANKS)).getView()
                .findViewById(R.id.tvgonggao).performClick();
        WorkTimeActivity hours = next(main, WorkTimeActivity.class);
        assertTrue(texts(row(hours.findViewById(R.id.recyclerView), day)).contains("已提交3.5小时"));
    }

    @Test
    public void customerAndAuthorDailiesAreListedFromADaily() throws Exception {
        // Linkman 102 is 钱七, so the daily shows up on that customer's list as well as its
        // author's.
        Intent open = new Intent().putExtra("id", daily("lisi", "1", "linkmanId", "102", "desc", "客户钱七"));
        login("zhangsan", "123456");
        final DailyOpenDetailActivity d = start(DailyOpenDetailActivity.class, open);
        waitFor(() -> "李四".equals(text(d.findViewById(R.id.tvName))));
        click(d, R.id.kvObjname);
        ObjMainDailyListActivity customer = next(d, ObjMainDailyListActivity.class);
        assertEquals("客户 钱七 的日报", ((Toolbar) customer.findViewById(R.id.toolbar)).getTitle().toString());
        row(customer.findViewById(R.id.recycleview), "描述：客户钱七");
        click(d, R.id.tvName);
        final WorkerDetailActivity author = next(d, WorkerDetailActivity.class);
        ((ViewGroup) author.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        row(page((ViewPager) author.findViewById(R.id.vp_fragment), 1), "描述：客户钱七");
        // The filter menu is retried until it either reports it handled the click or an activity
        // has been started.
        waitFor(() -> author.onMenuItemClick(new RoboMenuItem(R.id.filter)) || shadowOf(author).peekNextStartedActivity() != null);
        SeeDailyListActivity theirs = next(author, SeeDailyListActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        item(theirs.findViewById(R.id.recycleview), "描述：客户钱七").performLongClick();
        // On another user's daily list a long press opens no dialog, so the latest dialog is still
        // the one from before.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOpenedUnreadDailyStaysReadAndBackClosesTheFilterFirst() throws Exception {
        String desc = fresh("未读日报");
        daily("lisi", "1", "linkmanId", "101", "desc", desc);
        login("zhangsan", "123456");
        ObjMainDailyListActivity customer = start(ObjMainDailyListActivity.class,
                new Intent().putExtra("title", "客户 赵六 的日报").putExtra("objId", "101"));
        RecyclerView rv = customer.findViewById(R.id.recycleview);
        // A daily the user has never opened shows the ivDot marker in its row.
        View dot = row(rv, "描述：" + desc).findViewById(R.id.ivDot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        item(rv, "描述：" + desc).performClick();
        // The rows are rebound to show the read state the click recorded.
        rv.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(rv, "描述：" + desc).findViewById(R.id.ivDot).getVisibility());
        ((DrawerLayout) customer.findViewById(R.id.drawer_layout)).openDrawer(Gravity.END, false);
        customer.onBackPressed();
        assertFalse(customer.isFinishing());
    }

    @Test
    public void addDailyChecksItsInput() {
        login("zhangsan", "123456");
        // No LargeId is passed, so choosing a small category only toasts.
        AddDailyActivity add = start(AddDailyActivity.class, new Intent().putExtra("titleName", "添加"));
        click(add, R.id.igStype);
        assertEquals("未获取到大类编号，请返回上页重试", toast());
        // Each pair is {typed, shown}. 0, 2.5 and an empty entry all leave the count at 1, while 3
        // is accepted.
        for (String[] typed : new String[][]{{"0", "1"}, {"2.5", "1"}, {"", "1"}, {"3", "3"}}) {
            click(add, R.id.igNum);
            reply(typed[0]);
            assertEquals(typed[1], text(add, R.id.igNum));
        }
        add.onMenuItemClick(new RoboMenuItem(R.id.save));
        // Even with nothing filled in, save first asks for confirmation that location and photos
        // cannot be changed afterwards.
        assertEquals("确认提交后定位、图片凭证依据将不支持修改，是否确认提交？", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        type(add, R.id.etRemark, "未提交");
        // Once a remark has been typed, back asks before leaving.
        add.onBackPressed();
        assertEquals("确定要退出添加日报吗？", ok());
        assertTrue(add.isFinishing());
    }

    @Test
    public void dailyOpenedFromAllDailiesKeepsTypeAndPlaceAndAsksBeforeScoring() throws Exception {
        // An empty LargeId behaves like a missing one, and the seeded daily has no location.
        Intent open = new Intent().putExtra("LargeId", "").putExtra("id", daily("wangwu", "1", "desc", "无定位"));
        login("wangwu", "123456");
        final DailyDetailActivity d = start(DailyDetailActivity.class, open);
        waitFor(() -> "无定位".equals(text(d.findViewById(R.id.etRemark))));
        click(d, R.id.igStype);
        assertEquals("未获取到大类编号，请返回上页重试", toast());
        click(d, R.id.igGps);
        assertEquals("未设置定位", toast());
        ((ViewGroup) d.findViewById(R.id.tlScore)).getChildAt(2).performClick();
        d.onMenuItemClick(new RoboMenuItem(R.id.save));
        assertEquals("您选择了6分项，提交将不能再修改并进行公开受邀评价，确定提交吗？", ok());
        waitForToast("修改成功");
    }

    /** Daily tab, then the first category cell (拜访客户): its list. */
    private static DailyListActivity category(MainActivity main) {
        DailyFragment daily = tab(main, Constant.ChangeHomeTabTo.DAILY);
        row(daily.getView(), "拜访客户").findViewById(R.id.ll_mainmode).performClick();
        return next(main, DailyListActivity.class);
    }

    /** Test setup: a daily of the user made straight at the server (small category, fields, 2 hours by default); its id. */
    private static String daily(String user, String small, String... kv) throws Exception {
        // The small category and a default duration of "2" are appended after the caller's pairs.
        // When the caller also gives a duration, its value comes first in the body, and the
        // 1.5-hour seeds only add up as expected if that value is the one used.
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 4);
        System.arraycopy(new String[]{"categorySmallId", small, "duration", "2"}, 0, all, kv.length, 4);
        return id(as(user, "daily/create", all));
    }

    private static JsonObject as(String user, String path, String... kv) throws Exception {
        // Every seed logs in again over HTTP, independent of the app's own login. admin's password
        // is admin123 and everyone else's is 123456.
        String tok = call(null, "login", "username", user, "password", "admin".equals(user) ? "admin123" : "123456").get("token").getAsString();
        return call(tok, path, kv);
    }

    private static JsonObject call(String tok, String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        // Every pair is prefixed with '&', so the body starts with one. Keys are sent unencoded,
        // so "img[]" keeps its brackets.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // login itself is called without a token.
        if (tok != null) c.setRequestProperty("token", tok);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    private static String id(JsonObject reply) {
        return reply.getAsJsonObject("data").get("id").getAsString();
    }

    /** Confirms the latest dialog; its message. */
    private static String ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The message is read before the positive button is clicked.
        String message = message(d);
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static String message(Dialog d) {
        return text(d.findViewById(android.R.id.message));
    }

    /** Types into the open input dialog and commits it. */
    private static void reply(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dialog_reply_etContent)).setText(text);
        d.findViewById(R.id.dialog_reply_llBtnReply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((ItemGroup) a.findViewById(id)).getText();
    }

    /** The count on the bubble bound next to the view, 0 without one. */
    private static int badge(View target) {
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            // The bubble is a visible QBadgeView sibling of the target, and its private
            // badgeNumber field is read by reflection.
            if (v instanceof QBadgeView && v.getVisibility() == View.VISIBLE) return ReflectionHelpers.getField(v, "badgeNumber");
        }
        return 0;
    }

    private static View page(ViewPager pages, int i) {
        // instantiateItem returns the fragment the pager holds for that position, whose view is
        // then searched.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, i)).getView();
    }

    /** The picker the screen started for a result, shown. */
    private static <T extends Activity> T pick(final Activity from, Class<T> type) {
        // The screen may start its picker only after work on the looper, so the for-result launch
        // is polled.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        // The picker is built from the same intent and taken through setup, so it is created and
        // showing before rows are searched.
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Hands what the picker finished with back to the screen. */
    private static void back(Activity to, Activity picker) {
        // The result code and data are read only after the picker has finished.
        waitFor(picker::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row showing the text, once there, of the list (a RecyclerView or a view holding R.id.recycleview). */
    private static View row(View list, final String text) {
        final RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : (RecyclerView) list.findViewById(R.id.recycleview);
        // The text is awaited anywhere in the list, and then the row is looked for among the
        // attached children only. Text found outside any child ends in an AssertionError that
        // names it.
        waitFor(() -> texts(rv).contains(text));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    /** The clickable part of that row. */
    private static View item(View list, String text) {
        // llParent is the part of a daily row that takes clicks and long presses.
        return row(list, text).findViewById(R.id.llParent);
    }

    private static void gone(final View list, final String text) {
        // Polls until the text has left the list, because filtering and deleting update it later.
        waitFor(() -> !texts(list).contains(text));
    }
}
