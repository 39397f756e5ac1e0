/*
 * Builds a leave-request form. The user toggles dates on a calendar, picks a type from a list
 * fetched at start, sets a day count and an hour count, picks entries on AdoptorListActivity, and
 * submits everything from the toolbar save item. Request callbacks (onReqSuc, onReqFail, sendReq,
 * onFailure) all post to a static Handler, so results are handled on the thread that ran onCreate.
 * The dates in selectdates drive the day and hour texts through a watcher on tv_hours. mList and
 * selectIds are parallel lists behind the chips in tagLayout. A successful create tells the leave
 * list screen to refresh and closes this one.
 */
package cn.cydevex.bbm.ui.askforleave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.TimelistTypeBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.common.AdoptorListActivity;
import cn.cydevex.bbm.util.ConvertUtils;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.view.CalendarView;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.mlibrary.view.ItemGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class ApplyLeaveActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igType)
    ItemGroup igType;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tv_mTxtDate)
    TextView tvMTxtDate;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_dates)
    TextView tv_dates;

    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.igObj)
    ItemGroup igObj;
    @BindView(R.id.tagLayout)
    CustomTagLayout tagLayout;
    Intent intent;


    /**
     * Display names returned by AdoptorListActivity, kept index-aligned with selectIds so that a
     * chip's tag removes the same position from both lists.
     */
    ArrayList<String> mList = new ArrayList<>();
    /**
     * Ids that match mList by position; they are joined with ", " and sent with the request on
     * save.
     */
    List<String> selectIds = new ArrayList<>();

    /**
     * Static so that sendHandlerMessage can be called without an instance; it points at the
     * handler of the most recently created screen and is null until initHandler runs or after
     * that screen is destroyed.
     */
    private static Handler handler;
    /**
     * The handler this instance created; onDestroy passes it to release together with the static
     * one.
     */
    private Handler ownHandler;
    /**
     * Request code for AdoptorListActivity; onActivityResult adds an entry only when the result
     * carries this code.
     */
    private final int CHOOSECOLLEGE = 129;

    /**
     * Types from the last successful type-list response, in server order; an index chosen in the
     * type dialog maps straight into this list.
     */
    List<TimelistTypeBean.DataBean.ItemsBean> typelist = new ArrayList<>();

    @BindView(R.id.tv_hours)
    TextView tv_hours;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_lastmonth)
    TextView tvLastmonth;
    @BindView(R.id.tv_nextmonth)
    TextView tvNextmonth;

    /**
     * Stays empty until a type is picked in showSwitchDialog, and is sent as it stands on save.
     */
    private String leaveTypeId = "";//请假类型ID
    /**
     * Date strings reported by the calendar click callback, in the order they were toggled on;
     * clicking the same day again removes it.
     */
    List<String> selectdates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        // Binding must follow setContentView, because the views are looked up under the window's
        // decor view.
        ButterKnife.bind(this);

        initToolbar();//初始化toolbar
        // The handler must exist before the type-list request below, since its response goes
        // through sendHandlerMessage, which drops messages while the static handler is null.
        initHandler();//初始化handler
        MyRequestUtil.getIns().LeaveTypeList(this);//请假类型列表

        initView();
        setCurDate();
        // mList is still empty here, so this call only clears the chip layout.
        initLayout(mList);
    }

    private void initView() {
        Calendar mCalendar = mCalendarView.getCalendar();
        mCalendar.add(Calendar.MONTH, 0);
        mCalendarView.setCalendar(mCalendar);
        mCalendarView.setTypeface(Typeface.SERIF);
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, boolean isEndDate, int currentSelectIndex, int recentSelectIndex, int recentSelectIndex1) {
            }
        });

        // Runs after every change to the hour text, including changes made by this class, and
        // recomputes days from the n selected dates: hours 1 to 7 count the last day as partial,
        // so n=3 with 4 hours gives 2, and 0 hours gives 3.
        tv_hours.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (tv_hours.getText()==null||selectdates.size()<=0){
                    tv_days.setText(selectdates.size() + "");
                    return;
                }
                int hours = ConvertUtils.toInt(tv_hours.getText().toString());
                if (hours > 0) {
                    // Eight or more hours is reset to zero; that setText re-enters this watcher,
                    // which takes the zero branch and writes the full count before the next line
                    // writes the same value again.
                    if (hours>=8){
                        tv_hours.setText("0");
                        tv_days.setText(selectdates.size()+"");
                    }else {
                        tv_days.setText((selectdates.size()-1) + "");
                    }
                } else {
                    tv_days.setText(selectdates.size() + "");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        mCalendarView.setChangeDateStatus(true);//设置日期的状态，可用就可以点击，不可用就起到一个背景的作用
        mCalendarView.setOnDataClickListener(new CalendarView.OnDataClickListener() {
            @Override
            public void onDataClick(CalendarView view, int year, int month, int day, String dayString) {
                //根据点击的日期切换选中状态
                if (selectdates.contains(dayString)) {
                    selectdates.remove(dayString);
                } else {
                    selectdates.add(dayString);
                }
                // Each date is prepended and followed by the separator, so picking day A then day
                // B shows B, separator, A, separator, with the latest pick first.
                if (selectdates.size()>0){
                    String data = "";
                    for (String str : selectdates) {
                        data=str+"\uff1b"+data;
                    }
                    tv_dates.setText(data);
                }else {
                    tv_dates.setText("");
                }

                // Any change to the selection clears the hours; the watcher then sets days to the
                // full count, and the next line writes that same value directly.
                tv_hours.setText("0");
                tv_days.setText(selectdates.size() + "");
            }
        });
        mCalendarView.setClickable(true);
    }

    //初始化当前年月
    private void setCurDate() {
        // getMonth is shown plus one, so a value of 0 displays as month 1; this must run after
        // each lastMonth or nextMonth so the header matches the calendar.
        tvMTxtDate.setText(mCalendarView.getYear() + "\u5e74" + (mCalendarView.getMonth() + 1) + "\u6708");
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.userinfo_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    public static void sendHandlerMessage(int what, Object object) {
        // With no live handler the message is dropped silently, so callbacks that arrive when no
        // screen holds the handler have no effect.
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage(what, object);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler constructor ties it to the looper of the thread running
        // onCreate, so callbacks from request threads update views there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        // No progress dialog is opened while the screen is finishing.
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // The text comes from DataHandle; the request code that onReqFail puts in
                        // obj is not read here.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // The shared flag changes only on a real transition, so repeated connect
                        // messages produce a single toast.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.LEAVECREATE://提交请假
                        // On success the list screen is told to refresh before this one finishes;
                        // otherwise getCodeAnother deals with the code. The progress dialog is
                        // dismissed in both branches.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            AskLeaveListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                            ApplyLeaveActivity.this.finish();
                            dismissProgressDialog();
                        } else {
                            getCodeAnother(ApplyLeaveActivity.this);
                            dismissProgressDialog();
                        }
                        break;
                    case Constant.HTTP_TYPE.LEAVETYPELIST://请假类型列表
                        TimelistTypeBean timelistTypeBean = DataHandle.getIns().getTimelistTypeBean();
                        if (isSuccessCode(timelistTypeBean.getCode())) {
                            // The cached types are replaced only when the response has both data
                            // and items; otherwise the previous list stays, and while it is empty
                            // the type dialog does not open.
                            if (timelistTypeBean.getData()!=null&&timelistTypeBean.getData().getItems()!=null){
                                typelist.clear();
                                typelist.addAll(timelistTypeBean.getData().getItems());
                            }
                        }
                        dismissProgressDialog();
                        break;
                    // Any other request code only closes the progress dialog.
                    default:
                        dismissProgressDialog();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        ownHandler = handler;
    }

    @Override
    protected void onDestroy() {
        // The static field takes whatever release returns for the shared handler and this
        // instance's own, before the base class tears down.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int reqCode) {
        // The request code itself becomes msg.what, which is how it reaches the HTTP_TYPE cases in
        // the handler.
        sendHandlerMessage(reqCode, null);
    }

    @Override
    public void onReqFail(int reqCode) {
        sendHandlerMessage(MSG_REQ_FAIL, reqCode);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A failed call is reported to the handler as a timeout message.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // Arrays.toString gives "[a, b]" and the brackets are cut off, so two dates become
                // "a, b" and no dates become an empty string; the picked ids below are joined the
                // same way.
                String[] s = selectdates.toArray(new String[selectdates.size()]);
                String str = Arrays.toString(s);//List to String
                str = str.substring(1, str.length() - 1);//去掉"["和"]"
                // Days and hours are sent as the texts currently show them, not recomputed here.
                String times = tv_days.getText().toString();
                String hourses = tv_hours.getText().toString();
                String content = etContent.getText().toString();
                String[] pids = selectIds.toArray(new String[selectIds.size()]);
                String ptr = Arrays.toString(pids);//List to String
                ptr = ptr.substring(1, ptr.length() - 1);//去掉"["和"]"
                // Nothing is checked before sending; if no type was picked, leaveTypeId goes as an
                // empty string.
                MyRequestUtil.getIns().LeaveCreate(leaveTypeId, str, times, hourses, content, ptr, this);
                break;
            default:
                break;
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    @OnClick({R.id.igType, R.id.tv_lastmonth, R.id.tv_nextmonth, R.id.tv_days, R.id.tv_hours, R.id.igObj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //假期类型
            case R.id.igType:
                showSwitchDialog();
                break;
            case R.id.igObj:
                intent = new Intent(ApplyLeaveActivity.this, AdoptorListActivity.class);
                intent.putExtra("forSel", true);
                intent.putExtra("type", "leave");
                startActivityForResult(intent, CHOOSECOLLEGE);
                break;
            case R.id.tv_lastmonth:
                mCalendarView.lastMonth();
                setCurDate();
                break;
            case R.id.tv_nextmonth:
                mCalendarView.nextMonth();
                setCurDate();
                break;
            case R.id.tv_days:
                // Offers 0 through n whole days for n selected dates, so 2 dates give the choices
                // "0", "1" and "2".
                final String[] daysItems = new String[selectdates.size()+1];
                for (int i = 0; i < selectdates.size()+1; i++) {
                    daysItems[i] = i + "";
                }
                AlertDialog.Builder daysDialog = new AlertDialog.Builder(this);
                daysDialog.setTitle("\u9009\u62e9\u65f6\u95f4\uff08\u5929\uff09");
                daysDialog.setItems(daysItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_days.setText(daysItems[which]);
                        // The top choice makes every date a full day, so hours are cleared; that
                        // setText runs the hour watcher, which writes the same count n again.
                        if (which==daysItems.length-1)
                        tv_hours.setText("0");
                    }
                });
                daysDialog.create();
                daysDialog.show();
                break;
            case R.id.tv_hours:
                // Hours stop at 7, so picks from this list never reach the watcher's reset branch,
                // and any nonzero pick makes the watcher count one day fewer.
                final String[] hoursItems = new String[]{"0", "1", "2","3","4","5","6","7"};
                AlertDialog.Builder hoursDialog = new AlertDialog.Builder(this);
                hoursDialog.setTitle("\u9009\u62e9\u65f6\u957f\uff08\u5c0f\u65f6\uff09");
                hoursDialog.setItems(hoursItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_hours.setText(hoursItems[which]);
                    }
                });
                hoursDialog.create();
                hoursDialog.show();
                break;
            default:
                break;
        }
    }

    private void showSwitchDialog() {
        // Items are built in typelist order so that the chosen index selects the matching id and
        // description; with no types loaded, only a log line is written and no dialog appears.
        if (typelist != null && typelist.size() > 0) {
            final String[] items = new String[typelist.size()];
            for (int i = 0; i < typelist.size(); i++) {
                items[i] = typelist.get(i).getName();
            }
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ApplyLeaveActivity.this);
            builder.setTitle("\u8bf7\u9009\u62e9\u5047\u671f\u7c7b\u578b");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    igType.setText(items[which]);
                    leaveTypeId = typelist.get(which).getId();
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("\u7c7b\u578b\u63cf\u8ff0\uff1a" + typelist.get(which).getDesc());
                }
            });
            builder.show();
        } else {
            LogUtil.i("==manuFacturerBean=null=");
        }

    }

    /**
     * Rebuilds every chip from scratch so that each view's tag equals its current index; it is
     * always called with mList here, and the texts are read from mList.
     */
    private void initLayout(ArrayList<String> arrayList) {
        //设置展示的数据
        tagLayout.removeAllViewsInLayout();
        for (int i = 0; i < arrayList.size(); i++) {
            //得到view
            View view = LayoutInflater.from(this).inflate(R.layout.flow_layout, tagLayout, false);
            view.setTag(i);//设置删除下标tag
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(mList.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // After the entry at this index is removed from both parallel lists, the
                    // layout is rebuilt because every later chip's index has shifted down by one:
                    // removing index 0 from [A, B] leaves B at 0.
                    int position = (int) v.getTag();
                    tagLayout.removeView(v);
                    //数据删除
                    mList.remove(position);
                    selectIds.remove(position);
                    initLayout(mList);
                }
            });
            //增加到tagLayout中
            tagLayout.addView(view);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is read, and its extras must hold id and name. For
        // CHOOSECOLLEGE the pair is appended without a duplicate check, so picking the same entry
        // twice adds two chips.
        if (resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras(); //data为选择页面回传的Intent
            String id = b.getString("id");//回传的id
            String name = b.getString("name");//回传的名称
            if (requestCode == CHOOSECOLLEGE) {
                mList.add(name);
                selectIds.add(id);
                initLayout(mList);
            }
        }
    }

}
