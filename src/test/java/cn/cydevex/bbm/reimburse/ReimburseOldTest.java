/*
 * Checks the older claim screens against records already in the server's data. It starts a list
 * directly with a page type, opens its detail screens, voids a claim by long press, and has the
 * admin account approve claims. The list helper builds the intent itself, and each assertion waits
 * for fetched text to appear before reading it.
 */
package cn.cydevex.bbm.reimburse;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.reimburse.ReimburseDetailActivity;
import cn.cydevex.bbm.ui.reimburse.ReimburseListActivity;
import cn.cydevex.bbm.ui.reimburse.TravelReimDetailActivity;

import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.row;
import static org.junit.Assert.assertTrue;

/** The older travel claims (records 501 and 502 of the server's data, by 张三). */
public class ReimburseOldTest extends AppTestBase {

    @Test
    public void myOldTravelClaimOpensAndALongPressVoidsIt() {
        login("zhangsan", "123456");
        // Type 2 lists the travel claims; type 1 is used further down for claim 503.
        ReimburseListActivity list = list(2);
        row(list, "单号：501").performClick();
        TravelReimDetailActivity d = next(list, TravelReimDetailActivity.class);
        // The total fills in once the detail loads, so the remark is read only after it shows 450.
        waitFor(() -> texts(d.findViewById(R.id.hlTotalCount)).contains("￥450元"));
        assertTrue(texts(d.findViewById(R.id.hlRemark)).contains("东城拜访客户"));
        // A long press on the row's inner layout raises a confirm dialog; button1 is its positive
        // button.
        row(list, "单号：501").findViewById(R.id.llParent).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitForToast("已作废");
        // The list refreshes in place, so the same row now reads voided.
        waitFor(() -> texts(row(list, "单号：501")).contains("状态：已作废"));
        ReimburseListActivity other = list(1);
        row(other, "单号：503").performClick();
        ReimburseDetailActivity o = next(other, ReimburseDetailActivity.class);
        waitFor(() -> texts(o.findViewById(R.id.kvCount)).contains("￥86元"));
        assertTrue(texts(o.findViewById(R.id.kvManName)).contains("交通费"));
    }

    @Test
    public void theAdminPassesAnOldTravelClaim() {
        login("admin", "admin123");
        // The screen is started by record id, so the admin needs no list navigation to reach it.
        TravelReimDetailActivity d = start(TravelReimDetailActivity.class, new Intent().putExtra("id", "502"));
        waitFor(() -> texts(d.findViewById(R.id.hlTotalCount)).contains("￥380元"));
        // The check section, which holds the second remark field, must be shown for the admin.
        assertTrue(d.findViewById(R.id.llCheckView).isShown());
        type(d, R.id.etRemark2, "同意");
        click(d, R.id.btnAccept);
        waitForToast("审核通过");
        ReimburseDetailActivity o = start(ReimburseDetailActivity.class, new Intent().putExtra("id", "503"));
        // The accept button appears once the record loads, and confirming its dialog finishes the
        // screen.
        waitFor(() -> o.findViewById(R.id.btnAccept).isShown());
        click(o, R.id.btnAccept);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(o::isFinishing);
        login("zhangsan", "123456");
        // Seen from the owner's side, both claims now read first-stage approval.
        assertTrue(texts(row(list(2), "单号：502")).contains("状态：初审通过"));
        assertTrue(texts(row(list(1), "单号：503")).contains("状态：初审通过"));
    }

    /** The list as the work tab's code opens it (its case 5, type 2); type 1 lists the other old claims. */
    private static ReimburseListActivity list(int type) {
        // The list is started with an explicit component and its extras, since the screen takes
        // its page type and title from them.
        return start(ReimburseListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReimburseListActivity.class)
                .putExtra("pageType", type).putExtra("my", "1").putExtra("Title", "差旅申请列表"));
    }
}
