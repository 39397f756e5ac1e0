/*
 * Exercises the travel-claim form. The first test picks two calendar days, a company and a subsidy
 * standard, enters two amounts, and checks the total the screen shows. It then edits that total
 * and has it approved. The second test checks that a bare decimal point is refused without
 * disturbing the total. Helpers shared with the claim tests open the list, fill amounts, open
 * dialogs and pick the approver, while day taps the custom calendar with synthesized touch events.
 */
package cn.cydevex.bbm.reimburse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.reimburse.CreateTravelReimActivity;
import cn.cydevex.bbm.ui.reimburse.TicketReimListActivity;
import cn.cydevex.bbm.util.view.CalendarView;

import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.adoptor;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.amount;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.claims;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.dialog;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.row;
import static cn.cydevex.bbm.reimburse.ReimburseClaimTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel claims: days, unit, subsidy standard, traffic and lodging, and the total the screen computes. */
public class ReimburseTravelTest extends AppTestBase {

    @Test
    public void aTravelClaimTotalsDaysSubsidyTrafficAndLodgingAndIsEditedAndPassed() {
        TicketReimListActivity list = claims(login("zhangsan", "123456"), "我的报销", "差旅报销");
        click(list, R.id.fab);
        CreateTravelReimActivity t = next(list, CreateTravelReimActivity.class);
        // Tapping the date item shows the calendar; the two taps then select days in columns 1 and
        // 2 of the third week.
        click(t, R.id.igDate);
        day(t, 1);
        day(t, 2);
        // The company dialog is a plain list dialog clicked through its shadow, while the standard
        // dialog holds its own ListView, so its item click is performed directly.
        shadowOf(dialog(t, R.id.igCompany)).clickOnItem(0);
        ((ListView) dialog(t, R.id.igStaType).findViewById(R.id.listview)).performItemClick(null, 0, 0);
        amount(t, R.id.igTrcCount, "50");
        amount(t, R.id.igStaCount, "200");
        // The entered amounts 50 and 200 make 250, so the other 200 of the 450 total comes from
        // the chosen days and standard.
        assertEquals("总金额：450.0元", ((TextView) t.findViewById(R.id.tv_total)).getText().toString());
        adoptor(t, R.id.igCheck, "李四");
        save(t);
        waitForToast("提交成功");
        // The list row shows the total without decimals, unlike the form's 450.0.
        row(list, "差旅报销：450元").performClick();
        CreateTravelReimActivity e = next(list, CreateTravelReimActivity.class);
        waitFor(() -> ((TextView) e.findViewById(R.id.tv_total)).getText().toString().equals("总金额：450.0元"));
        // Raising the first amount from 50 to 80 lifts the total by 30 to 480, which the list row
        // and the reviewer's form then show.
        amount(e, R.id.igTrcCount, "80");
        save(e);
        waitForToast("修改成功");
        row(list, "差旅报销：480元");
        TicketReimListActivity review = claims(login("lisi", "123456"), "审核报销", "差旅报销");
        row(review, "差旅报销：480元").performClick();
        CreateTravelReimActivity a = next(review, CreateTravelReimActivity.class);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_total)).getText().toString().equals("总金额：480.0元"));
        // Accepting asks for confirmation; button1 is the positive button.
        click(a, R.id.btnAccept);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitForToast("成功");
        assertTrue(texts(row(claims(login("zhangsan", "123456"), "我的报销", "差旅报销"), "差旅报销：480元")).contains("初审通过"));
    }

    @Test
    public void aFeeOfOnlyAPointIsAskedForAgainAndTheTotalKept() {
        TicketReimListActivity list = claims(login("zhangsan", "123456"), "我的报销", "差旅报销");
        click(list, R.id.fab);
        CreateTravelReimActivity t = next(list, CreateTravelReimActivity.class);
        amount(t, R.id.igTrcCount, "50");
        // The total is captured after a valid amount, so the invalid entry can be compared against
        // it.
        String total = ((TextView) t.findViewById(R.id.tv_total)).getText().toString();
        // A lone point is not a number, so the form toasts a prompt and keeps the previous total.
        amount(t, R.id.igTrcCount, ".");
        assertEquals("请输入金额", toast());
        assertEquals(total, ((TextView) t.findViewById(R.id.tv_total)).getText().toString());
    }

    /** Taps the day in the given column of the calendar's third week. */
    private static void day(Activity a, int column) {
        // The calendar is treated as a grid with seven equal columns; x is the centre of the
        // column, and y is 3.1 times height/6.6. For example, width 700 and column 1 give x = 100
        // × 1.5 = 150, and height 660 gives y = 100 × 3.1 = 310.
        CalendarView cal = a.findViewById(R.id.calendarView);
        float x = cal.getWidth() / 7f * (column + 0.5f), y = cal.getHeight() / 6.6f * 3.1f;
        // Down and up share one timestamp and one position, so the view receives a tap with no
        // movement.
        long now = SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
