/*
 * Robolectric tests that drive the app's vehicle screens against Server. Each test logs in,
 * reaches a screen through a Work-tab tile or an action button on a car's detail, acts on it, and
 * checks toasts, dialogs and list rows. Most tests go from the tile to the car list to the detail,
 * whose ViewPager holds the info tab at 0 and record lists at later tabs, read through page(). The
 * helpers idle the main looper after clicks so posted work and dialogs exist before the next step.
 * row() waits until a list holds a text, and find() scrolls each adapter position into view to
 * read it.
 */
package cn.cydevex.bbm.vehicle;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.ImagePickerAdapter;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.ui.car.CarvorActivity;
import cn.cydevex.bbm.ui.car.CloseHintActivity;
import cn.cydevex.bbm.ui.car.VehicleDetailActivity;
import cn.cydevex.bbm.ui.car.VehicleListActivity;
import cn.cydevex.bbm.ui.dialog.WaitResetDialog;
import cn.cydevex.bbm.ui.vehicle.AccCreateActivity;
import cn.cydevex.bbm.ui.vehicle.AccDetailActivity;
import cn.cydevex.bbm.ui.vehicle.AccidentListActivity;
import cn.cydevex.bbm.ui.vehicle.CarBespeakActivity;
import cn.cydevex.bbm.ui.vehicle.CarDetailActivity;
import cn.cydevex.bbm.ui.vehicle.CarFinishActivity;
import cn.cydevex.bbm.ui.vehicle.CarInfoActivity;
import cn.cydevex.bbm.ui.vehicle.CarListActivity;
import cn.cydevex.bbm.ui.vehicle.CarMainTainActivity;
import cn.cydevex.bbm.ui.vehicle.CarStartActivity;
import cn.cydevex.bbm.ui.vehicle.CarUsedListActivity;
import cn.cydevex.stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleTest extends AppTestBase {
    /**
     * Plates as the rows show them. The tests treat CAR2 as the car the server keeps under id 2,
     * which the maintenance-paging and car-detail tests rely on.
     */
    private static final String CAR1 = "示A12345", CAR2 = "示B67890";

    @Test
    public void browsingOpensAVehicleWithItsDetailsAndMaintenanceTab() {
        VehicleDetailActivity d = detail(login("zhangsan", "123456"), CAR1);
        assertTrue(texts(d.findViewById(R.id.kvModel)).contains("大众帕萨特"));
        // Tab 5 is the maintenance list, and the row with the 30000–30010 km record must name
        // CAR1.
        assertTrue(texts(row(page(d, 5), "保养里程：30000km~30010km")).contains(CAR1));
    }

    @Test
    public void bookingShowsInTheBookingsAndCancellingRemovesIt() {
        VehicleDetailActivity d = detail(login("zhangsan", "123456"), CAR2);
        action(d, R.id.llApply);
        CarBespeakActivity b = next(d, CarBespeakActivity.class);
        // A start of day 5 at 9:05 and an end of day 5 at 10:30 come back in the booking row as
        // 2031-01-05 09:05~2031-01-05 10:30.
        pick(b, R.id.igStartTime, 5, 9, 5);
        pick(b, R.id.igEndTime, 5, 10, 30);
        type(b, R.id.etRemark, "去机场");
        save(b);
        waitForToast("预约成功");
        assertTrue(b.isFinishing());
        View booking = row(page(d, 1), "去机场");
        assertTrue(texts(booking).contains("2031-01-05 09:05~2031-01-05 10:30预约使用"));
        booking.findViewById(R.id.tv_cancel).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否取消预约？"));
        // The cancel dialog is confirmed through its own tv_positive view, not an AlertDialog
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitForToast("取消成功");
        // find scans every position, so null means no row still holds the remark.
        waitFor(() -> find(page(d, 1), "去机场") == null);
    }

    @Test
    public void startAndFinishUsingACarWithTheKeyCabinet() throws Exception {
        VehicleListActivity list = tile(login("zhangsan", "123456"), "用车申请", VehicleListActivity.class);
        VehicleDetailActivity d = open(list, CAR1);
        action(d, R.id.llStart);
        CarStartActivity s = next(d, CarStartActivity.class);
        // Only the end is picked here, day 6 at 18:00, which the detail later shows as
        // 预计2031-01-06 18:00结束.
        pick(s, R.id.igEndTime, 6, 18, 0);
        type(s, R.id.etRemark, "送文件");
        save(s);
        waitForToast("开始用车");
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(texts(asked.getWindow().getDecorView()).contains("1号柜"));
        // The negative choice in the cabinet dialog leads to a WaitResetDialog that announces a
        // 60-second wait.
        asked.findViewById(R.id.tv_negative).performClick();
        WaitResetDialog wait = (WaitResetDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> texts(wait.getWindow().getDecorView()).contains("钥匙柜异常，重连中...（需要60秒）"));
        // Advances the paused main looper's clock past the 60-second wait, so the delayed work
        // runs without a real pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(s::isFinishing);
        // The server's cabinet endpoint must now report compartment C01 as open.
        assertTrue(get("/MinaTest/servlet/CarCabinet").contains("\"C01\":\"open\""));

        d = open(list, CAR1);
        // d is reassigned above, so the lambda needs this effectively final copy.
        VehicleDetailActivity inUse = d;
        waitFor(() -> texts(inUse.findViewById(R.id.kvState)).contains("张三 使用中\n预计2031-01-06 18:00结束"));
        action(d, R.id.llStart);
        // While the car is in use, tapping start again must not start another screen.
        assertNull(shadowOf(d).getNextStartedActivity());
        action(d, R.id.llEnd);
        CarFinishActivity f = next(d, CarFinishActivity.class);
        save(f);
        waitForToast("请输入里程数");
        click(f, R.id.igKil);
        Dialog km = ShadowDialog.getLatestDialog();
        type(km, R.id.dialog_reply_etContent, "12345");
        km.findViewById(R.id.dialog_reply_llBtnReply).performClick();
        // The address tap is repeated inside the condition until an AlertDialog is showing. Its
        // item 1 is then chosen, and the checks at the end expect it to be the company's ground
        // car park.
        waitFor(() -> {
            click(f, R.id.igAddress);
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        save(f);
        waitForToast("结束用车");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        CloseHintActivity hint = next(f, CloseHintActivity.class);
        assertEquals("请确认1号柜是否已关好？", text(hint, R.id.tv_hint));
        click(hint, R.id.cv_close);
        // Closing the hint must finish the end-of-use screen as well.
        assertTrue(hint.isFinishing() && f.isFinishing());

        VehicleDetailActivity after = open(list, CAR1);
        waitFor(() -> texts(after.findViewById(R.id.kvState)).contains("空闲"));
        assertTrue(texts(after.findViewById(R.id.kvAddress)).contains("公司地面停车场"));
        // Tab 2 holds the use records, and this trip's record must carry the 12345 km entered
        // above.
        assertTrue(texts(row(page(after, 2), "用途：送文件")).contains("公里数：12345"));
    }

    @Test
    public void washingIsListedInTheWashesTab() {
        VehicleDetailActivity d = detail(login("zhangsan", "123456"), CAR2);
        action(d, R.id.llClean);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定清洗此车辆吗？"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已记录清洗");
        // Tab 4 lists washes. The expected date is today in the JVM's default time zone, formatted
        // as yyyy-MM-dd.
        assertTrue(texts(row(page(d, 4), "操作：张三")).contains("日期：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void aTabsReplyThatComesAfterTheScreenClosesIsDropped() throws Exception {
        login("zhangsan", "123456");
        assertNull(afterLateReplies(() -> {
            // Car 1's detail is built straight from an intent, and tabs 1 to 5 are each selected
            // so that each can start its load. The screen is then destroyed with no idling in
            // between, and afterLateReplies must give null.
            ActivityController<VehicleDetailActivity> c = Robolectric.buildActivity(VehicleDetailActivity.class, new Intent().putExtra("id", "1")).setup();
            ViewPager vp = c.get().findViewById(R.id.vp_fragment);
            for (int i = 1; i <= 5; i++) vp.setCurrentItem(i);
            c.pause().stop().destroy();
        }));
    }

    @Test
    public void accidentWithAPhotoIsListedAndShownInDetail() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        VehicleDetailActivity d = detail(main, CAR1);
        action(d, R.id.llAccident);
        AccCreateActivity a = next(d, AccCreateActivity.class);
        String what = fresh("倒车擦碰");
        type(a, R.id.etContent, what);
        ((RecyclerView) a.findViewById(R.id.gvImage)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // An 8×8 JPEG in the public Pictures folder gives the picked item a real file path.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File jpg = new File(dir, "acc.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ImageItem item = new ImageItem();
        item.path = jpg.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Robolectric returns no result on its own, so the started picker intent is answered by
        // hand with ImagePicker's result code and an items extra.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        save(a);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // Joining with | keeps separate views' texts from running together into a false match. The
        // row also serves as the assertion message.
        String row = String.join("|", texts(row(page(d, 3), "说明：" + what)));
        assertTrue(row, row.contains("处理：张三") && !row.contains("null"));

        AccidentListActivity list = tile(main, "事故处理", AccidentListActivity.class);
        row(list, "说明：" + what).findViewById(R.id.llParent).performClick();
        AccDetailActivity detail = next(list, AccDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(CAR1 + " 大众帕萨特", "张三", what)));
        List<ImageItem> shown = ((ImagePickerAdapter) ((RecyclerView) detail.findViewById(R.id.gvImage)).getAdapter()).getImages();
        assertEquals(1, shown.size());
        // The detail's photo must point under the server's /upload/ path rather than at the local
        // file.
        assertTrue(shown.get(0).path, shown.get(0).path.startsWith(server.baseUrl() + "/upload/"));
    }

    @Test
    public void insuranceAnnualAndMaintenanceWithCallsToInsurerAndRepairer() {
        VehicleDetailActivity d = detail(login("zhangsan", "123456"), CAR1);
        action(d, R.id.llbaoxian);
        CarInfoActivity info = next(d, CarInfoActivity.class);
        waitFor(() -> text(info, R.id.tvfixName).equals("示例汽修厂") && text(info, R.id.tvInsName).equals("示例保险公司")
                && text(info, R.id.tvState).equals("年检到期：2025-06-20"));
        click(info, R.id.tvInsTel);
        // The insurer's number only has its data checked, while the repairer's number also has its
        // dial action checked.
        assertEquals("tel:95500", shadowOf(info).getNextStartedActivity().getDataString());
        click(info, R.id.tvFixTel);
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-0000001", dial.getDataString());
    }

    @Test
    public void useRecordsListTheNewUseAndFilterByCar() {
        MainActivity main = login("lisi", "123456");
        VehicleDetailActivity d = detail(main, CAR2);
        action(d, R.id.llStart);
        CarStartActivity s = next(d, CarStartActivity.class);
        type(s, R.id.etRemark, "拜访客户");
        save(s);
        waitForToast("开始用车");
        assertTrue(s.isFinishing());
        CarUsedListActivity used = tile(main, "用车记录", CarUsedListActivity.class);
        assertTrue(texts(row(used, "用途：拜访客户")).contains("使用：李四"));
        // The car filter and the search button sit in the drawer's header view, not in the
        // activity's own layout.
        View header = ((NavigationView) used.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.sgCar).performClick();
        CarListActivity cars = next(used, CarListActivity.class);
        row(cars, CAR1).findViewById(R.id.llParent).performClick();
        // The car list's result is handed back by hand, with the car list's own intent as the
        // request, because Robolectric does not deliver a finished activity's result to its
        // caller.
        shadowOf(used).receiveResult(cars.getIntent(), Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        header.findViewById(R.id.btnSearch).performClick();
        // Filtered to CAR1, the CAR2 use started above must drop out of the list.
        waitFor(() -> find((RecyclerView) used.findViewById(R.id.recycleview), "用途：拜访客户") == null);
    }

    @Test
    public void washAndMaintenanceRecordsFromTheWorkTile() {
        CarMainTainActivity m = tile(login("zhangsan", "123456"), "保养清洗", CarMainTainActivity.class);
        ((ViewGroup) m.findViewById(R.id.tlTab)).getChildAt(1).performClick();
        settle();
        assertTrue(texts(row(m, "保养里程：30000km~30010km")).contains(CAR1));
    }

    @Test
    public void maintenanceRecordsPastTheFirstPageLoadWhenScrolledTo() throws Exception {
        // Reaches the server's private store by reflection. add(table, record) returns the stored
        // record, which carries its new id, and del(table, id) removes a record.
        Field field = Server.class.getDeclaredField("db");
        field.setAccessible(true);
        Object db = field.get(server);
        Method add = db.getClass().getDeclaredMethod("add", String.class, JsonObject.class);
        Method del = db.getClass().getDeclaredMethod("del", String.class, String.class);
        add.setAccessible(true);
        del.setAccessible(true);
        List<String> added = new ArrayList<>();
        try {
            // 15 older records for the second car: the 16th record overall is on page 2.
            for (int i = 10; i < 25; i++) {
                JsonObject r = new JsonObject();
                for (String[] kv : new String[][]{{"carId", "2"}, {"date", "2024-01-" + i}, {"creator", "王总"},
                        {"kilometreStart", i + "000"}, {"kilometreEnd", i + "005"}}) r.addProperty(kv[0], kv[1]);
                added.add(((JsonObject) add.invoke(db, "carMaintains", r)).get("id").getAsString());
            }
            CarMainTainActivity m = tile(login("zhangsan", "123456"), "保养清洗", CarMainTainActivity.class);
            ((ViewGroup) m.findViewById(R.id.tlTab)).getChildAt(1).performClick();
            settle();
            // find re-reads the item count on each step while it scrolls, so rows that arrive
            // during scrolling are searched too.
            assertTrue(texts(row(m, "保养里程：10000km~10005km")).contains(CAR2));
        } finally {
            // Deleting the added records keeps the shared server's data as the other tests expect
            // it.
            for (String id : added) del.invoke(db, "carMaintains", id);
        }
    }

    @Test
    public void violationIsDealtAfterConfirmationAndLicencePointsAndRulesShow() {
        CarvorActivity v = tile(login("zhangsan", "123456"), "违章处理", CarvorActivity.class);
        View row = row(v, "违章原因：超速行驶");
        row.findViewById(R.id.btn_confirm).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认处理？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已处理");
        waitFor(() -> texts(find((RecyclerView) v.findViewById(R.id.recycleview), "违章原因：超速行驶")).contains("当前状态：已处理"));
        click(v, R.id.regular);
        Intent web = shadowOf(v).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the URL's ending is checked, so the base address does not matter.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/pages/violate-explain.html"));
        ((ViewGroup) v.findViewById(R.id.segmentbtn)).getChildAt(1).performClick();
        settle();
        assertTrue(texts(row(v, "张三")).contains("12分"));
    }

    @Test
    public void carDetailWhenStartedShowsTheCar() {
        login("zhangsan", "123456");
        Intent i = new Intent().putExtra("id", "2").putExtra("carname", CAR2);
        // Started directly with the id and carname extras, so the toolbar title must equal the
        // carname passed.
        CarDetailActivity c = start(CarDetailActivity.class, i);
        waitFor(() -> text(c, R.id.tvAddress).equals("停放地址：公司地面停车场"));
        assertEquals(CAR2, ((Toolbar) c.findViewById(R.id.toolbar)).getTitle().toString());
    }

    // ---------------------------------------------------------------- helpers

    private static VehicleDetailActivity detail(MainActivity main, String plate) {
        // Goes through the Work tab's vehicle tile to the car list, then opens the car with this
        // plate.
        return open(tile(main, "用车申请", VehicleListActivity.class), plate);
    }

    /** Taps the car in the list; the detail's info tab has loaded when this returns. */
    private static VehicleDetailActivity open(VehicleListActivity list, String plate) {
        row(list, plate).findViewById(R.id.llParent).performClick();
        VehicleDetailActivity d = next(list, VehicleDetailActivity.class);
        waitFor(() -> texts(info(d).getView()).contains(plate));
        return d;
    }

    private static Fragment info(VehicleDetailActivity d) {
        // The info tab is adapter item 0. open() and action() read its view, so getItem(0) has to
        // return the fragment the pager shows.
        return ((FragmentPagerAdapter) ((ViewPager) d.findViewById(R.id.vp_fragment)).getAdapter()).getItem(0);
    }

    private static void action(VehicleDetailActivity d, int id) {
        info(d).getView().findViewById(id).performClick();
        // Idling runs what the click posted, so a started activity or a shown dialog is in place
        // for the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the detail's tab and returns its list. */
    private static RecyclerView page(VehicleDetailActivity d, int i) {
        ViewPager vp = d.findViewById(R.id.vp_fragment);
        vp.setCurrentItem(i);
        // Without this idle, the newly selected page's fragment may have no view yet, and
        // getView() would give null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.recycleview);
    }

    /** Picks day d of January 2031 and h:m in the date then time dialogs the field opens. */
    private static void pick(Activity a, int field, int d, int h, int m) {
        click(a, field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 0 is January. For example, d = 5 gives 2031-01-05.
        date.updateDate(2031, 0, d);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time dialog appears after the date is confirmed, so the looper is idled before the
        // latest dialog is read as a TimePickerDialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(h, m);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Dialog version of the type helper; it sets the text on the dialog's view directly.
     */
    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            // The \A delimiter makes the whole body a single token. An empty body would make
            // next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static <T extends Activity> T tile(MainActivity main, String name, Class<T> type) {
        // Work-tab tiles are rows of a RecyclerView. The tile is found by its label and clicked
        // through its ll_mainmode view.
        View rows = tab(main, Constant.ChangeHomeTabTo.WORK).getView().findViewById(R.id.recycleview);
        find((RecyclerView) rows, name).findViewById(R.id.ll_mainmode).performClick();
        return next(main, type);
    }

    private static View row(Activity a, String text) {
        return row((RecyclerView) a.findViewById(R.id.recycleview), text);
    }

    /** The row of the list holding the text, once it shows. */
    private static View row(RecyclerView rv, String text) {
        View[] found = new View[1];
        // A one-element array lets the polling lambda pass the found row out.
        waitFor(() -> (found[0] = find(rv, text)) != null);
        return found[0];
    }

    private static View find(RecyclerView rv, String text) {
        // getItemCount is read on every pass, so items added while scrolling, such as a next page,
        // are visited too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // RecyclerView binds holders only near the visible area. Scrolling to i and idling
            // gives position i a holder; otherwise findViewHolderForAdapterPosition gives null.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && String.join("|", texts(h.itemView)).contains(text)) return h.itemView;
        }
        // Null when no bound row contains the text.
        return null;
    }
}
