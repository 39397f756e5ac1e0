/*
 * Collects the fields of a new task on one form and posts them to the create-task API through
 * RxHttpUtils. On start it presets the department from the logged-in user and looks up the user's
 * enterprise by name to preset the company. An optional "startDate" extra presets the start date.
 * Department, type and period lists are fetched on first tap, cached in lists, and the same dialog
 * method runs again once a fetch fills its list. Company, person in charge and participants come
 * back through onActivityResult by request code. The chosen period's day count decides whether the
 * finish date is computed from the start date or picked by hand.
 */
package cn.cydevex.bbm.ui.plan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.bean.UserDptListBean;
import cn.cydevex.bbm.bean.common.CompanyListBean;
import cn.cydevex.bbm.bean.task.TaskCreateResultBean;
import cn.cydevex.bbm.bean.task.TaskPeriodBean;
import cn.cydevex.bbm.bean.task.TaskStepBean;
import cn.cydevex.bbm.bean.task.TaskTypeBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.fragment.task.TaskStepAdapter;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.common.CompanyListActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.ConvertUtils;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;
import cn.cydevex.mlibrary.sort.SortModel;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Function: 任务活动
 */
public class AddTaskActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.sgCom)
    SetGroup sgCom;
    @BindView(R.id.sgDep)
    SetGroup sgDep;
    @BindView(R.id.sgType)
    SetGroup sgType;
    @BindView(R.id.sgDurationType)
    SetGroup sgDurationType;
    @BindView(R.id.sgStartDate)
    SetGroup sgStartDate;
    @BindView(R.id.sgFinishDate)
    SetGroup sgFinishDate;
    @BindView(R.id.sgCharge)
    SetGroup sgCharge;
    @BindView(R.id.sgJoin)
    SetGroup sgJoin;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.btn_create)
    Button btnCreate;

    /**
     * Shared by the picker launches in onViewClicked and the success dialog in CreateTask; each
     * use overwrites it before starting an activity.
     */
    Intent intent;

    /**
     * IDs sent to CreateTask, empty until set: DepId comes from the login in initView or the
     * department dialog, ComId from showgetComId or the company picker, taskTypeId from the type
     * dialog, taskPeriodId from the period dialog and adoptorId from the contact picker.
     */
    String DepId = "";
    String ComId = "";
    String taskTypeId = "";
    String taskPeriodId = "";
    String adoptorId = "";
    String[] numtypetitle = {"7天", "14天", "30天", "60天", "90天", "年度"};
    int[] numtypetitleNum = {7,     14,     30,     60,     90,    365};
    List<String> selectdates = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    List<TaskStepBean> stepBeanList=new ArrayList<>();
    TaskStepAdapter taskStepAdapter;
    /**
     * Recomputed on every CreateTask call and read later in its success callback to choose between
     * the follow-up dialog and a plain toast.
     */
    boolean isExecutorMine=false;


    /**
     * 获取当前时间
     */
    Calendar calendar = Calendar.getInstance();
    Context context;

    /**
     * Request codes that onActivityResult switches on to tell the three pickers apart; they must
     * stay distinct.
     */
    final int GETCONTACT = 111;
    final int COLLEGE = 112;
    final int GETCOMPANY = 100;
    /**
     * Set in initView and read again in CreateTask to check whether the current user is among the
     * chosen participants.
     */
    LoginBean loginBean;
    /**
     * Caches for the three selection dialogs; an empty list makes its dialog method fetch from the
     * server first, and a filled list skips the network.
     */
    List<UserDptListBean.DataBean.ItemsBean> departmentList = new ArrayList<>();
    List<TaskTypeBean.DataBean.ItemsBean> typeList = new ArrayList<>();
    List<TaskPeriodBean.DataBean.ItemsBean> periodList = new ArrayList<>();
    /**
     * Zero until a period is chosen; zero or less means the finish date is picked by hand, a
     * positive value means it is start date plus this many days.
     */
    int PeriodNum = 0;//阶段的天数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        ButterKnife.bind(this);
        context=this;
        // The field initializer for startDate runs at construction, before onCreate, so the extra
        // assigned here is kept; an empty extra leaves the start row untouched.
        if (getIntent().getExtras()!=null){
            startDate=getIntent().getStringExtra("startDate");
            if (!StringUtil.isStringEmpty(startDate)){
                sgStartDate.setRightTitle(startDate);
            }
        }
        // initView needs the bound views and reads the current user, so it runs after bind; its
        // company lookup finishes asynchronously.
        initToolbar();
        initView();

    }

    /**
     * Expects a logged-in user with a department and an enterprise; presetting DepId lets the type
     * dialog work without the user first opening the department dialog.
     */
    void initView() {
        loginBean = UserInfoKeeper.getCurrentUser();
        DepId = loginBean.getData().getDepartment().getId();
        sgDep.setRightTitle(loginBean.getData().getDepartment().getName());
        showgetComId(loginBean.getData().getEnterprise().getName());
    }

    /**
     * Makes the field focusable in touch mode, focuses it and asks the window to keep the soft
     * keyboard visible.
     */
    public static void showSoftInputFromWindow(Activity act, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The navigation arrow behaves exactly like the system back key.
     */
    private void initToolbar() {
        toolbar.setTitle("创建任务");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * One handler for every bound row and the create button, dispatched on the clicked view's id.
     */
    @OnClick({R.id.sgCom, R.id.sgDep, R.id.sgType, R.id.sgDurationType, R.id.sgStartDate, R.id.sgFinishDate, R.id.sgCharge, R.id.sgJoin, R.id.btn_create})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_create://创建
                CreateTask();
                break;
            case R.id.sgStartDate:
                // The dialog opens at the calendar captured when the activity was created; the
                // picked day is stored as yyyy-MM-dd, the same format getDateStr parses.
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择开始日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        String datestr = new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                        sgStartDate.setRightTitle(datestr);
                        startDate=datestr;
                        // With a positive period the finish date follows the new start date;
                        // otherwise only a hint is set and any finish date already shown stays as
                        // it was.
                        if (PeriodNum<=0){
                            sgFinishDate.setRightHint("点击选择结束时间");
                        }else {

                            sgFinishDate.setRightTitle(getDateStr(startDate,PeriodNum));
                        }

                    }
                }, true);

                break;
            case R.id.sgFinishDate:
                // With a positive period the finish date is derived from the start date, so
                // tapping the row does nothing; only a zero period opens a picker.
                if (PeriodNum <= 0) {//如果是年度类型，就选择事件
                    DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择完成日期", calendar, new IDialogResultListener<Calendar>() {
                        @Override
                        public void onDataResult(Calendar result) {
                            String datestr = new SimpleDateFormat("yyyy-MM-dd").format(result.getTime());
                            sgFinishDate.setRightTitle(datestr);
                        }
                    }, true);
                }
                break;
            case R.id.sgType:
                //类型下拉
                showSwitchTypeDialog();

                break;

            case R.id.sgCom:
                // The company, contact and participant pickers all report back through
                // onActivityResult with their request code.
                intent = new Intent(AddTaskActivity.this, CompanyListActivity.class);
                startActivityForResult(intent, GETCOMPANY);
                break;
            case R.id.sgDep:
                showDptDialog();
                break;
            case R.id.sgDurationType:
                showPeriodDialog();
                break;
            case R.id.sgCharge:
                intent = new Intent(AddTaskActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, GETCONTACT);
                break;
            case R.id.sgJoin:
                intent = new Intent(AddTaskActivity.this, SelectCollegeActivity.class);
                intent.putExtra("forSel", true);
                intent.putExtra("Multiple", true);
                startActivityForResult(intent, COLLEGE);
                break;
        }

    }
    List<SortModel> selectColleagues=new ArrayList<>();
    /**
     * Builds a comma-separated executor list from selectColleagues and sends it together with the
     * chosen IDs, the start and finish row titles, the title text and the remark text. On a
     * success code it finishes the screen, first offering to open the new task when the current
     * user is one of the executors.
     */
    void CreateTask() {

        List idList = new ArrayList<>();
        // Reset on each call so a value from an earlier attempt cannot decide the dialog after
        // this one.
        isExecutorMine=false;
        for (int i = 0; i < selectColleagues.size(); i++) {
            idList.add(selectColleagues.get(i).getId());
            if (selectColleagues.get(i).getId().equals(loginBean.getData().getId())){
                isExecutorMine=true;
            }
        }
        // Arrays.toString gives "[a, b]" for ids a and b; stripping the first and last character
        // leaves "a, b". With no participants "[]" becomes an empty string.
        String[] idArray = (String[]) idList.toArray(new String[idList.size()]);
        String executors = Arrays.toString(idArray);
        executors = executors.substring(1, executors.length() - 1);

        // The dates are taken from what the rows show, so a computed finish date and a hand-picked
        // one are sent the same way.
        RxHttpUtils.createApi(ApiService.class).CreateTask(executors,adoptorId, ComId, taskPeriodId, taskTypeId, sgStartDate.getRightTitle(), sgFinishDate.getRightTitle(), etTitle.getText().toString(), etRemark.getText().toString())
                .compose(Transformer.<TaskCreateResultBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<TaskCreateResultBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(final TaskCreateResultBean bean) {
                        // Codes that are not a success are handed to getCodeAnother together with
                        // the server message.
                        if (isSuccessCode(bean.getCode())) {
                            if (isExecutorMine){
                                DialogUtils.showHintDialog(context, "提示", "创建任务成功，是否查看任务并添加阶段？", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Opens the detail screen for the id the server returned;
                                        // both buttons close this form afterwards.
                                        intent = new Intent(context, NewExtTaskDatailActivity.class);
                                        intent.putExtra("taskId", bean.getData().getId());
                                        context.startActivity(intent);
                                        finish();

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();

                                    }
                                }).show();
                            }else {
                                LayoutUtil.toasty(bean.getMessage(),1);
                                finish();

                            }
                        } else {
                            getCodeAnother(AddTaskActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });

    }

    String startDate = "";

    /**
     * Shows a plain list of cached departments, or fetches them and calls itself again. The second
     * call shows the dialog because the list is then filled; an empty response only toasts, so
     * there is no further call.
     */
    private void showDptDialog() {
        if (departmentList != null && departmentList.size() > 0) {

            final String[] dptNameList = new String[departmentList.size()];
            for (int i = 0; i < departmentList.size(); i++) {
                dptNameList[i] = departmentList.get(i).getName();
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("请选择部门");
            dialog.setItems(dptNameList, new DialogInterface.OnClickListener() {
                @Override

                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    sgDep.setRightTitle(dptNameList[which]);
                    // Task types are fetched per department, so the cached types, the type row and
                    // taskTypeId are cleared, forcing a new fetch with the new DepId.
                    DepId = departmentList.get(which).getId();
                    typeList.clear();
                    sgType.setRightTitle("");
                    taskTypeId="";
                }
            });
            dialog.show();
        } else {
            // Passing null to switchSchedulers runs this fetch without the progress dialog that
            // CreateTask passes.
            RxHttpUtils.createApi(ApiService.class).UsrDptList()
                    .compose(Transformer.<UserDptListBean>switchSchedulers(null))
                    .subscribe(new CommonObserver<UserDptListBean>() {

                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(UserDptListBean bean) {
                            if (isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    LayoutUtil.toast("未获取到部门分组，请联系管理员或者重新登录再试");
                                    return;
                                }
                                if (bean.getData().getItems() == null || bean.getData().getItems().size() == 0) {
                                    LayoutUtil.toast("未获取到部门分组列表，请联系管理员或者重新登录再试");

                                } else {
                                    departmentList.clear();
                                    departmentList.addAll(bean.getData().getItems());
                                    showDptDialog();
                                }

                            } else {
                                getCodeAnother(AddTaskActivity.this, bean.getCode(), bean.getMessage());
                            }

                        }
                    });
        }
    }
    /**
     * Same fetch-then-show pattern as showDptDialog, but it first needs a department, because the
     * type list is requested with DepId.
     */
    private void showSwitchTypeDialog() {
        if (StringUtil.isStringEmpty(DepId)) {
            LayoutUtil.toast("请先选择部门");
            return;
        }

        if (typeList != null && typeList.size() > 0) {

            final String[] typetitle = new String[typeList.size()];
            for (int i = 0; i < typeList.size(); i++) {
                typetitle[i] = typeList.get(i).getName();
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("请选择任务类型");
            dialog.setItems(typetitle, new DialogInterface.OnClickListener() {
                @Override

                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    sgType.setRightTitle(typetitle[which]);
                    // Indexes in typetitle and typeList line up because the titles were built from
                    // this list in order.
                    taskTypeId= typeList.get(which).getId();
                }
            });
            dialog.show();
        } else {
            RxHttpUtils.createApi(ApiService.class).TaskTypeList(DepId)
                    .compose(Transformer.<TaskTypeBean>switchSchedulers(null))
                    .subscribe(new CommonObserver<TaskTypeBean>() {

                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(TaskTypeBean bean) {
                            if (isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    LayoutUtil.toast("未获取到");
                                    return;
                                }
                                if (bean.getData().getItems() == null || bean.getData().getItems().size() == 0) {
                                    LayoutUtil.toast("未获取到类型列表");

                                } else {
                                    typeList.clear();
                                    typeList.addAll(bean.getData().getItems());
                                    showSwitchTypeDialog();
                                }

                            } else {
                                getCodeAnother(AddTaskActivity.this, bean.getCode(), bean.getMessage());
                            }

                        }
                    });
        }
    }

    /**
     * Shows periods in a custom two-line list: the first line gives the range of stages a task can
     * be split into, the second the longest duration and the score. A row tap stores the period
     * and its day count and updates the finish date; the list is fetched and this method called
     * again when the cache is empty.
     */
    private void showPeriodDialog() {
        if (periodList != null && periodList.size() > 0) {

            final String[] periodtitle = new String[periodList.size()];
            for (int i = 0; i < periodList.size(); i++) {
                periodtitle[i] = periodList.get(i).getName();

            }
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_2line, null);
            ListView listview = view.findViewById(R.id.listview);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < periodList.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", "任务拆分：" + periodList.get(i).getSplitMin() + "~" + periodList.get(i).getSplitMax() + "个阶段");
                // Duration is compared as the string "0", which is shown as a limit longer than a
                // year instead of a day count.
                if ("0".equals(periodList.get(i).getDuration())) {
                    map.put("depart", "最长完成期限一年以上，完成可得" + periodList.get(i).getScore() + "分");
                } else
                    map.put("depart", "最长完成期限" + periodList.get(i).getDuration() + "天，完成可得" + periodList.get(i).getScore() + "分");
                list.add(map);
            }
            String[] from = {"name", "depart"};
            int[] to = {R.id.tvName, R.id.tvDes};
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item_2line, from, to);

            listview.setAdapter(adapter);
            tvTitle.setText("请选择阶段");
            final AlertDialog mDialog = new AlertDialog.Builder(AddTaskActivity.this).setView(view).create();
            // Touching outside does not close the dialog, so it closes on a row tap or the back
            // key.
            mDialog.setCanceledOnTouchOutside(false);

            mDialog.show();
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sgDurationType.setRightTitle(periodtitle[position]);
                    taskPeriodId = periodList.get(position).getId();
                    // A duration of "30" gives PeriodNum 30 and a finish date 30 days after the
                    // start; "0" gives 0 days, so the finish row first shows the start date itself
                    // and then gets the chevron and the pick hint.
                    PeriodNum = ConvertUtils.toInt(periodList.get(position).getDuration());
                    if (!StringUtil.isStringEmpty(startDate)) sgFinishDate.setRightTitle(getDateStr(startDate, PeriodNum));
                    if (PeriodNum <= 0) {
                        sgFinishDate.setRightIcon(R.mipmap.ic_chevron_right_grey600_24dp, 0);
                        sgFinishDate.setRightHint("点击选择结束时间");
                    }

                    mDialog.dismiss();
                }
            });
        } else {
            RxHttpUtils.createApi(ApiService.class).TaskPeriodList()
                    .compose(Transformer.<TaskPeriodBean>switchSchedulers(null))
                    .subscribe(new CommonObserver<TaskPeriodBean>() {

                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(TaskPeriodBean bean) {
                            if (isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    LayoutUtil.toast("未获取到");
                                    return;
                                }
                                if (bean.getData().getItems() == null || bean.getData().getItems().size() == 0) {
                                    LayoutUtil.toast("未获取到周期列表");

                                } else {
                                    periodList.clear();
                                    periodList.addAll(bean.getData().getItems());
                                    showPeriodDialog();
                                }

                            } else {
                                getCodeAnother(AddTaskActivity.this, bean.getCode(), bean.getMessage());
                            }

                        }
                    });
        }
    }

    /**
     * Returns the yyyy-MM-dd date num days after startDateStr, and also sets the finish row's
     * icon: a chevron when num is zero or less, so the row looks tappable, and another icon
     * otherwise.
     */
    public String getDateStr(String startDateStr, int num) {
        if (num <= 0) sgFinishDate.setRightIcon(R.mipmap.ic_chevron_right_grey600_24dp, 0);
        else sgFinishDate.setRightIcon(R.mipmap.ic_noimg100, 0);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = df.parse(startDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long dateLong = date.getTime();
        // The L suffixes force long arithmetic: 365 days is 31,536,000,000 ms, which would
        // overflow an int.
        long periodMillis = num * 24L * 60L * 60L * 1000L;
        Date endDate = new Date(dateLong + periodMillis);
        return new SimpleDateFormat("yyyy-MM-dd").format(endDate);
    }

    /**
     * Only RESULT_OK results are handled; every extra defaults to an empty string when absent. The
     * parameter named intent hides the intent field inside this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        LogUtil.i("=requestCode=" + requestCode);

        if (resultCode == RESULT_OK) {//当用户已经选择好联系人后
            Bundle bundle = intent.getExtras();
            String id = bundle.getString("id") == null ? "" : bundle.getString("id");
            String name = bundle.getString("name") == null ? "" : bundle.getString("name");
            String desc = bundle.getString("desc") == null ? "" : bundle.getString("desc");
            String comid = bundle.getString("comid") == null ? "" : bundle.getString("comid");
            String comname = bundle.getString("comname") == null ? "" : bundle.getString("comname");
            //返回的requestCode
            switch (requestCode) {
                case GETCONTACT:
                    sgCharge.setRightTitle(name);
                    adoptorId = id;
                    break;
                case COLLEGE:
                    // Participants are read from the DataHandle singleton, not from the result
                    // bundle; the replaced selectColleagues is what CreateTask later turns into
                    // the executor list.
                    selectColleagues= DataHandle.getIns().getSelectColleagues();
                    String selectColleaguesTitle="";
                    for (int i = 0; i <selectColleagues.size() ; i++) {
                        // Each name is put in front, followed by the separator, so names A then B
                        // give "B、A、".
                        selectColleaguesTitle=selectColleagues.get(i).getName()+"、"+selectColleaguesTitle;
                    }

                    sgJoin.setRightTitle(selectColleaguesTitle);



                    break;
                case GETCOMPANY:
                    sgCom.setRightTitle(name);
                    ComId = id;
                    break;
                default:
                    break;
            }
        }


    }
    /**
     * Looks up page 1 of companies matching the enterprise name and takes the first match as the
     * default company. The lookup is asynchronous, so the method returns an empty string at once.
     * No match leaves ComId empty.
     */
    public String showgetComId(String name) {

        RxHttpUtils.createApi(ApiService.class).CompanyList(1, Constant.PAGESIZE, name)
                .compose(Transformer.<CompanyListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<CompanyListBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CompanyListBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                return;
                            }
                            if (bean.getData().getItems().size() > 0) {
                                ComId = bean.getData().getItems().get(0).getId();
                                sgCom.setRightTitle(bean.getData().getItems().get(0).getName());
                            }

                        } else {
                            getCodeAnother(context, bean.getCode(), bean.getMessage());
                        }

                    }
                });
        return "";
    }


    /**
     * These BaseActivity callbacks have empty bodies here; the requests on this screen report
     * through their own CommonObserver callbacks.
     */
    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int doWhat) {

    }

    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void onReqFail(int errorNo) {

    }
}
