/*
 * Lets the user add a stage to a plan. It reads a plan id, a start date and a task end date from
 * the launching intent and shows them. It offers a calendar limited to days from the start date
 * onward, with the task end date marked in red. Picking a day fills the end-date row, sets
 * datePicked and computes comparedays from the start date. The save menu item checks the remark,
 * the pick and comparedays, then posts the id, the picked date and the remark through ApiService;
 * on a success code it returns RESULT_OK and finishes.
 */
package cn.cydevex.bbm.ui.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.view.SetGroup;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Registered as the toolbar's menu listener in initToolbar, so save taps arrive in
 * onMenuItemClick.
 */
public class AddStepActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.sgStartdate)
    SetGroup sgStartdate;
    @BindView(R.id.sgFdate)
    SetGroup sgFdate;
    @BindView(R.id.sgTaskEnddate)
    SetGroup sgTaskEnddate;
    @BindView(R.id.flCalendar)
    FrameLayout flCalendar;
    @BindView(R.id.sgLong)
    SetGroup sgLong;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tv_mdatehint)
    TextView tvMdatehint;
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.iv_btn1)
    ImageView ivBtn1;
    @BindView(R.id.iv_btn2)
    ImageView ivBtn2;
    @BindView(R.id.rl_tool)
    RelativeLayout rlTool;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_long)
    TextView tvLong;
    /**
     * These start as empty strings, so the rows show blank when the intent has no extras. If
     * extras exist but lack a key, getStringExtra returns null and replaces the default.
     */
    String id="";
    String startDate="";
    String taskEndDate="";
    /**
     * Stays 0 until a date is picked; saving without a pick is refused through datePicked.
     */
    int comparedays=0;
    /**
     * Set only in the calendar select callback; onMenuItemClick reads it to decide whether saving
     * may go ahead.
     */
    boolean datePicked=false;
    Intent intent;
    /**
     * Holds the last day delivered by the select callback; it starts as an empty Calendar created
     * in initView.
     */
    Calendar mcalendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_step);
        // Binding must run before initToolbar and initView, which both use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        if(getIntent().getExtras()!=null){
            id= getIntent().getStringExtra("id");
            startDate= getIntent().getStringExtra("startDate");
            taskEndDate= getIntent().getStringExtra("taskEndDate");
        }
        initView();
    }


    void initView(){
        sgStartdate.setRightTitle(startDate);
        sgTaskEnddate.setRightTitle(taskEndDate);
        //设置起始日期和结束日期
        java.util.Calendar calendar =java.util.Calendar.getInstance();
        // Everything below runs in one try block. If parsing startDate fails, the range, the
        // select listener and the end-date mark are all skipped, so no day can be picked and save
        // stays refused.
        try {
            mcalendar=new Calendar();
            calendar.setTime(StringUtil.StringToDate(startDate));
            // java.util.Calendar counts months from 0, hence the +1 for the calendar view's
            // 1-based month; the range ends on the last day of 2050.
            calendarView.setRange(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH),2050, 12, 31);
            calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                //日历选中触发回调
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    mcalendar=calendar;
                    datePicked=true;
                    tvYear.setText(String.valueOf(calendar.getYear()));
                    tvMonthDay.setText(calendar.getMonth() +"月"+ calendar.getDay() + "日");
                    tvDate.setText(String.valueOf(calendar.getYear()) + "年\n" + calendar.getMonth() + "月");
                    tvLunar.setText(calendar.getLunar());
                    // Pads month and day to two digits, so month 3 and day 7 give "-03-07" after
                    // the year. This string is shown in sgFdate and is also the value sent on
                    // save.
                    String monthStr=calendar.getMonth()>=10?calendar.getMonth()+"":"0"+calendar.getMonth();
                    String dayStr=calendar.getDay()>=10?calendar.getDay()+"":"0"+calendar.getDay();
                    String dateStr=calendar.getYear()+"-"+monthStr+"-"+dayStr;
                    sgFdate.setRightTitle(dateStr);
                    // With no start date the length text is set to 00, and comparedays keeps
                    // whatever value it had before.
                    if(StringUtil.isStringEmpty(startDate)){
                        tvLong.setText("00");
                    }else{
                        Date startD=StringUtil.StringToDate(startDate);
                        Date endD=StringUtil.StringToDate(dateStr);
                        // comparedays keeps the last computed span, and the save check reads it to
                        // reject a negative one.
                        comparedays=StringUtil.differentDays(startD,endD);
                        sgLong.setRightTitle(comparedays+"");
                    }
                }
                @Override
                //日历超出可范围触发回调
                public void onCalendarOutOfRange(Calendar calendar) {
                }
            });
            // Marks one day. The key is the toString of a scheme Calendar, and the value is an
            // equal one built from the same year, month, day, opaque red color and 止 text.
            Map<String, Calendar> map = new HashMap<>();
            //设置截止日期标记
            calendar.setTime(StringUtil.StringToDate(taskEndDate));
            map.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH)+1, calendar.get(java.util.Calendar.DAY_OF_MONTH), 0xFFFF0000, "止").toString(),
                    getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH)+1, calendar.get(java.util.Calendar.DAY_OF_MONTH), 0xFFFF0000, "止"));
            calendarView.setSchemeDate(map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initToolbar() {
        toolbar.setTitle("添加阶段");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.userinfo_menu);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a marked day for setSchemeDate; the month must be 1-based, as the caller passes it.
     */
    private static Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Checks run in order: empty remark first, then no date picked, then negative days. Only
        // when all pass is the request sent. The method returns false in every case.
        if (item.getItemId() == R.id.save) {
            String remark=etRemark.getText().toString();
            if(StringUtil.isStringEmpty(remark)){
                LayoutUtil.toasty("请填写阶段目标",4);
            }else if(!datePicked){
                LayoutUtil.toasty("请选择阶段结束日期",4);
            }else if(comparedays<0){
                LayoutUtil.toasty("阶段时长需大于0天，请重新选择",4);
            }else{
                // Sends the text shown in sgFdate, which is the year-month-day string written by
                // the select callback.
                StepCreate(sgFdate.getRightTitle(),remark);
            }
        }
        return false;
    }

    /**
     * Runs the create request with the scheduler transform tied to httpDialog; errors reach
     * onError and are shown as a toast.
     */
    void StepCreate(String date,String remark){
           RxHttpUtils.createApi(ApiService.class)
                .StepCreate(id,date,remark)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }
                    @Override
                    protected void onSuccess(BaseBackBean backBean) {
                        // Only a success code closes the screen with RESULT_OK, so a caller that
                        // started this screen for a result can react to it. Other codes go to
                        // getCodeAnother along with the server message.
                        if (isSuccessCode(backBean.getCode())) {
                            LayoutUtil.toasty(backBean.getMessage(), 1);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            getCodeAnother(AddStepActivity.this, backBean.getCode(), backBean.getMessage());
                        }
                    }
                });

    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int requestCode) {

    }

    @Override
    public void onReqFail(int requestCode) {

    }

    @Override
    public void onFailure(Call call ) {

    }

    /**
     * Tapping the start-date row does nothing. Tapping the end-date row toggles the calendar panel
     * between visible and gone.
     */
    @OnClick({R.id.sgStartdate, R.id.sgFdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sgStartdate:
                break;
            case R.id.sgFdate:
                if(flCalendar.getVisibility()== View.VISIBLE){
                    flCalendar.setVisibility(View.GONE);
                }else{
                    flCalendar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
