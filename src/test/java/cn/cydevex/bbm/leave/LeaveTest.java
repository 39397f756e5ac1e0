/*
 * Covers leave requests through the app's screens: applying, listing, voiding, and an approver
 * accepting or refusing. The apply helper fills ApplyLeaveActivity by tapping the calendar at a
 * computed point and returns the date it shows, and the tests use that date to find their row.
 * Approvers are picked on AdoptorListActivity, whose result is handed back to the form by hand.
 * Lists are searched by scrolling each adapter position so that its holder is bound.
 */
package cn.cydevex.bbm.leave;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.ui.askforleave.ApplyLeaveActivity;
import cn.cydevex.bbm.ui.askforleave.AskLeaveListActivity;
import cn.cydevex.bbm.ui.askforleave.LeaveAdoptActivity;
import cn.cydevex.bbm.ui.common.AdoptorListActivity;
import cn.cydevex.bbm.util.view.CalendarView;
import cn.cydevex.stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaveTest extends AppTestBase {

    @Test
    public void applyingAddsTheRequestToMyList() {
        AskLeaveListActivity list = tile(login("zhangsan", "123456"), "假期申请", AskLeaveListActivity.class);
        // Column 1 with 4 extra hours must show as 事假, pending, with a 4-hour length.
        String date = apply(list, 1, "回老家", 4);
        String row = String.join("|", texts(row(list, date)));
        assertTrue(row, row.contains("假期类型：事假") && row.contains("审核中") && row.contains("时长:4小时"));
    }

    @Test
    public void theApproverPickerLoadsTheNextPage() throws Exception {
        // Reaches the stub server's private db and its method t by reflection to get the users
        // table as a live map.
        Field db = Server.class.getDeclaredField("db");
        db.setAccessible(true);
        Method table = db.getType().getDeclaredMethod("t", String.class);
        table.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> users = (Map<String, JsonObject>) table.invoke(db.get(server), "users");
        // Adds 15 approver users with ids "91" to "915" in department 1, so that finding "经理15"
        // depends on the picker loading more than its first page.
        for (int i = 1; i <= 15; i++) {
            users.put("9" + i, JsonParser.parseString("{id:'9" + i + "',name:'经理" + i + "',userDepartmentId:'1',userLevel:{value:'9'}}").getAsJsonObject());
        }
        try {
            login("zhangsan", "123456");
            // forSel and type are the extras the leave form passes when it opens the picker.
            row(start(AdoptorListActivity.class, new Intent().putExtra("forSel", true).putExtra("type", "leave")), "经理15");
        } finally {
            // Removes the added users even when the search fails, so other tests see the usual
            // approver list.
            for (int i = 1; i <= 15; i++) users.remove("9" + i);
        }
    }

    @Test
    public void myListOpensMyLeavePageAndLongPressVoidsARequest() throws Exception {
        AskLeaveListActivity list = tile(login("zhangsan", "123456"), "假期申请", AskLeaveListActivity.class);
        String date = apply(list, 2, "看病", 0);
        click(list, R.id.tvMine);
        WebViewActivity web = next(list, WebViewActivity.class);
        // The WebView's last URL is fetched again over plain HTTP and checked for the new
        // request's date.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The delimiter \A makes the Scanner return the whole stream as one token.
            assertTrue(url, new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(date));
        }
        row(list, date).performLongClick();
        // button1 is the dialog's positive button, which confirms voiding.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitForToast("已作废");
        waitFor(() -> String.join("|", texts(row(list, date))).contains("已作废"));
    }

    @Test
    public void theApproverAcceptsOrRefusesAndTheApplicantSeesIt() {
        AskLeaveListActivity list = tile(login("zhangsan", "123456"), "假期申请", AskLeaveListActivity.class);
        // Two requests on different days, so each has its own row for the approver to act on.
        String accepted = apply(list, 3, "年休", 0), refused = apply(list, 4, "调休", 0);
        AskLeaveListActivity review = tile(login("lisi", "123456"), "假期审核", AskLeaveListActivity.class);
        row(review, accepted).performClick();
        LeaveAdoptActivity adopt = next(review, LeaveAdoptActivity.class);
        // The approve and refuse buttons sit in llAdopt, which is only shown after the request's
        // detail has loaded.
        waitFor(() -> adopt.findViewById(R.id.llAdopt).getVisibility() == View.VISIBLE);
        assertTrue(texts(adopt.findViewById(R.id.kvContent)).contains("年休"));
        click(adopt, R.id.btnAccept);
        waitForToast("审核通过");
        row(review, refused).performClick();
        LeaveAdoptActivity refuse = next(review, LeaveAdoptActivity.class);
        waitFor(() -> refuse.findViewById(R.id.llAdopt).getVisibility() == View.VISIBLE);
        click(refuse, R.id.btnRefuse);
        waitForToast("已作废");
        // Signing in again as the applicant reloads the list with the new statuses.
        AskLeaveListActivity mine = tile(login("zhangsan", "123456"), "假期申请", AskLeaveListActivity.class);
        assertTrue(String.join("|", texts(row(mine, accepted))).contains("已通过"));
        assertTrue(String.join("|", texts(row(mine, refused))).contains("已作废"));
    }

    /** Fills ApplyLeaveActivity from the list's add item (type 事假, one day and the extra hours, approver 李四) and saves; returns the day. */
    private static String apply(AskLeaveListActivity list, int column, String reason, int hours) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        ApplyLeaveActivity a = next(list, ApplyLeaveActivity.class);
        // Repeats the tap on the type field until its dialog is showing, since the types arrive
        // from the server after the screen opens.
        waitFor(() -> {
            click(a, R.id.igType);
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // Picks the first leave type in the dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CalendarView cal = a.findViewById(R.id.calendarView);
        // x is the middle of the given column of a 7-column grid, and y lies 3.1 / 6.6 of the way
        // down: in a 700 x 660 view, column 1 gives x = 150 and y = 310.
        float x = cal.getWidth() / 7f * (column + 0.5f), y = cal.getHeight() / 6.6f * 3.1f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on that day.
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // The shown dates end in a full-width semicolon, which is removed to leave the plain date.
        String date = ((TextView) a.findViewById(R.id.tv_dates)).getText().toString().replace("\uff1b", "");
        if (hours > 0) {
            click(a, R.id.tv_hours);
            // Picks the dialog item at the index equal to the requested hours.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(hours);
        }
        click(a, R.id.igObj);
        AdoptorListActivity pick = next(a, AdoptorListActivity.class);
        row(pick, "李四").performClick();
        // Hands the picker's result intent back to the form as its activity result with RESULT_OK.
        shadowOf(a).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        type(a, R.id.etContent, reason);
        // Clears earlier toasts so the following wait can only match this submit's toast.
        ShadowToast.reset();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // Waits until the list shows a row with the new date, so callers can rely on it.
        row(list, date);
        return date;
    }

    private static <T extends Activity> T tile(MainActivity main, String name, Class<T> type) {
        // Work-tab tiles are rows of the tab's RecyclerView, found by their title text.
        View rows = tab(main, Constant.ChangeHomeTabTo.WORK).getView().findViewById(R.id.recycleview);
        row((RecyclerView) rows, name).findViewById(R.id.ll_mainmode).performClick();
        return next(main, type);
    }

    /** The row of the activity's list holding the text, once it shows. */
    private static View row(Activity a, String text) {
        View[] found = new View[1];
        // Repeats the search until the row is bound and matched, and the one-slot array carries it
        // out of the lambda.
        waitFor(() -> (found[0] = row((RecyclerView) a.findViewById(R.id.recycleview), text)) != null);
        return found[0];
    }

    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling binds its holder, so rows below the fold can
            // be checked too.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // The row's texts are joined with "|" and matched as a substring; the first match in
            // adapter order is returned, null if none.
            if (h != null && String.join("|", texts(h.itemView)).contains(text)) return h.itemView;
        }
        return null;
    }
}
