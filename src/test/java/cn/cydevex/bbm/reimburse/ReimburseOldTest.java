package cn.cydevex.bbm.reimburse;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.reimburse.ReimburseListActivity;
import cn.cydevex.bbm.ui.reimburse.TravelReimDetailActivity;

import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.row;
import static org.junit.Assert.assertTrue;

/** The older travel claims (records 501 and 502 of the server's data, by 张三). */
public class ReimburseOldTest extends AppTestBase {

    @Test
    public void myOldTravelClaimOpensAndALongPressVoidsIt() {
        login("zhangsan", "123456");
        ReimburseListActivity list = list();
        row(list, "单号：501").performClick();
        TravelReimDetailActivity d = next(list, TravelReimDetailActivity.class);
        waitFor(() -> texts(d.findViewById(R.id.hlTotalCount)).contains("￥450元"));
        assertTrue(texts(d.findViewById(R.id.hlRemark)).contains("东城拜访客户"));
        row(list, "单号：501").findViewById(R.id.llParent).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitForToast("已作废");
        waitFor(() -> texts(row(list, "单号：501")).contains("状态：已作废"));
    }

    @Test
    public void theAdminPassesAnOldTravelClaim() {
        login("admin", "admin123");
        TravelReimDetailActivity d = start(TravelReimDetailActivity.class, new Intent().putExtra("id", "502"));
        waitFor(() -> texts(d.findViewById(R.id.hlTotalCount)).contains("￥380元"));
        assertTrue(d.findViewById(R.id.llCheckView).isShown());
        type(d, R.id.etRemark2, "同意");
        click(d, R.id.btnAccept);
        waitForToast("审核通过");
        login("zhangsan", "123456");
        assertTrue(texts(row(list(), "单号：502")).contains("状态：初审通过"));
    }

    /** The list as the work tab's code opens it (its case 5). */
    private static ReimburseListActivity list() {
        return start(ReimburseListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReimburseListActivity.class)
                .putExtra("pageType", 2).putExtra("my", "1").putExtra("Title", "差旅申请列表"));
    }
}
