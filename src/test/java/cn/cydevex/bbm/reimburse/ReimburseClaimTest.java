/*
 * Tests expense claims of both kinds through the work tab: creating, listing, showing, editing,
 * approving, refusing and voiding. Many of the static helpers are shared with the other tests of
 * this package. create fills the claim form in its required order and returns the "：amount元" text
 * its list row shows, and row then finds that row by scrolling the list. The detail and review
 * screens are reached either through a row click followed by detail, or by starting
 * ReimburseDetailActivity with the number that after() reads from the row. Several tests change
 * the signed-in user partway through, and made() deliberately leaves the approver signed in.
 */
package cn.cydevex.bbm.reimburse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.common.AdoptorListActivity;
import cn.cydevex.bbm.ui.reimburse.CreateReimburseActivity;
import cn.cydevex.bbm.ui.reimburse.ReimburseDetailActivity;
import cn.cydevex.bbm.ui.reimburse.RimburseTypeActivity;
import cn.cydevex.bbm.ui.reimburse.TicketReimListActivity;
import cn.cydevex.mlibrary.view.ItemGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expense claims (先票/后票) from the work tab; the helpers serve the other tests of this package. */
public class ReimburseClaimTest extends AppTestBase {

    @Test
    public void myClaimIsCreatedFromTheWorkTileListedShownAndEdited() {
        TicketReimListActivity list = claims(login("zhangsan", "123456"), "我的报销", "先票报销");
        // create returns "：66元", which finds the new row, and the claim number follows "单号：" in
        // it.
        View made = row(list, create(list, "66"));
        String id = after(made, "单号：");
        ReimburseDetailActivity shown = start(ReimburseDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(shown.findViewById(R.id.kvStatus)).contains("未处理"));
        // The detail screen shows the amount as ￥66元 while the claim is unprocessed.
        assertTrue(texts(shown.findViewById(R.id.kvCount)).contains("￥66元"));
        made.performClick();
        CreateReimburseActivity c = detail(list);
        // The row opens the form in edit mode, showing the first management name picked at
        // creation.
        assertEquals("交通费", c.<ItemGroup>findViewById(R.id.igManName).getText());
        amount(c, R.id.igCount, "67");
        click(c, R.id.btnSave);
        waitForToast("修改成功");
        // After the edit, the row text "交通费：67元" carries the new amount and the same unprocessed
        // status.
        String row = String.join("|", texts(row(list, "交通费：67元")));
        assertTrue(row, row.contains("未处理"));
    }

    @Test
    public void theApproverSeesTheBadgesAndCountAndPassesTheClaim() {
        String sum = create(claims(login("zhangsan", "123456"), "我的报销", "后票报销"), "55");
        MainActivity main = login("lisi", "123456");
        // The approver's pending count for this kind of claim lives in the shared DataHandle
        // singleton once the bubble reply is in; exactly one pending claim is expected.
        waitFor(() -> DataHandle.getIns().getBubble() != null && DataHandle.getIns().getBubble().getData().getReimToBeAdopt2() == 1);
        RimburseTypeActivity types = tile(main, "审核报销", RimburseTypeActivity.class);
        // The type list shows the same count, 1, on its row.
        assertTrue(texts(row(types, "后票报销")).contains("1"));
        row(types, "后票报销").findViewById(R.id.llParent).performClick();
        TicketReimListActivity review = next(types, TicketReimListActivity.class);
        waitForToast("总共为您找到1条待审核数据");
        row(review, sum).performClick();
        CreateReimburseActivity c = detail(review);
        RecyclerView records = c.findViewById(R.id.recycleview);
        // The record list must be laid out, with a nonzero height, and must name the approver
        // before the decision is made.
        waitFor(() -> records.getHeight() > 0 && texts(records).contains("李四"));
        click(c, R.id.btnAccept);
        // button1 confirms the approval dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitForToast("成功");
        String row = String.join("|", texts(row(claims(login("zhangsan", "123456"), "我的报销", "后票报销"), sum)));
        // Signed in again as applicant, the claim shows as passing first review.
        assertTrue(row, row.contains("初审通过"));
        String refused = made(fresh("2"));
        // A second claim is refused on its detail screen with a reason, and its status then reads
        // voided.
        reason(shown(refused, "未处理"), R.id.btnRefuse, "票据不全");
        waitForToast("已作废");
        shown(refused, "已作废");
    }

    /** The number of a 后票 claim of 张三 for 李四, who is signed in after. */
    static String made(String amount) {
        // Opening the list as the applicant resets the sign-in, and the approver is signed in at
        // the end for the caller.
        TicketReimListActivity mine = claims(login("zhangsan", "123456"), "我的报销", "后票报销");
        String id = after(row(mine, create(mine, amount)), "单号：");
        login("lisi", "123456");
        return id;
    }

