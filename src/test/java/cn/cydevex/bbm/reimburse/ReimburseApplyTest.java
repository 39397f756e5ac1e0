/*
 * Tests other applications from the applicant's list to the approver's decision and back. One test
 * opens the application from the approver's message center, approves it, and copies it from the
 * applicant's approved tab; the other edits it on the detail screen and refuses it from the review
 * list. Lists open directly through start with a pageTab extra, and row, dialog, amount, adoptor
 * and save come from ReimburseClaimTest. settle() runs between steps where a reply to an earlier
 * screen must arrive before the next screen opens.
 */
package cn.cydevex.bbm.reimburse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.message.InfoCenterActivity;
import cn.cydevex.bbm.ui.reimburse.OtherApplyActivity;
import cn.cydevex.bbm.ui.reimburse.OtherApplyDetailActivity;
import cn.cydevex.bbm.ui.reimburse.OtherApplyListActivity;
import cn.cydevex.bbm.ui.reimburse.OtherToApplyActivity;
import cn.cydevex.mlibrary.view.ItemGroup;

import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.adoptor;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.after;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.amount;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.dialog;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.row;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Other applications (其他申请): the message, approval, copy, the list and the detail screen the work tab's code opens. */
public class ReimburseApplyTest extends AppTestBase {

    @Test
    public void anApplicationOpenedFromAMessageIsApprovedAndThenCopied() {
        String reason = fresh("买打印机");
        login("zhangsan", "123456");
        // The application is made while signed in as the applicant, with lisi as approver.
        apply(list("1"), reason);
        MainActivity main = login("lisi", "123456");
        click(main, R.id.ivNotice);
        InfoCenterActivity info = next(main, InfoCenterActivity.class);
        row(info, "张三的申请待您审核").findViewById(R.id.llParent).performClick();
        OtherToApplyActivity a = next(info, OtherToApplyActivity.class);
        waitFor(() -> a.findViewById(R.id.llCheckView).getVisibility() == View.VISIBLE);
        assertTrue(texts(a.findViewById(R.id.kvContent)).contains(reason));
        click(a, R.id.btnAccept);
        // The toast reports the number of records approved, here one.
        waitForToast("已通过1条");
        login("zhangsan", "123456");
        OtherApplyListActivity mine = list("1");
        // The tab switch waits for the first load to finish, so its reply cannot overwrite the
        // approved tab's list.
        waitFor(() -> !((SwipeRefreshLayout) mine.findViewById(R.id.swipeLayout)).isRefreshing());
        ((ViewGroup) mine.findViewById(R.id.tlTab)).getChildAt(1).performClick();
        settle();
        row(mine, reason).performClick();
        OtherToApplyActivity done = next(mine, OtherToApplyActivity.class);
        waitFor(() -> texts(done.findViewById(R.id.tvStatus)).contains("状态：已通过"));
        // Only an approved application offers the copy action.
        assertTrue(done.findViewById(R.id.tvCopy).isShown());
        click(done, R.id.tvCopy);
        OtherApplyActivity copy = next(done, OtherApplyActivity.class);
        // The copy opens a new form with the original's type already set.
        assertEquals("采购申请", copy.<ItemGroup>findViewById(R.id.igType).getText());
        save(copy);
        waitForToast("提交成功");
        // The submit also refreshes the open list through the screens' shared static handler: let
        // that reply land before another list screen opens.
        settle();
        OtherApplyListActivity after = list("1");
        waitFor(() -> texts(row(after, reason)).contains("待审核"));
    }

    @Test
    public void theReviewListRefusesAndTheDetailScreenUpdates() {
        login("zhangsan", "123456");
        OtherApplyListActivity mine = list("1");
        // apply returns the application's number, which the detail screen takes as its id extra.
        String id = apply(mine, "刻公章");
        OtherApplyDetailActivity d = start(OtherApplyDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> "刻公章".equals(((EditText) d.findViewById(R.id.etContent)).getText().toString()));
        type(d, R.id.etContent, "刻合同章");
        save(d);
        waitForToast("修改成功");
        // The list opened earlier must show the edited reason.
        row(mine, "刻合同章");
        login("lisi", "123456");
        OtherApplyListActivity review = list("2");
        row(review, "刻合同章").performClick();
        OtherToApplyActivity a = next(review, OtherToApplyActivity.class);
        waitFor(() -> a.findViewById(R.id.llCheckView).getVisibility() == View.VISIBLE);
        click(a, R.id.btnRefuse);
        waitForToast("已作废1条");
        // Checks the bound rows once per poll, so the wait ends only when no row with the reason
        // is left in the review list.
        waitFor(() -> row((RecyclerView) review.findViewById(R.id.recycleview), "刻合同章") == null);
    }

    /** The list's fab: type 采购申请, amount, approver 李四, reason, save; returns the new application's number. */
    private static String apply(OtherApplyListActivity list, String reason) {
        click(list, R.id.fab);
        OtherApplyActivity a = next(list, OtherApplyActivity.class);
        ((ListView) dialog(a, R.id.igType).findViewById(R.id.listview)).performItemClick(null, 0, 0);
        amount(a, R.id.igMoney, "800");
        adoptor(a, R.id.igObj, "李四");
        type(a, R.id.etContent, reason);
        save(a);
        waitForToast("提交成功");
        // Reads the number that follows "编号：" in the new row.
        return after(row(list, reason), "编号：");
    }

    /** The list of other applications as the work tab's code opens it (tab "1" mine, "2" to review). */
    private static OtherApplyListActivity list(String pageTab) {
        // pageTab "1" opens the applicant's own list and "2" the approver's list.
        return start(OtherApplyListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherApplyListActivity.class).putExtra("pageTab", pageTab));
    }
}
