/*
 * Robolectric tests for the contact, colleague and picker screens, run against the stub server at
 * server.baseUrl(). Each test logs in through the inherited login, opens a screen either directly
 * or through a Work-tab tile, and drives it with clicks, dialog replies and toolbar menu actions.
 * It then checks toasts, started intents, picker result extras or list contents. The helpers at
 * the end share no state. post sends requests with the token of whoever logged in last, so login
 * must come before it.
 */
package cn.cydevex.bbm.contacts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.common.CateGorySmallListActivity;
import cn.cydevex.bbm.ui.common.CompanyListActivity;
import cn.cydevex.bbm.ui.common.CompanySelectActivity;
import cn.cydevex.bbm.ui.common.DepartmentListActivity;
import cn.cydevex.bbm.ui.common.JobListActivity;
import cn.cydevex.bbm.ui.contacts.AddContactsActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueListActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsDetailActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.mlibrary.view.ItemGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTestBase {

    @Test
    public void myCustomersDialAndLongPressDeletes() {
        // tile clicks the "我的客户" tile on the Work tab of the main screen that login returned. The
        // call icon opens a choice dialog, and item 0 dials the row's mobile number.
        ContactsListActivity list = tile(login("zhangsan", "123456"), "我的客户", ContactsListActivity.class);
        row(list, "赵六").findViewById(R.id.ivCall).performClick();
        // The permission is granted after the icon click but before the dialog item is chosen, and
        // the dial intent follows that choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:13900000001", shadowOf(list).getNextStartedActivity().getData().toString());
        click(list, R.id.fab);
        AddContactsActivity add = next(list, AddContactsActivity.class);
        click(add, R.id.igName);
        reply(ShadowDialog.getLatestDialog(), "周九");
        menu(add, R.id.save);
        waitForToast("添加成功");
        // A long press asks for confirmation with the customer's name in the text;
        // android.R.id.button1 is the dialog's positive button.
        row(list, "周九").performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定删除客户 周九 ?"));
        d.findViewById(android.R.id.button1).performClick();
        waitForToast("删除成功");
        // The list does not drop the row at the moment the toast shows, so the row's absence is
        // polled.
        waitFor(() -> !texts(list.findViewById(R.id.recycleview)).contains("周九"));
    }

    @Test
    public void companyCustomersSearchAtOnceAndThePickerReturnsTheCustomer() {
        login("zhangsan", "123456");
        // pageTab "2" with forSel opens the company-customer page in selection mode, which puts a
        // search dialog up at once. That dialog is held before any rows load.
        ContactsListActivity list = start(ContactsListActivity.class, intent(ContactsListActivity.class, "pageTab", "2").putExtra("forSel", true));
        Dialog search = ShadowDialog.getLatestDialog();
        // Waiting for 赵六 first shows the unfiltered list has loaded, so 赵六 disappearing later is
        // caused by the search.
        row(list, "赵六");
        reply(search, "钱七");
        waitFor(() -> !texts(list.findViewById(R.id.recycleview)).contains("赵六"));
        row(list, "钱七").performClick();
        // The picker returns the name with the department in parentheses, followed by the company
        // id and company name.
        assertEquals("102|钱七(工程部)|3|新星机械厂", extras(list, "id", "name", "comid", "comname"));
    }

    @Test
    public void addingACustomerWithThePickersPutsItInMyList() {
        ContactsListActivity list = tile(login("zhangsan", "123456"), "我的客户", ContactsListActivity.class);
        click(list, R.id.fab);
        AddContactsActivity add = next(list, AddContactsActivity.class);
        String name = fresh("孙八");
        click(add, R.id.igName);
        reply(ShadowDialog.getLatestDialog(), name);
        click(add, R.id.igMobile);
        reply(ShadowDialog.getLatestDialog(), fresh("139111"));
        // Each pick opens a picker, chooses the named row and feeds the result back, which fills
        // company, department and job in turn.
        pick(add, R.id.igCompany, CompanyListActivity.class, "新星机械厂");
        pick(add, R.id.igDepartment, DepartmentListActivity.class, "工程部");
        pick(add, R.id.igJob, JobListActivity.class, "工程师");
        menu(add, R.id.save);
        waitForToast("添加成功");
        // The new row shows department and company joined by "/".
        assertTrue(texts(row(list, name)).contains("工程部/新星机械厂"));
    }

    @Test
    public void aKnownMobileOrNameOffersTheExistingCustomer() {
        login("lisi", "123456");
        AddContactsActivity add = start(AddContactsActivity.class, null);
        click(add, R.id.igMobile);
        reply(ShadowDialog.getLatestDialog(), "13900000001");
        // A mobile number that already belongs to a customer raises a dialog. Its negative button
        // discards the number, which leaves the field as "".
        AlertDialog d = dupDialog("号码已存在，点击可关联到我的客户");
        tap(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("", ((ItemGroup) add.findViewById(R.id.igMobile)).getText());
        click(add, R.id.igName);
        reply(ShadowDialog.getLatestDialog(), "赵六");
        // For a matching name, the dialog lists the existing customers. Clicking the first one
        // links that customer to this user and then shows a success dialog.
        ListView lv = dupDialog("姓名已存在，点击可关联到我的客户").findViewById(R.id.listview);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("成功关联到我的客户，点击确定查看"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ContactsDetailActivity detail = next(add, ContactsDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains("赵六"));
    }

    @Test
    public void theDetailEditsAndCopiesTheMobile() {
        ContactsListActivity list = tile(login("zhangsan", "123456"), "我的客户", ContactsListActivity.class);
        row(list, "赵六").performClick();
        ContactsDetailActivity detail = next(list, ContactsDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains("赵六"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.ivTel);
        // Item 2 of the phone dialog copies the mobile number to the clipboard instead of
        // dialling.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("号码已经复制到剪切板", toast());
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        type(detail, R.id.user_remark, "老客户");
        menu(detail, R.id.save);
        waitForToast("修改成功");
        // The detail is reopened from the list, so the remark it shows comes from a fresh load
        // rather than the edited screen.
        row(list, "赵六").performClick();
        ContactsDetailActivity again = next(list, ContactsDetailActivity.class);
        waitFor(() -> "老客户".equals(((EditText) again.findViewById(R.id.user_remark)).getText().toString()));
    }

    @Test
    public void aCustomerWithoutLandlineSaysSo() {
        login("zhangsan", "123456");
        // Id "101" is 赵六, who has a mobile but no landline, so the ivMoblie icon only toasts.
        ContactsDetailActivity detail = start(ContactsDetailActivity.class, intent(ContactsDetailActivity.class, "id", "101"));
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains("赵六"));
        click(detail, R.id.ivMoblie);
        assertEquals("电话号码未记录", toast());
    }

    @Test
    public void theColleagueDirectoryFiltersAndOpensAProfile() {
        ColleagueSortListActivity list = tile(login("zhangsan", "123456"), "公司同事", ColleagueSortListActivity.class);
        row(list, "王五");
        // 王五 is awaited before typing, so the filter "李" is what removes that row.
        type(list, R.id.filter_edit, "李");
        waitFor(() -> !texts(list.findViewById(R.id.recycleview)).contains("王五"));
        row(list, "李四").performClick();
        assertEquals("3", next(list, WorkerDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theColleaguePickersReturnTheColleague() {
        login("zhangsan", "123456");
        // Both colleague pickers are run in selection mode and must return the same id and name
        // for 李四.
        for (Class<? extends Activity> type : new Class[]{ColleagueListActivity.class, ColleagueSortListActivity.class}) {
            Activity a = start(type, intent(type).putExtra("forSel", true));
            row(a, "李四").performClick();
            assertEquals("3|李四", extras(a, "id", "name"));
        }
    }

    @Test
    public void aColleaguesProfileShowsInfoDailiesTasksAndTimeline() throws Exception {
        login("lisi", "123456");
        // Seeding order matters: the daily is posted as lisi, and the task and time-wall entry as
        // zhangsan, because post sends the current login's token.
        post("daily/create", "categorySmallId", "2", "linkmanId", "101", "desc", "客户回访纪要", "duration", "2");
        login("zhangsan", "123456");
        post("task/create", "executorId[]", "3", "adoptorId", "1", "title", "整理报价单");
        post("timeWall/create", "belongerId", "3", "desc", "获得表扬信");
        WorkerDetailActivity w = start(WorkerDetailActivity.class, intent(WorkerDetailActivity.class, "id", "3", "name", "李四"));
        ViewPager vp = w.findViewById(R.id.vp_fragment);
        // Page 0 of the profile shows the colleague's info, and the mobile number appearing there
        // means it has loaded.
        waitFor(() -> texts(vp).contains("13800000003"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(vp.findViewById(R.id.ivCall));
        // In this call dialog, item 1 dials the mobile and item 0 dials the landline 6003.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("tel:13800000003", shadowOf(w).getNextStartedActivity().getData().toString());
        tap(vp.findViewById(R.id.ivCall));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:6003", shadowOf(w).getNextStartedActivity().getData().toString());
        tap(vp.findViewById(R.id.ivMsg));
        assertEquals("smsto:13800000003", shadowOf(w).getNextStartedActivity().getData().toString());
        String[] shown = {"客户回访纪要", "整理报价单", "获得表扬信"};
        // Pages 1 to 3 are the dailies, tasks and timeline, and shown[t - 1] holds the seeded text
        // each page must show. For t = 2 that is "整理报价单". text is a per-iteration local so the
        // lambda can capture it.
        for (int t = 1; t <= 3; t++) {
            vp.setCurrentItem(t);
            String text = shown[t - 1];
            waitFor(() -> String.join("|", texts(vp)).contains(text));
        }
    }

    @Test
    public void theOtherPickersReturnWhatTheirCallersRead() {
        login("zhangsan", "123456");
        Activity a = start(CompanySelectActivity.class, null);
        // The unfiltered list is awaited before typing, so the filter is applied to loaded data.
        row(a, "远方贸易有限公司");
        type(a, R.id.filter_edit, "远方");
        row(a, "远方贸易有限公司").performClick();
        assertEquals("2|远方贸易有限公司|示例省东城市商业街18号", extras(a, "id", "name", "address"));
        // LargeId "1" selects the large category whose small categories are listed, and 回访 is one
        // of them.
        a = start(CateGorySmallListActivity.class, intent(CateGorySmallListActivity.class, "LargeId", "1"));
        row(a, "回访").performClick();
        assertEquals("2|回访|已合作客户回访", extras(a, "id", "name", "desc"));
        Activity c = start(CompanyListActivity.class, null);
        row(c, "远方贸易有限公司");
        // A filter that matches nothing leaves a single prompt row. Clicking its first child asks
        // for a company name by hand.
        type(c, R.id.filter_edit, "没有这家");
        waitFor(() -> texts(c.findViewById(R.id.recycleview)).contains("没有找到数据，点击手动添加"));
        ((android.view.ViewGroup) row(c, "没有找到数据，点击手动添加")).getChildAt(0).performClick();
        reply(ShadowDialog.getLatestDialog(), "新开公司");
        // The id extra comes back as an empty string. An absent extra would instead have been
        // joined as "null".
        assertEquals("|新开公司", extras(c, "id", "name"));
    }

    /**
     * kv holds alternating keys and values; an odd count throws on kv[i + 1]. For example,
     * ("desc", "x", "duration", "2") is encoded as desc=x&duration=2, with no '&' before the first
     * pair.
     */
    private static void post(String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", UserInfoKeeper.getToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes next() return the whole response body in one token.
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The server reports success as the string "1" in the code field, and the body becomes the
        // failure message.
        assertTrue(reply, reply.contains("\"code\":\"1\""));
    }

    private static Intent intent(Class<?> type, String... kv) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        // Each pair of kv becomes a string extra; an odd count throws on kv[k + 1].
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    /** The picker's result extras joined with "|". */
    private static String extras(Activity a, String... keys) {
        String out = "";
        // A key the picker did not set is joined as "null". For example, keys id and name with
        // only name="甲" set give "null|甲".
        for (int k = 0; k < keys.length; k++) out += (k == 0 ? "" : "|") + shadowOf(a).getResultIntent().getStringExtra(keys[k]);
        return out;
    }

    private static AlertDialog dupDialog(String title) {
        // Polls until the newest alert dialog is showing and its window contains the title,
        // because the dialog appears only after the server's duplicate check.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(title));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void reply(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.dialog_reply_etContent)).setText(text);
        d.findViewById(R.id.dialog_reply_llBtnReply).performClick();
        settle();
    }

    /** A click, then the main looper runs (the bound views ignore a second click until it has). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Idling the main looper runs whatever the menu handler posted before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(Activity from, int field, Class<? extends Activity> type, String name) {
        click(from, field);
        Activity p = next(from, type);
        row(p, name).performClick();
        // Choosing a row must finish the picker.
        assertTrue(p.isFinishing());
        // The picker's launch intent is passed as the request, so the caller's onActivityResult
        // receives the result of the request it made.
        shadowOf(from).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    private static <T extends Activity> T tile(MainActivity main, String name, Class<T> type) {
        // The Work tab's fragment holds a RecyclerView of tiles; the tile row's ll_mainmode is the
        // clickable part.
        View rows = tab(main, Constant.ChangeHomeTabTo.WORK).getView().findViewById(R.id.recycleview);
        row((RecyclerView) rows, name).findViewById(R.id.ll_mainmode).performClick();
        return next(main, type);
    }

    /** The row of the activity's list holding the text, once it shows. */
    private static View row(Activity a, String text) {
        // A one-element array lets the polled lambda hand the row it found back out.
        View[] found = new View[1];
        waitFor(() -> (found[0] = row((RecyclerView) a.findViewById(R.id.recycleview), text)) != null);
        return found[0];
    }

    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // A row far down the list has no view holder until it is scrolled into view and the
            // looper has run a layout pass.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && texts(h.itemView).contains(text)) return h.itemView;
        }
        // null means no row matched yet, and the Activity overload keeps polling.
        return null;
    }
}
