/*
 * Drives the task screens under Robolectric the way a user would: the plan tab's calendar and fab
 * menu, creating tasks, the personal and company task lists, stages with their related dailies,
 * and finishing, ending or rejecting a task. Each test signs in through the base class, then moves
 * between screens by taking the next started intent from the current activity and building that
 * activity with Robolectric. Screens that return a result get it handed back with receiveResult.
 * Server replies arrive later, so checks poll with waitFor over views, dialogs and toasts. The
 * private helpers at the bottom build on each other: create fills the add screen, newTask wraps it
 * and opens the detail, and addStage and relate work on that detail.
 */
package cn.cydevex.bbm.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.fragment.TaskFragment;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.util.HttpDialog;
import cn.cydevex.bbm.ui.dailytask.AddDailyActivity;
import cn.cydevex.bbm.ui.dailytask.TaskCompareActivity;
import cn.cydevex.bbm.ui.plan.AddStepActivity;
import cn.cydevex.bbm.ui.plan.AddTaskActivity;
import cn.cydevex.bbm.ui.plan.ExtTaskDetailActivity;
import cn.cydevex.bbm.ui.plan.MyTaskListActivity;
import cn.cydevex.bbm.ui.plan.NewExtTaskDatailActivity;
import cn.cydevex.bbm.ui.plan.TaskOpenListActivity;
import cn.cydevex.bbm.ui.plan.TaskRelateDailyListActivity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static cn.cydevex.bbm.httputil.Constant.ChangeHomeTabTo.PLAN;
import static cn.cydevex.bbm.httputil.Constant.ChangeHomeTabTo.RANKS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task jobs: the plan tab, new tasks, the task lists, stages and their dailies, a task's end. */
public class TaskJobsTest extends AppTestBase {

    @Test
    public void planTabMarksTaskDaysListsThePickedDayAndItsMenuOpensTheScreens() {
        MainActivity main = login("wangwu", "123456");
        TaskFragment plan = tab(main, PLAN);
        // The fab is taken as the second child of the fragment's root, so reordering that layout
        // breaks every menu step here.
        View fab = ((ViewGroup) plan.getView()).getChildAt(1);
        assertEquals(AddTaskActivity.class.getName(), menu(main, fab, "添加任务").getComponent().getClassName());
        Intent search = menu(main, fab, "搜索任务");
        assertEquals(TaskOpenListActivity.class.getName(), search.getComponent().getClassName());
        // Only checks that the search screen starts from the menu's intent; nothing on it is
        // asserted.
        Robolectric.buildActivity(TaskOpenListActivity.class, search).setup();
        Intent schedule = menu(main, fab, "任务进度");
        assertEquals(TaskCompareActivity.class.getName(), schedule.getComponent().getClassName());
        final TaskCompareActivity mine = Robolectric.buildActivity(TaskCompareActivity.class, schedule).setup().get();
        // The schedule screen must fill its executor field with the signed-in user's name once its
        // reply lands, which is why this polls.
        waitFor(() -> text(mine.findViewById(R.id.tvExector)).equals("王五"));

        // A week's task starting on a picked day two days on, with a stage ending the day after.
        Fragment cal = plan.getChildFragmentManager().getFragments().get(0);
        // cell pages the calendar to the day two days ahead and clicks it, so the add button below
        // starts the new task on that day.
        cell(cal.getView(), day(2)).performClick();
        cal.getView().findViewById(R.id.iv_btn0).performClick();
        AddTaskActivity add = next(main, AddTaskActivity.class);
        String title = fresh("日历任务");
        create(add, title, "王总", "王五");
        button(dialog("是否查看任务并添加阶段"), BUTTON_POSITIVE);
        addStage(next(add, NewExtTaskDatailActivity.class), "首个阶段");

        // Signing in again gives a new home whose calendar loads the marks for the task just made.
        final Fragment cal2 = calendar(login("wangwu", "123456"));
        final View view = cal2.getView();
        // The task starts on day 2 and runs a week, so its end mark sits on day 9 (2 + 7). The
        // stage mark sits on day 3, where addStage ends it.
        waitFor(() -> text(cell(view, day(9))).endsWith("任") && text(cell(view, day(3))).endsWith("止"));
        // Page 10 is scope 1, state tab 0 (the new-task list). With no day picked yet it shows
        // only the empty-data row.
        RecyclerView newTasks = list(cal2, 10);
        row(newTasks, "暂无数据");
        // The day is picked while the new-task page is off screen, and it lists that day on return.
        ViewPager pages = view.findViewById(R.id.vp_fragment);
        // Moving to page 3 and waiting for page 13's fragment puts the new-task page off screen
        // before the day is clicked.
        pages.setCurrentItem(3, false);
        list(cal2, 13);
        cell(view, day(2)).performClick();
        pages.setCurrentItem(0, false);
        row(newTasks, title);
        // Day 10 is after the task's end on day 9, so picking it must empty the task from the
        // list.
        cell(view, day(10)).performClick();
        gone(newTasks, title);
    }

