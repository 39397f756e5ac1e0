package cn.cydevex.bbm.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.task.CalendarHintDateBean;
import cn.cydevex.bbm.bean.task.TaskDatesBean;
import cn.cydevex.bbm.bean.task.TaskUnreadBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.fragment.task.index2.TaskListIndexFragment;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.ui.plan.AddTaskActivity;
import cn.cydevex.bbm.ui.system.RankGuideActivity;
import cn.cydevex.bbm.util.LayoutUtil;

/**
 * The plan tab's calendar: the days with tasks (task/dates) and with stage deadlines
 * (taskPhase/listEndDateInTheFutrue) marked, the picked day in the header, and the task list pages
 * by state for the chosen scope holding the tasks running on the picked day, the new-task tab
 * counting the unread ones (task/unreadCount).
 */
public class TaskCalendarFragment extends BaseLazyFragment {
    @BindView(R.id.calendarView) CalendarView calendarView;
    @BindView(R.id.tv_month_day) TextView tvMonthDay;
    @BindView(R.id.tv_year) TextView tvYear;
    @BindView(R.id.tv_lunar) TextView tvLunar;
    @BindView(R.id.iv_btn0) ImageView ivBtn0;
    @BindView(R.id.ic_rule) LinearLayout icRule;
    @BindView(R.id.calendarLayout) CalendarLayout calendarLayout;
    @BindView(R.id.tl_tabs) SegmentTabLayout tlTabs;
    @BindView(R.id.vp_fragment) ViewPager vpFragment;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.fabMenu) FABRevealMenu fabMenu;
    @BindView(R.id.segmentbtn) SegmentTabLayout segmentbtn;

    private final String[] tabs = {"新任务", "进行中", "已完成", "被终止"};
    private final String[] types = {"我执行的", "我创建的", "我审核的"};
    private final Map<String, Calendar> marks = new HashMap<>();
    private Calendar picked;
    private String day = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_calendar;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                showDay(calendar);
            }
        });
        DataHandle.getIns().setTaskPageType("1");
        segmentbtn.setTabData(types);
        segmentbtn.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                DataHandle.getIns().setTaskPageType(String.valueOf(position + 1));
                initPages();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tlTabs.setTabData(tabs);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
        });
        calendarView.scrollToCurrent();
    }

    @Override
    protected void initData() {
        initPages();
        getMarks();
    }

    @Override
    protected void onInvisible() {
    }

    /** One list page per task state, for the scope of DataHandle's task page type. */
    private void initPages() {
        final String type = DataHandle.getIns().getTaskPageType();
        vpFragment.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TaskListIndexFragment.newNewsFragment(type, String.valueOf(position + 1));
            }

            /** Every page it attaches, new from getItem or attached again, lists the picked day. */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TaskListIndexFragment page = (TaskListIndexFragment) super.instantiateItem(container, position);
                page.setDay(day);
                return page;
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public long getItemId(int position) {
                return Integer.parseInt(type) * 10 + position;
            }
        });
        vpFragment.setCurrentItem(tlTabs.getCurrentTab());
    }

    private void showDay(Calendar calendar) {
        picked = calendar;
        tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        tvYear.setText(String.valueOf(calendar.getYear()));
        tvLunar.setText(calendar.getLunar());
        day = String.format("%d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof TaskListIndexFragment) ((TaskListIndexFragment) f).setDay(day);
        }
    }

    private void mark(List<String> dates, String scheme, int color) {
        if (dates == null) return;
        for (String date : dates) {
            String[] ymd = date.split("-");
            if (ymd.length < 3) continue;
            Calendar c = new Calendar();
            c.setYear(Integer.parseInt(ymd[0]));
            c.setMonth(Integer.parseInt(ymd[1]));
            c.setDay(Integer.parseInt(ymd[2].substring(0, 2)));
            c.setScheme(scheme);
            c.setSchemeColor(color);
            marks.put(c.toString(), c);
        }
        calendarView.setSchemeDate(marks);
    }

    private void getMarks() {
        RxHttpUtils.createApi(ApiService.class).TaskDates()
                .compose(Transformer.<TaskDatesBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TaskDatesBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TaskDatesBean bean) {
                        // A reply that comes after the view is gone (the fragment may be detached) is dropped.
                        if (getView() == null) return;
                        if (isSuccessCode(bean.getCode())) {
                            mark(bean.getData().getItems(), "任", getResources().getColor(R.color.colorPrimary));
                        } else {
                            getCodeAnother(bean.getCode(), bean.getMessage(), mContext);
                        }
                    }
                });
        RxHttpUtils.createApi(ApiService.class).CalendarHintDate()
                .compose(Transformer.<CalendarHintDateBean>switchSchedulers(null))
                .subscribe(new CommonObserver<CalendarHintDateBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CalendarHintDateBean bean) {
                        if (getView() == null) return;
                        if (isSuccessCode(bean.getCode())) {
                            mark(bean.getData().getItems(), "止", getResources().getColor(R.color.colorAccent));
                        }
                    }
                });
        RxHttpUtils.createApi(ApiService.class).TaskUnread()
                .compose(Transformer.<TaskUnreadBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TaskUnreadBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TaskUnreadBean bean) {
                        if (getView() == null) return;
                        if (isSuccessCode(bean.getCode()) && bean.getData().getCount() > 0) {
                            String[] titles = tabs.clone();
                            titles[0] = tabs[0] + "(" + bean.getData().getCount() + ")";
                            tlTabs.setTabData(titles);
                        }
                    }
                });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month_day:
            case R.id.tv_year:
                calendarView.scrollToCurrent();
                break;
            case R.id.iv_btn0:
                // A new task starting on the picked day.
                Intent intent = new Intent(mContext, AddTaskActivity.class);
                if (picked != null) {
                    intent.putExtra("startDate", String.format("%d-%02d-%02d", picked.getYear(), picked.getMonth(), picked.getDay()));
                }
                startActivity(intent);
                break;
            case R.id.ic_rule:
                intent2Activity(RankGuideActivity.class);
                break;
            default:
                break;
        }
    }
}
