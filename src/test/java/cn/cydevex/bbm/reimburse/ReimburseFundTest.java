/*
 * Drives the petty-cash screens end to end through the UI. An applicant opens the petty-cash list
 * from a main-screen tile, files a request through the list's fab, then edits and withdraws it. An
 * approver finds the pending count in the shared bubble data, is refused a void without a reason,
 * and then passes the request. Row lookup, amount entry, approver picking, reasons and saving come
 * statically from ReimburseClaimTest, while sign-in, screen hand-off and waits come from
 * AppTestBase. Each step waits on a visible view or a toast before the next, because the screens
 * fill in asynchronously.
 */
package cn.cydevex.bbm.reimburse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.circle.Bubble;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.reimburse.CashFundAdoptActivity;
import cn.cydevex.bbm.ui.reimburse.CashFundDetailActivity;
import cn.cydevex.bbm.ui.reimburse.CashStandByListActivity;
import cn.cydevex.bbm.ui.reimburse.RimburseTypeActivity;

import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.adoptor;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.amount;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.edit;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.reason;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.row;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.save;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Petty cash (备用金): apply, edit, withdraw, and its approval. */
public class ReimburseFundTest extends AppTestBase {

    @Test
    public void pettyCashIsAppliedForEditedAndWithdrawn() {
        CashStandByListActivity list = funds(login("zhangsan", "123456"), "我的报销");
        apply(list, "300");
        // Opening the row reuses the same detail screen that creates requests, here loaded with
        // the existing record.
        row(list, "申请备用金：300元").performClick();
        CashFundDetailActivity d = next(list, CashFundDetailActivity.class);
        // The drop-view section turns visible only after the record has loaded, so the edit waits
        // until then.
        waitFor(() -> d.findViewById(R.id.llDropView).getVisibility() == View.VISIBLE);
        amount(d, R.id.igCount, "350");
        save(d);
        waitForToast("修改成功");
        // The row's label follows the saved amount, so finding it with 350 shows the edit reached
        // the list.
        row(list, "申请备用金：350元").performClick();
        CashFundDetailActivity w = next(list, CashFundDetailActivity.class);
        waitFor(() -> w.findViewById(R.id.llDropView).getVisibility() == View.VISIBLE);
        // Withdrawing uses the drop button with a reason, and the row stays in the list with a
        // voided status.
        reason(w, R.id.btnDrop, "不用了");
        waitForToast("已作废");
        waitFor(() -> texts(row(list, "申请备用金：350元")).contains("已作废"));
    }

    @Test
    public void theApproverNeedsAReasonToVoidAndPassesThePettyCash() {
        apply(funds(login("zhangsan", "123456"), "我的报销"), "500");
        MainActivity main = login("lisi", "123456");
        // The bubble data arrives asynchronously after sign-in, so this waits until it reports one
        // fund awaiting approval.
        waitFor(() -> DataHandle.getIns().getBubble() != null && DataHandle.getIns().getBubble().getData().getFundToBeAdopt() == 1);
        Bubble.DataBean b = DataHandle.getIns().getBubble().getData();
        // The all-pending total must equal the three claim counts plus the one fund, so funds are
        // counted in it; with claim counts 0, 0 and 0 the total must be 1.
        assertEquals(b.getReimToBeAdopt1() + b.getReimToBeAdopt2() + b.getReimToBeAdopt3() + 1, b.getReimToBeAdoptAll());
        CashStandByListActivity review = funds(main, "审核报销");
        waitForToast("总共为您找到1条待审核数据");
        row(review, "申请备用金：500元").performClick();
        CashFundAdoptActivity a = next(review, CashFundAdoptActivity.class);
        waitFor(() -> texts(a.findViewById(R.id.kvRemark)).contains("备用"));
        // An empty reason is rejected with a toast, which leaves the request open for the accept
        // below.
        reason(a, R.id.btnDrop, "");
        waitForToast("请输入作废原因");
        click(a, R.id.btnAccept);
        // Accepting opens a dialog whose edit text is prefilled with the request's remark; button1
        // is its positive button.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("备用", edit(d.getWindow().getDecorView()).getText().toString());
        d.findViewById(android.R.id.button1).performClick();
        waitForToast("成功");
        CashStandByListActivity mine = funds(login("zhangsan", "123456"), "我的报销");
        assertTrue(texts(row(mine, "申请备用金：500元")).contains("初审通过"));
        row(mine, "申请备用金：500元").performClick();
        CashFundAdoptActivity shown = next(mine, CashFundAdoptActivity.class);
        // The approver's entry must appear in the history, while the second-review row must be
        // absent, so only one approval stage was recorded.
        row(shown, "李四");
        assertNull(row((RecyclerView) shown.findViewById(R.id.recycleview), "复审"));
    }

    /** The list's fab: amount, approver 李四, account and reason, save. */
    private static void apply(CashStandByListActivity list, String sum) {
        click(list, R.id.fab);
        CashFundDetailActivity d = next(list, CashFundDetailActivity.class);
        amount(d, R.id.igCount, sum);
        adoptor(d, R.id.igObj, "李四");
        type(d, R.id.etAccount, "6222 0000 1111");
        type(d, R.id.etContent, "备用");
        save(d);
        // Waiting for the submit toast and then finding the new row confirms the list refreshed
        // before callers continue.
        waitForToast("提交成功");
        row(list, "申请备用金：" + sum + "元");
    }

    /**
     * Opens a main tile's type screen, taps the petty-cash row's llParent layout rather than the
     * row itself, and returns the list that starts.
     */
    private static CashStandByListActivity funds(MainActivity main, String tile) {
        RimburseTypeActivity types = tile(main, tile, RimburseTypeActivity.class);
        // On the review tile, the petty-cash row must show a count containing 1, matching the
        // single request the approval test files.
        if (tile.equals("审核报销")) assertTrue(texts(row(types, "备用金")).contains("1"));
        row(types, "备用金").findViewById(R.id.llParent).performClick();
        return next(types, CashStandByListActivity.class);
    }
}