    @Test
    public void calendarRepliesThatComeAfterTheHomeClosesAreDropped() throws Exception {
        login("wangwu", "123456");
        // The block opens the plan tab, which sends its calendar requests, then takes the home
        // through pause, stop and destroy. afterLateReplies must then report nothing for the test
        // to pass.
        assertNull(afterLateReplies(() -> {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            tab(c.get(), PLAN);
            c.pause().stop().destroy();
        }));
    }

    @Test
    public void createdTaskWithMeAsExecutorOpensForItsStages() {
        MainActivity main = login("zhangsan", "123456");
        View fab = ((ViewGroup) tab(main, PLAN).getView()).getChildAt(1);
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, menu(main, fab, "添加任务")).setup().get();
        // The signed-in user is the second of three executors, so the created task opens with its
        // stage hint.
        create(add, fresh("新建任务"), "李四", "张三", "王五");
        button(dialog("创建任务成功，是否查看任务并添加阶段？"), BUTTON_POSITIVE);
        NewExtTaskDatailActivity detail = next(add, NewExtTaskDatailActivity.class);
        dialog("该任务还没有阶段，请及时拆分阶段");
        // A week's task gives this stage-count hint on the detail.
        assertEquals("可拆分1-2个阶段", text(detail.findViewById(R.id.tvStepNum)));
    }

    @Test
    public void myTaskListShowsMyRunningTaskAndFiltersByPeriod() {
        MainActivity main = login("lisi", "123456");
        String title = fresh("我的任务");
        create(start(AddTaskActivity.class, null), title, "王总", "李四");
        // Declining the dialog keeps the test off the detail screen, so the list is reached from
        // the home.
        button(dialog("是否查看任务并添加阶段"), BUTTON_NEGATIVE);
        MyTaskListActivity list = myTasks(main);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycleview);
        // Segment 1 is the tab where the running task must show.
        segment(list.findViewById(R.id.segmentbtn), 1);
        row(rv, title);
        View drawer = ((NavigationView) list.findViewById(R.id.nav_view)).getHeaderView(0);
        drawer.findViewById(R.id.sgType).performClick();
        // The task was made with the week period, so a month filter must hide it.
        item(dialog("请选择周期"), "月任务");
        drawer.findViewById(R.id.btnSearch).performClick();
        gone(rv, title);
    }

    @Test
    public void myTaskListAsksForTheDepartmentBeforeTheType() {
        login("lisi", "123456");
        // Picking the task type with no department chosen must stop at a toast instead of opening
        // a picker.
        MyTaskListActivity list = start(MyTaskListActivity.class, null);
        ((NavigationView) list.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.sgTaskType).performClick();
        assertEquals("请先选择部门", toast());
    }

    @Test
    public void companyOverviewFiltersByDepartmentAndExecutor() {
        MainActivity main = login("admin", "admin123");
        String title = fresh("公司任务");
        // The approver and executor are other users, so the row appears only through the admin's
        // company overview.
        create(start(AddTaskActivity.class, null), title, "李四", "王五");
        waitForToast("创建任务成功");
        tab(main, RANKS);
        main.findViewById(R.id.tvTask).performClick();
        TaskCompareActivity compare = next(main, TaskCompareActivity.class);
        RecyclerView rv = (RecyclerView) compare.findViewById(R.id.recycleview);
        row(rv, title);
        click(compare, R.id.tvDep);
        item(dialog("请选择部门"), "技术部");
        // The task's people are outside the first department, so it disappears, and the second
        // brings it back.
        gone(rv, title);
        click(compare, R.id.tvDep);
        item(dialog("请选择部门"), "行政部");
        row(rv, title);
        // Picking the approver as executor hides the row, because the task's executor is someone
        // else.
        pick(compare, R.id.tvExector, "李四");
        gone(rv, title);
    }

    @Test
    public void stageTargetIsEditedAndADailyUnlinked() {
        login("zhangsan", "123456");
        String remark = fresh("阶段日报");
        writeDaily(remark);
        // The daily must exist before the stage so that relate can find it in the daily picker.
        final NewExtTaskDatailActivity detail = newTask(fresh("阶段任务"), "李四", "张三");
        addStage(detail, "第一阶段");
        relate(detail, remark);
        click(detail, R.id.llEditStep);
        edit(dialog("编辑阶段目标"), "改过的阶段");
        waitFor(() -> text(detail.findViewById(R.id.right_title)).equals("阶段目标：改过的阶段"));
        RecyclerView dailies = (RecyclerView) detail.findViewById(R.id.recycleview);
        // A long press on the row's parent layout asks to unlink. The dialog is matched by the end
        // of its question.
        row(dailies, remark).findViewById(R.id.llParent).performLongClick();
        button(dialog("的日报?"), BUTTON_POSITIVE);
        waitForToast("已取消关联");
        gone(dailies, remark);
    }

    @Test
    public void stageIsAddedFromTheNoStageHint() {
        login("wangwu", "123456");
        addStage(newTask(fresh("加阶段"), "李四", "王五"), "先做调研");
    }

    @Test
    public void stageNeedsItsTarget() {
        login("wangwu", "123456");
        // The stage screen is started directly with a task id and a window of today to a week on.
        // Saving with the target empty must only toast.
        AddStepActivity add = start(AddStepActivity.class,
                new Intent().putExtra("id", "1").putExtra("startDate", day(0)).putExtra("taskEndDate", day(7)));
        add.onMenuItemClick(new RoboMenuItem(R.id.save));
        assertEquals("请填写阶段目标", toast());
    }

    @Test
    public void myDailyIsRelatedToAStage() {
        login("lisi", "123456");
        String remark = fresh("关联日报");
        writeDaily(remark);
        NewExtTaskDatailActivity detail = newTask(fresh("关联任务"), "王总", "李四");
        addStage(detail, "整理资料");
        relate(detail, remark);
    }

    @Test
    public void relatingNoDailyShowsItsMessage() {
        login("lisi", "123456");
        // Finishing the picker with no box checked must only toast.
        click(start(TaskRelateDailyListActivity.class, new Intent().putExtra("taskPhaseId", "1")), R.id.tvSelectFinish);
        assertEquals("没有选择日报", toast());
    }

    @Test
    public void finishedAndEndedTasksMoveToTheirTabs() {
        MainActivity main = login("zhangsan", "123456");
        String done = fresh("完成任务"), ended = fresh("终止任务");
        // fabMenu waits for the task to load before opening its menu.
        fabMenu(newTask(done, "李四", "张三"), "完成任务");
        button(dialog("确认完成该任务吗？"), BUTTON_POSITIVE);
        waitForToast("任务已完成");
        fabMenu(newTask(ended, "李四", "张三"), "抢先结束");
        Dialog reason = dialog("个人放弃");
        reason.findViewById(R.id.tvGrfq).performClick();
        ((CompoundButton) reason.findViewById(R.id.stScore)).setChecked(false);
        assertEquals("不保留阶段分，得分0", text(reason.findViewById(R.id.tvScoreDesc)));
        button(reason, BUTTON_POSITIVE);
        waitForToast("任务已终止");

        MyTaskListActivity list = myTasks(main);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycleview);
        // Segment 2 holds finished tasks and must show the full score. Segment 3 holds ended ones
        // and must show zero.
        segment(list.findViewById(R.id.segmentbtn), 2);
        assertTrue(has(row(rv, done), "实得：5分"));
        segment(list.findViewById(R.id.segmentbtn), 3);
        assertTrue(has(row(rv, ended), "实得：0分"));
        final NewExtTaskDatailActivity open = openRow(list, rv, ended);
        // The ended task's detail must show the chosen reason once it reloads.
        waitFor(() -> text(open.findViewById(R.id.tvRefuse)).endsWith("原因：个人放弃"));
    }

    @Test
    public void approverRejectsATaskFromThePlanTab() {
        login("wangwu", "123456");
        String title = fresh("待审任务");
        newTask(title, "李四", "王五");
        // The task needs the approver's review, so the approver signs in to see it in the plan
        // tab's new-task tab.
        MainActivity main = login("lisi", "123456");
        Fragment cal = calendar(main);
        final View tabs = cal.getView().findViewById(R.id.tl_tabs);
        waitFor(() -> texts(tabs).get(0).startsWith("新任务("));
        // Scope segment 2 and state tab 1 select page 31 (3 * 10 + 1). After the rejection the
        // task moves to state tab 3, page 33.
        segment(cal.getView().findViewById(R.id.segmentbtn), 2);
        segment(tabs, 1);
        NewExtTaskDatailActivity detail = openRow(main, list(cal, 31), title);
        fabMenu(detail, "审核拒绝");
        Dialog reason = dialog("项目终止");
        reason.findViewById(R.id.tvXmzz).performClick();
        button(reason, BUTTON_POSITIVE);
        waitForToast("已拒绝");
        segment(tabs, 3);
        row(list(cal, 33), title);
    }

    @Test
    public void taskDetailsShowTheHistoryAndTheGoalIsEdited() {
        login("admin", "admin123");
        NewExtTaskDatailActivity detail = newTask(fresh("详情任务"), "李四", "王总");
        click(detail, R.id.tvDetail);
        final ExtTaskDetailActivity ext = next(detail, ExtTaskDetailActivity.class);
        waitFor(() -> text(ext.findViewById(R.id.tvPeriod)).equals("周期：周任务"));
        assertEquals("执行：王总", text(ext.findViewById(R.id.tvExecutor)));
        // No field label in the goal section may be left ending with a bare colon, so each of
        // these fields must get a value.
        for (String t : texts((View) ext.findViewById(R.id.llGoal).getParent())) assertFalse(t, t.endsWith("："));
        TextView creator = ext.findViewById(R.id.tvCreate);
        // The bar colour comes from a ColorDrawable. calculateContrast throws if that colour is
        // not opaque, which would fail the test.
        int blue = ((ColorDrawable) ext.findViewById(R.id.mAppBarLayout).getBackground()).getColor();
        // Goal text, description text and the creator's coloured span must each reach a contrast
        // ratio of at least 3 against the bar.
        for (int c : new int[]{((TextView) ext.findViewById(R.id.tvGoal)).getCurrentTextColor(), ((TextView) ext.findViewById(R.id.tvDesc)).getCurrentTextColor(),
                ((Spanned) creator.getText()).getSpans(0, creator.length(), ForegroundColorSpan.class)[0].getForegroundColor()})
            assertTrue(ColorUtils.calculateContrast(c, blue) >= 3);
        RecyclerView history = (RecyclerView) ext.findViewById(R.id.recycleview);
        row(history, "创建了任务");
        click(ext, R.id.llGoal);
        edit(dialog("编辑目标描述"), "新的目标");
        waitForToast("修改成功");
        assertEquals("新的目标", text(ext.findViewById(R.id.tvDesc)));
        // The edit must also add an entry to the history list with the new text.
        row(history, "修改了目标描述：新的目标");
    }

    // ------------------------------------------------------------------ helpers

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String text(View v) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) v).getText().toString();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, so delayed work is
        // left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popupItem(String item) {
        // Searches the latest popup window for a TextView with exactly this text and returns null
        // when none matches.
        return find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /** Opens the fab's menu, picks the item and returns the intent of the screen it started. */
    private static Intent menu(Activity host, View fab, String item) {
        fab.performClick();
        idle();
        popupItem(item).performClick();
        idle();
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one or null.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Picks the item of the task's menu, once the task is shown. */
    private static void fabMenu(final NewExtTaskDatailActivity a, String item) {
        // The menu's items depend on the loaded task, and the stage-count hint shows only after
        // that load.
        waitFor(() -> text(a.findViewById(R.id.tvStepNum)).startsWith("可拆分"));
        a.findViewById(R.id.fab).performClick();
        idle();
        popupItem(item).performClick();
        idle();
    }

    /** The day's cell of the calendar below root, moving the shown month to it. */
    private static TextView cell(View root, String ymd) {
        // The calendar's first child is its header, whose middle child shows year and month and
        // whose outer children page back and forward. Day rows start at child 2.
        CalendarView cv = (CalendarView) root.findViewById(R.id.calendarView);
        String key = ymd.replace("-", "");
        ViewGroup header = (ViewGroup) cv.getChildAt(0);
        for (int i = 0; i < 3; i++) {
            String[] ym = text(header.getChildAt(1)).replace("月", "").split("年");
            // diff is the target's yyyyMM minus the shown year*100+month. One month ahead gives 1.
            // Going from December of year Y to January of Y+1 gives (Y+1)*100+1 - Y*100 - 12 = 89,
            // still positive, so forward is clicked. Three passes reach at most three months away.
            int diff = Integer.parseInt(key.substring(0, 6)) - Integer.parseInt(ym[0]) * 100 - Integer.parseInt(ym[1]);
            if (diff != 0) header.getChildAt(diff > 0 ? 2 : 0).performClick();
        }
        for (int r = 2; r < cv.getChildCount(); r++) {
            ViewGroup line = (ViewGroup) cv.getChildAt(r);
            for (int c = 0; c < line.getChildCount(); c++) {
                Object tag = line.getChildAt(c).getTag();
                // Each cell is tagged with its yyyyMMdd key. A day not found after paging ends in
                // the AssertionError.
                if (tag != null && tag.toString().equals(key)) return (TextView) line.getChildAt(c);
            }
        }
        throw new AssertionError("no cell " + ymd);
    }

    private static void segment(View tabs, int position) {
        ((ViewGroup) tabs).getChildAt(position).performClick();
        // settle comes from the base class and runs after every tab click.
        settle();
    }

    /** The list of the plan tab's page (scope * 10 + state tab index). */
    private static RecyclerView list(final Fragment cal, int page) {
        // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager id>:<position>.
        // Page 31 is scope 3, state tab 1.
        final String tag = "android:switcher:" + R.id.vp_fragment + ":" + page;
        waitFor(() -> {
            // The pager is laid out on each poll so its adapter creates the page fragment with a
            // view.
            layout(cal.getView().findViewById(R.id.vp_fragment));
            Fragment f = cal.getChildFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (RecyclerView) cal.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycleview);
    }

    private static Fragment calendar(MainActivity main) {
        // The plan tab's first child fragment is the calendar holding the pager and the scope and
        // state tabs.
        return ((TaskFragment) tab(main, PLAN)).getChildFragmentManager().getFragments().get(0);
    }

    private static MyTaskListActivity myTasks(MainActivity main) {
        tab(main, RANKS);
        // The fourth indicator on the ranks tab opens the personal task list.
        main.findViewById(R.id.CompareIndicator4).performClick();
        MyTaskListActivity list = next(main, MyTaskListActivity.class);
        // The first page is loaded before a tab is picked, so its reply can't replace the tab's.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof HttpDialog && d.isShowing()) return false;
            return true;
        });
        return list;
    }

    private static View find(View root, Object textOrType) {
        // Matches a Class by isInstance, or otherwise a TextView whose text equals the value
        // exactly. The search is depth-first from root and returns the first hit or null.
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(root)
                : root instanceof TextView && text(root).equals(textOrType)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), textOrType);
            if (v != null) return v;
        }
        return null;
    }

    private static boolean has(View v, String text) {
        // Joins every text below v with "|" and checks for a substring, so a partial text such as
        // a dialog's question ending matches too.
        return String.join("|", texts(v)).contains(text);
    }

    private static void layout(View v) {
        // A fixed 1080 by 20000 exact size makes the list bind all rows that fit in that height,
        // so rows beyond it are never seen.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** Waits for the list row that shows the text. */
    private static View row(final RecyclerView rv, final String text) {
        final View[] hit = new View[1];
        waitFor(() -> {
            layout(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // The loop keeps the last matching row, not the first.
                if (has(rv.getChildAt(i), text)) hit[0] = rv.getChildAt(i);
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    private static void gone(final RecyclerView rv, final String text) {
        // Lays out on each poll so rows rebound after a reply are what is checked.
        waitFor(() -> {
            layout(rv);
            return !has(rv, text);
        });
    }

    private static NewExtTaskDatailActivity openRow(Activity host, RecyclerView rv, String title) {
        // Clicking the row's parent layout opens the task detail, which next picks up from host.
        row(rv, title).findViewById(R.id.llParent).performClick();
        return next(host, NewExtTaskDatailActivity.class);
    }

    /** Waits for a shown dialog holding the text. */
    private static Dialog dialog(final String text) {
        final Dialog[] hit = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing count. When several hold the text, the last in the
                // shown list wins.
                if (d.isShowing() && has(d.getWindow().getDecorView(), text)) hit[0] = d;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    private static void button(Dialog d, int which) {
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    private static void edit(Dialog d, String text) {
        ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText(text);
        button(d, BUTTON_POSITIVE);
    }

    /** Picks the dialog's list item by its text, or by its position in a two-line list. */
    private static void item(Dialog d, Object which) {
        // A custom list with id listview is tried first, then the AlertDialog's own list.
        ListView lv = d.findViewById(R.id.listview) != null ? (ListView) d.findViewById(R.id.listview)
                : d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((android.support.v7.app.AlertDialog) d).getListView();
        int pos = which instanceof Integer ? (Integer) which : -1;
        // A String is matched against String.valueOf of each adapter item. If nothing matches, pos
        // stays -1 and getView fails.
        for (int i = 0; pos < 0 && i < lv.getAdapter().getCount(); i++) {
            if (which.equals(String.valueOf(lv.getAdapter().getItem(i)))) pos = i;
        }
        // performItemClick needs the row view, so the adapter builds one for the position.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        idle();
    }

    /** Picks colleagues in the picker the view opens and hands its result back. */
    private static void pick(Activity from, int id, String... names) {
        click(from, id);
        Intent request = shadowOf(from).getNextStartedActivity();
        Activity picker;
        try {
            // The picker's class is read from the started intent, so this works for any picker the
            // field opens.
            picker = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                    .asSubclass(Activity.class), request).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        for (String name : names) row((RecyclerView) picker.findViewById(R.id.recycleview), name).performClick();
        idle();
        // Confirming is skipped when a click has already finished the picker.
        if (!picker.isFinishing()) click(picker, R.id.btn_confirm);
        // The picker's result code and intent go back to the opener as if the system returned
        // them.
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Fills the new task (the first type, the week period, my enterprise) and creates it. */
    private static void create(final AddTaskActivity add, String title, String adoptor, String... executors) {
        type(add, R.id.etTitle, title);
        click(add, R.id.sgType);
        // Item 0 of each dialog is taken, so the task gets the first type and the first period.
        item(dialog("请选择任务类型"), 0);
        click(add, R.id.sgDurationType);
        item(dialog("请选择阶段"), 0);
        pick(add, R.id.sgCharge, adoptor);
        pick(add, R.id.sgJoin, executors);
        // Creating is held until the enterprise field shows the signed-in user's company, which
        // arrives by reply.
        waitFor(() -> has(add.findViewById(R.id.sgCom), "示例科技有限公司"));
        click(add, R.id.btn_create);
    }

    /** A new week's task with me among the executors, opened for its stages. */
    private static NewExtTaskDatailActivity newTask(String title, String adoptor, String... executors) {
        AddTaskActivity add = start(AddTaskActivity.class, null);
        create(add, title, adoptor, executors);
        // Answers yes to the after-create dialog so the task detail starts.
        button(dialog("是否查看任务并添加阶段"), BUTTON_POSITIVE);
        return next(add, NewExtTaskDatailActivity.class);
    }

    /** Splits the task from its no-stage hint: a stage ending three days on. */
    private static void addStage(final NewExtTaskDatailActivity detail, final String target) {
        // Confirming the no-stage hint starts the stage screen, whose intent carries the task's
        // dates.
        button(dialog("该任务还没有阶段"), BUTTON_POSITIVE);
        Intent request = shadowOf(detail).getNextStartedActivity();
        AddStepActivity add = Robolectric.buildActivity(AddStepActivity.class, request).setup().get();
        type(add, R.id.etRemark, target);
        click(add, R.id.sgFdate);
        // The end-date picker's calendar is searched in the stage screen's own window.
        cell(add.getWindow().getDecorView(), day(3)).performClick();
        add.onMenuItemClick(new RoboMenuItem(R.id.save));
        waitForToast("添加成功");
        // The detail reloads its stage after it receives the result, which the wait on the title
        // checks.
        shadowOf(detail).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> text(detail.findViewById(R.id.right_title)).equals("阶段目标：" + target));
    }

    /** Relates my daily with the remark to the shown stage through the task's menu. */
    private static void relate(NewExtTaskDatailActivity detail, String remark) {
        fabMenu(detail, "关联日报");
        TaskRelateDailyListActivity list = next(detail, TaskRelateDailyListActivity.class);
        ((CheckBox) row((RecyclerView) list.findViewById(R.id.recycleview), remark).findViewById(R.id.cbSelect)).setChecked(true);
        click(list, R.id.tvSelectFinish);
        waitForToast("关联成功");
        // The daily must then appear in the detail's list of the stage's dailies.
        row((RecyclerView) detail.findViewById(R.id.recycleview), remark);
    }

    private static void writeDaily(String remark) {
        // LargeId is set to "1" so the daily screen opens on that category.
        final AddDailyActivity add = start(AddDailyActivity.class, new Intent().putExtra("LargeId", "1"));
        type(add, R.id.etRemark, remark);
        add.onMenuItemClick(new RoboMenuItem(R.id.save));
        button(dialog("是否确认提交"), BUTTON_POSITIVE);
        waitFor(() -> {
            // Each poll moves the looper clock one second so delayed work runs, until the daily
            // screen finishes after its submit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return add.isFinishing();
        });
    }
}
