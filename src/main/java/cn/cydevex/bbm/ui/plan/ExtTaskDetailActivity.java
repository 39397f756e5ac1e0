/*
 * Shows one task's details and its list of dynamic entries, and lets the user edit the task
 * description. onCreate reads the task id from the launching intent. getDetail then fetches the
 * task and fills the header views through setViewData, while Refresh and getDynamicList fetch the
 * entries into a RecyclerView adapter through setData. Pull-to-refresh, the empty view and
 * load-more all route back into getDynamicList, steered by the shared isRefresh and CURRENT_PAGE
 * fields. Edits go through an input dialog and TaskModify, and a static Handler turns request
 * callbacks from the base class into progress-dialog and toast updates.
 */
package cn.cydevex.bbm.ui.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.TaskDynamicAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.task.TaskDetailBean;
import cn.cydevex.bbm.bean.task.TaskDynamicBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;

/**
 * Implements the adapter's itemClickListener so that taps on an entry reach itemClick.
 */
public class ExtTaskDetailActivity extends BaseActivity implements TaskDynamicAdapter.itemClickListener {
    Context context;
    Intent intent;
    /**
     * Stays empty until onCreate reads the "taskId" extra; getDetail and getDynamicList send it as
     * the request key.
     */
    String taskId = "";
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.floatAdd)
    FloatingActionButton floatAdd;
    @BindView(R.id.ivEditgoal)
    ImageView ivEditgoal;
    @BindView(R.id.llBianhao)
    LinearLayout llBianhao;
    @BindView(R.id.llGoal)
    LinearLayout llGoal;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.llPeriod)
    LinearLayout llPeriod;
    @BindView(R.id.llCompany)
    LinearLayout llCompany;
    @BindView(R.id.llDep)
    LinearLayout llDep;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.llGuihua)
    LinearLayout llGuihua;
    @BindView(R.id.llShenhe)
    LinearLayout llShenhe;
    @BindView(R.id.llState)
    LinearLayout llState;
    @BindView(R.id.llId)
    LinearLayout llId;
    @BindView(R.id.llCreate)
    LinearLayout llCreate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCom)
    TextView tvCom;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvGoal)
    TextView tvGoal;
    @BindView(R.id.tvPeriod)
    TextView tvPeriod;
    @BindView(R.id.tvDep)
    TextView tvDep;
    @BindView(R.id.llDepType)
    LinearLayout llDepType;
    @BindView(R.id.llCheck)
    LinearLayout llCheck;
    @BindView(R.id.llExecutor)
    LinearLayout llExecutor;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.tvCreate)
    TextView tvCreate;
    @BindView(R.id.tvExecutor)
    TextView tvExecutor;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    TaskDynamicAdapter mAdapter;
    /**
     * Null until getDetail succeeds; the click handlers check for null before using it, while
     * setViewData and TaskModify assume it is set.
     */
    TaskDetailBean.DataBean taskDetailBean;
    /**
     * Empty-state view the adapter shows when a response has no items; tapping it runs Refresh.
     */
    private View notDataView;
    //网络请求消息处理
    private static Handler handler;
    private Handler ownHandler;
    /**
     * Every successful list response sets this to 1.
     */
    private int PAGE_COUNT = 1;             // 总页数
    /**
     * True for a full reload, where setData replaces the list; false for load-more, where setData
     * appends.
     */
    private boolean isRefresh = true;       // 是否刷新
    /**
     * Bumped by load-more and reset to 1 by Refresh; setData compares it against PAGE_COUNT.
     */
    int CURRENT_PAGE = 1;   //当前页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ext_task_detail);
        context = this;
        ButterKnife.bind(this);
        // Without extras the method returns before any view setup, so no request runs and the
        // toolbar, list and refresh layout stay unconfigured. getStringExtra can still return null
        // when extras exist without a "taskId" key.
        if (getIntent().getExtras() != null) {
            taskId = getIntent().getStringExtra("taskId");
        } else {
            LayoutUtil.toast("没有获取到任务ID，请返回重试");
            return;
        }
        // The detail request is sent before the handler and the list are set up; initAdapter at
        // the end starts the first list load through Refresh.
        getDetail();
        initHandler();
        initToolbar();
        //下拉刷新的颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(linearLayoutManager);
        //添加无数据时显示的布局
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        initRefreshLayout();
        initAdapter();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtTaskDetailActivity.this.onBackPressed();
            }
        });
    }

    void getDetail() {
        // Fetches the task by taskId, passing httpDialog to the scheduler transformer. On a
        // success code it stores the data, fills the views and saves an analytics object whose
        // class name is the current username plus "Event", recording the executor name and task
        // id. Save errors are ignored, and a successful save is only logged.
        RxHttpUtils
                .createApi(ApiService.class)
                .TaskDetail(taskId)
                .compose(Transformer.<TaskDetailBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<TaskDetailBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TaskDetailBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            if (bean == null) {
                                LayoutUtil.toast("未获取到任务内容");
                                return;
                            }
                            taskDetailBean = bean.getData();
                            setViewData();
                            AVObject openEvent = new AVObject(UserInfoKeeper.getCurrentUser().getData().getUsername() + "Event");// 构建对象
                            openEvent.put("Name", UserInfoKeeper.getCurrentUser().getData().getName());// 设置名称
                            openEvent.put("Type", "任务详情页");// 设置类型
                            openEvent.put("event", "open " + taskDetailBean.getExecutor().getName() + " taskId:" + taskDetailBean.getId());// 设置事件
                            openEvent.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        Log.d("saved", "success!");
                                    }
                                }
                            });
                        } else {
                            // Non-success codes go to the base class's getCodeAnother along with
                            // the server message.
                            getCodeAnother(ExtTaskDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    void setViewData() {
        // Only "1" reveals the edit icon. The icon is never hidden here, so for other values its
        // visibility comes from the layout.
        if ("1".equals(taskDetailBean.getEditable())) {
            ivEditgoal.setVisibility(View.VISIBLE);
        }
        tvGoal.setText(taskDetailBean.getTitle());
        tvDesc.setText(taskDetailBean.getDesc());
        tvTime.setText("时间：" + taskDetailBean.getStart() + " ~ " + taskDetailBean.getEnd());

        // The company row is hidden when the company object is missing or its name is empty, and
        // shown otherwise, so a reload can switch it either way.
        if (taskDetailBean.getCompany() == null || StringUtil.isStringEmpty(taskDetailBean.getCompany().getName())) {
            llCompany.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.VISIBLE);
            tvCom.setText("单位：" + taskDetailBean.getCompany().getName());
        }
        tvPeriod.setText("周期：" + taskDetailBean.getTaskPeriod().getName());
        tvDep.setText("部门：" + taskDetailBean.getTaskType().getUserDepartment().getName());
        tvType.setText("类型：" + taskDetailBean.getTaskType().getName());
        tvExecutor.setText("执行：" + taskDetailBean.getExecutor().getName());
        tvCheck.setText("审核：" + taskDetailBean.getAdoptor().getName());
        // Status "1" shows in progress and "2" shows completed. Any other value, including null,
        // shows not started.
        if ("1".equals(taskDetailBean.getStatus())){
            tvState.setText("状态：进行中");
        }else if ("2".equals(taskDetailBean.getStatus())){
            tvState.setText("状态：已完成");
        }else{
            tvState.setText("状态：未开始");
        }
        tvId.setText("编号：" + taskDetailBean.getId());
        tvCreate.setText("创建：" + taskDetailBean.getCreator().getName());

        // These calls replace the plain text set above for the same three views with versions
        // where the name is clickable.
        setTextClickDetail(tvCheck, "审核：", taskDetailBean.getAdoptor().getName(), taskDetailBean.getAdoptor().getId());
        setTextClickDetail(tvCreate, "创建：", taskDetailBean.getCreator().getName(), taskDetailBean.getCreator().getId());
        setTextClickDetail(tvExecutor, "执行：", taskDetailBean.getExecutor().getName(), taskDetailBean.getExecutor().getId());

    }

    /**
     * Builds prefix plus name and makes only the name clickable and coloured, so a tap opens
     * WorkerDetailActivity for that user id. For the prefix "审核：" (3 characters) and a 2-character
     * name, both spans cover indices 3 to 5, leaving the prefix plain. A null name is appended as
     * the text "null", but name.length() then throws.
     */
    void setTextClickDetail(TextView tv, final String prefix, final String name, final String id) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(prefix + name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The intent is stored in the shared field and rebuilt on every tap.
                intent = new Intent(ExtTaskDetailActivity.this, WorkerDetailActivity.class);
                //用户ID
                intent.putExtra("id", id);
                //用户name
                intent.putExtra("name", name);
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_TASK);
                startActivity(intent);
            }
        }, prefix.length(), prefix.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(getRColor(R.color.white)), prefix.length(), prefix.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive touches; without it the name
        // is not clickable.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
    }

    private void initAdapter() {
        // The adapter receives this activity as its listener, so entry taps call itemClick.
        mAdapter = new TaskDynamicAdapter(context, "");
        mAdapter.setListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isRefresh must be false before the request so setData appends. The page counter
                // is bumped first, so setData compares the new page against PAGE_COUNT.
                isRefresh = false;
                CURRENT_PAGE++;
                getDynamicList();
            }
        });
        // 开启动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
        // The first list load starts here, after the adapter is attached to the RecyclerView, so
        // setData has an adapter to fill.
        Refresh();
    }

    /**
     * 初始化下拉刷新布局
     */
    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * Refresh responses replace the adapter data and stop the swipe spinner, while load-more
     * responses are appended only when non-empty. A null or empty response also shows notDataView.
     * The footer state is then set by comparing CURRENT_PAGE with PAGE_COUNT.
     */
    private void setData(List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        // With PAGE_COUNT at 1, a refresh sees CURRENT_PAGE 1 and calls loadMoreEnd(true). A
        // load-more sees CURRENT_PAGE 2 and calls loadMoreEnd(false), which keeps the end footer.
        if (CURRENT_PAGE >= PAGE_COUNT) {//最后一页
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Puts the activity in refresh mode and requests the list, then resets CURRENT_PAGE to 1.
     */
    void Refresh() {
        isRefresh = true;
        getDynamicList();
        CURRENT_PAGE = 1;
    }

    /**
     * The request carries only taskId and no page number. On a success code with items it passes
     * them to setData, and on other codes it defers to getCodeAnother.
     */
    private void getDynamicList() {
        RxHttpUtils
                .createApi(ApiService.class)
                .TaskDynamic(taskId)
                .compose(Transformer.<TaskDynamicBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<TaskDynamicBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TaskDynamicBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            // A null item list shows the empty view and a toast and returns before
                            // setData runs.
                            if (mAdapter == null || bean.getData().getItems() == null) {
                                mAdapter.setEmptyView(notDataView);
                                LayoutUtil.toasty("没有数据返回", 4);
                                return;
                            }
                            // Forcing PAGE_COUNT to 1 makes setData treat every response as the
                            // last page, since CURRENT_PAGE is never below 1.
                            PAGE_COUNT = 1;
                            setData(bean.getData().getItems());
                        } else {
                            getCodeAnother(ExtTaskDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    /**
     * handler通知UI主线程更新UI
     *
     * @param what 消息类型
     * @param obj  消息携带数据
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        // Takes the message from the handler's pool, so it is handled on the thread the handler
        // was created on.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    //网络请求Handler消息处理
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Each instance creates its own Handler and also publishes it in the static field, so the
        // newest activity receives all messages sent through sendHandlerMessage.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQ_FAIL:   //返回数据错误
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_SEND_REQUEST: //发送请求
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT: //请求(链接)超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT: //是否联网状态变更
                        // The connect case only toasts when the stored flag was false, so repeated
                        // connect messages toast once until a disconnect message clears the flag.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            //置为有网
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT: //是否联网状态变更
                        if (DataHandle.getIns().isNetworkConnect()) {
                            //置为无网
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
                // Every message except a send-request dismisses the progress dialog here,
                // including the cases that already dismissed it above.
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Passes both the static and the own handler to the base class's release and stores its
        // result back in the static field.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int reqId) {
        // reqId itself becomes the message type. Unless it equals one of the MSG constants, the
        // switch ignores it and the only effect is the dialog dismissal after the switch.
        sendHandlerMessage(reqId, null);
    }

    @Override
    public void onReqFail(int reqId) {
        // The failing reqId travels as the message object. The handler ignores it and toasts
        // DataHandle's stored message.
        sendHandlerMessage(MSG_REQ_FAIL, reqId);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Any OkHttp call failure is reported to the handler as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @OnClick({R.id.floatAdd, R.id.llGoal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.floatAdd:
                break;
            case R.id.llGoal:
                // Does nothing until getDetail has set taskDetailBean. Editing is refused only
                // when editable is exactly "0".
                if (taskDetailBean == null || "0".equals(taskDetailBean.getEditable())) {
                    return;
                }
                // The dialog is seeded with the current task description, and the confirmed text
                // goes to TaskModify.
                DialogFragmentHelper.showInputDialog(ExtTaskDetailActivity.this, getSupportFragmentManager(), "编辑目标描述", taskDetailBean.getDesc(), new IDialogResultListener<String>() {
                    @Override
                    public void onDataResult(String editDesc) {
                        TaskModify(editDesc);
                    }
                },true);
                break;
        }
    }

    /**
     * Sends a step id and new description, and toasts the server message on success. No local
     * state or view changes.
     */
    void StepModify(String stepId,String desc) {
        RxHttpUtils
                .createApi(ApiService.class)
                .StepModify(stepId, desc)
                .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            LayoutUtil.toasty(bean.getMessage(), 1);
                        } else {
                            getCodeAnother(ExtTaskDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }
    /**
     * Sends the loaded task's id with the new description. On success it shows the server message,
     * puts the new text in tvDesc at once and reloads the entry list through Refresh; the header
     * is not fetched again.
     */
    void TaskModify(final String editDesc) {
        RxHttpUtils
                .createApi(ApiService.class)
                .TaskModify(taskDetailBean.getId(), editDesc)
                .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            LayoutUtil.toasty(bean.getMessage(), 1);
                            tvDesc.setText(editDesc);
                            Refresh();
                        } else {
                            getCodeAnother(ExtTaskDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void itemClick(TaskDynamicBean.DataBean.ItemsBean item) {
        // Uses the same guard as the goal row: no loaded task, or an editable value of exactly
        // "0", means no dialog.
        if (taskDetailBean == null || "0".equals(taskDetailBean.getEditable())) {
            return;
        }

        // The dialog starts from the tapped entry's description, but the confirmed text is sent
        // through TaskModify as the task's description.
        DialogFragmentHelper.showInputDialog(ExtTaskDetailActivity.this, getSupportFragmentManager(), "编辑目标描述", item.getDesc(), new IDialogResultListener<String>() {
            @Override
            public void onDataResult(String editDesc) {
                TaskModify(editDesc);
            }
        },true);

    }
}