    /** The claim's detail screen once it shows the status. */
    static ReimburseDetailActivity shown(String id, String status) {
        ReimburseDetailActivity d = start(ReimburseDetailActivity.class, new Intent().putExtra("id", id));
        // Waits for the status text, so the screen's data has loaded when it is returned.
        waitFor(() -> texts(d.findViewById(R.id.kvStatus)).contains(status));
        return d;
    }

    @Test
    public void voidingNeedsAReasonTheStatusFilterFindsItAndItsCodeIsShared() {
        TicketReimListActivity list = claims(login("zhangsan", "123456"), "我的报销", "先票报销");
        row(list, create(list, "44")).performClick();
        CreateReimburseActivity c = detail(list);
        // An empty reason must be rejected with a toast before a real reason is given.
        reason(c, R.id.btnDrop, "");
        waitForToast("请输入作废原因");
        reason(c, R.id.btnDrop, "重复提交");
        waitForToast("已作废");
        waitFor(() -> texts(row(list, "交通费：44元")).contains("已作废"));
        // The filter controls are in the drawer's header view, not in the activity's content.
        View drawer = ((NavigationView) list.findViewById(R.id.nav_view)).getHeaderView(0);
        drawer.findViewById(R.id.sgAdopt).performClick();
        // Picks the eighth item of the status list as the filter.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        drawer.findViewById(R.id.btnSearch).performClick();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        // After the search no unprocessed row may remain, but the voided 44 claim must still be
        // listed.
        waitFor(() -> row(rv, "未处理") == null && row(rv, "交通费：44元") != null);
        row(list, "交通费：44元").performClick();
        CreateReimburseActivity v = detail(list);
        assertEquals("作废原因：重复提交", ((TextView) v.findViewById(R.id.tvDrop)).getText().toString());
        ((Toolbar) v.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        // Sharing copies text to the clipboard, built around the claim number shown in igId.
        String code = ((ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("【蜂后行为】分享张三的先票报销单￥X" + v.<ItemGroup>findViewById(R.id.igId).getText() + "￥X，复制这段文字后打开APP即可查看", code);
    }

    @Test
    public void theChoicesComeInOrderAndAnApproverAndAmountAreNeeded() {
        TicketReimListActivity list = claims(login("wangwu", "123456"), "我的报销", "先票报销");
        click(list, R.id.fab);
        CreateReimburseActivity c = next(list, CreateReimburseActivity.class);
        click(c, R.id.igManType);
        // Each picker refuses until the one before it is set: the category needs the unit, and the
        // name needs the category.
        assertEquals("请先选择报销单位", toast());
        choose(c, R.id.igCompany, 0);
        click(c, R.id.igManName);
        assertEquals("请先选择管理分类", toast());
        click(c, R.id.igTag);
        assertEquals("请先选择管理名称", toast());
        choose(c, R.id.igManType, 1);
        // Category 1 with its first name has no tags, so the tag picker says it may be skipped.
        choose(c, R.id.igManName, 0);
        click(c, R.id.igTag);
        waitForToast("该管理名称下没有标签，可不选");
        click(c, R.id.btnSave);
        // Saving checks the approver before the amount, so each missing field is reported in turn.
        waitForToast("请选择审核人");
        adoptor(c, R.id.igCheck, "李四");
        click(c, R.id.btnSave);
        waitForToast("请输入金额");
        // A failed check keeps the form open.
        assertFalse(c.isFinishing());
    }

    @Test
    public void anObjectNameFilterEndsWithItsTitleOnRefresh() {
        TicketReimListActivity mine = claims(login("zhangsan", "123456"), "我的报销", "后票报销");
        // The claim names 王总 as approver so its row is one the object-name filter can drop.
        String claim = create(mine, fresh("3"), "王总");
        row(mine, claim);
        amount(mine, R.id.sgObj, "无此对象");
        click(mine, R.id.btnSearch);
        settle();
        // A name that matches nothing leaves this claim out of the list.
        assertEquals(null, row((RecyclerView) mine.findViewById(R.id.recycleview), claim));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(mine.findViewById(R.id.swipeLayout), "mListener")).onRefresh();
        row(mine, claim);
    }

    static String create(TicketReimListActivity list, String amount) {
        // Defaults the approver to lisi.
        return create(list, amount, "李四");
    }

    /** The list's fab, unit / category / name / tag, amount, the approver, save; returns the row's "：amount元". */
    static String create(TicketReimListActivity list, String amount, String approver) {
        click(list, R.id.fab);
        CreateReimburseActivity c = next(list, CreateReimburseActivity.class);
        choose(c, R.id.igCompany, 0);
        choose(c, R.id.igManType, 0);
        choose(c, R.id.igManName, 0);
        choose(c, R.id.igTag, 0);
        amount(c, R.id.igCount, amount);
        adoptor(c, R.id.igCheck, approver);
        click(c, R.id.btnSave);
        waitForToast("提交成功");
        assertTrue(c.isFinishing());
        // For amount "66" this returns "：66元", which matches row text such as "交通费：66元".
        return "：" + amount + "元";
    }

    /** The rest of the row's text that starts with the prefix (a record's number). */
    static String after(View row, String prefix) {
        // Returns the rest of the first text that starts with the prefix: "单号：R7" with prefix
        // "单号：" gives "R7"; if no text starts with it, the error lists all the row's texts.
        for (String t : texts(row)) if (t.startsWith(prefix)) return t.substring(prefix.length());
        throw new AssertionError(prefix + " not in " + texts(row));
    }

    /** The claim screen the activity opened, once its detail is in. */
    static CreateReimburseActivity detail(Activity from) {
        CreateReimburseActivity c = next(from, CreateReimburseActivity.class);
        // igId becomes visible once the existing claim's data is loaded, which tells an edit
        // screen apart from an empty one.
        waitFor(() -> c.findViewById(R.id.igId).getVisibility() == View.VISIBLE);
        return c;
    }

    /**
     * Triggers the toolbar's save item as a menu tap would.
     */
    static void save(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
    }

    /** Types the amount into the input dialog the field opens. */
    static void amount(Activity a, int id, String amount) {
        click(a, id);
        // The latest dialog is taken as the one the tap opened, and its reply field and button are
        // reached by id.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_reply_etContent)).setText(amount);
        d.findViewById(R.id.dialog_reply_llBtnReply).performClick();
    }

    /** Taps the void button and confirms the reason dialog with the text. */
    static void reason(Activity a, int id, String text) {
        // The dialog open before the tap is kept so the wait can tell a new one from it.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        // Waits for a new dialog that contains an EditText, so a dialog still loading is never
        // filled.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView()).setText(text);
        d.findViewById(android.R.id.button1).performClick();
    }

    static EditText edit(View v) {
        // Depth-first, returning the first EditText found or null if there is none.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    static void adoptor(Activity a, int id, String name) {
        click(a, id);
        AdoptorListActivity pick = next(a, AdoptorListActivity.class);
        row(pick, name).performClick();
        // Hands the picker's result to the form as its activity result with RESULT_OK.
        shadowOf(a).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }

    /** The dialog the field opens once the screen has its list (loaded when it starts). */
    static AlertDialog dialog(Activity a, int id) {
        // The latest alert dialog before the taps is kept so a new one can be recognized.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> {
            // Taps again on each poll until a new dialog appears, since the field's list loads
            // when the screen starts.
            click(a, id);
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the field and picks the item of the list dialog it opens (once the reply is in). */
    static void choose(Activity a, int id, int item) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, id);
        // The dialog must be new and showing before its item is clicked.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static TicketReimListActivity claims(MainActivity main, String tile, String kind) {
        // A work tile opens the claim-type list, whose row for the kind opens that kind's claims.
        RimburseTypeActivity types = tile(main, tile, RimburseTypeActivity.class);
        row(types, kind).findViewById(R.id.llParent).performClick();
        return next(types, TicketReimListActivity.class);
    }

    static <T extends Activity> T tile(MainActivity main, String name, Class<T> type) {
        View rows = tab(main, Constant.ChangeHomeTabTo.WORK).getView().findViewById(R.id.recycleview);
        // The tile row is matched by its title and tapped through its ll_mainmode container.
        row((RecyclerView) rows, name).findViewById(R.id.ll_mainmode).performClick();
        return next(main, type);
    }

    /** The row of the activity's list holding the text, once it shows. */
    static View row(Activity a, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            // Accepts a list with either id, recycleview or recyclerView, as screens differ, and
            // keeps polling until the list exists and a row matches.
            View rv = a.findViewById(R.id.recycleview) != null ? a.findViewById(R.id.recycleview) : a.findViewById(R.id.recyclerView);
            return rv != null && (found[0] = row((RecyclerView) rv, text)) != null;
        });
        return found[0];
    }

    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            // Scrolling and idling binds each position, so the whole adapter is searched and not
            // just the visible rows.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Texts are joined with "|" for a substring match; the first match in adapter order is
            // returned, null if none.
            if (h != null && String.join("|", texts(h.itemView)).contains(text)) return h.itemView;
        }
        return null;
    }
}
