/*
 * Shows one task's stages in a left list and the daily reports linked to the selected stage in a
 * paged right list, with a floating action menu for task actions. onCreate reads taskId from the
 * launch intent and calls getDetail. When the detail request succeeds, its callback stores the
 * task, prunes the menu in MenuItemShow, starts the stage request through initLeft and builds the
 * report list in initRefreshLayout. getStepList selects the first stage into stepItem and calls
 * RefreshDaily, which pages through GetRightList and setData using CURRENT_PAGE, PAGE_COUNT and
 * isRefresh. A static handler lets other code send this page messages, such as a report-list
 * refresh. Menu actions add a stage for a result, edit a stage target, unlink reports, finish the
 * task, or drop or reject it.
 */
package cn.cydevex.bbm.ui.plan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.TaskStepListBean;
import cn.cydevex.bbm.adapter.task.detail.TaskDailyItemAdapter;
import cn.cydevex.bbm.adapter.task.detail.TaskStepDateAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.bean.task.TaskDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hlab.fabrevealmenu.enums.Direction;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the click listener for both adapters and for the action menu, so one screen instance
 * receives every stage, report and menu event.
 */
public class NewExtTaskDatailActivity extends BaseActivity implements TaskStepDateAdapter.itemClickListener, TaskDailyItemAdapter.itemClickListener, OnFABMenuSelectedListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tvStepNum)
    TextView tvStepNum;
    @BindView(R.id.llRefuseview)
    LinearLayout llRefuseview;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.ivEditStep)
    ImageView ivEditStep;
    @BindView(R.id.llEditStep)
    LinearLayout llEditStep;
    @BindView(R.id.left_title)
    TextView leftTitle;
    @BindView(R.id.rec_left)
    RecyclerView recLeft;
    @BindView(R.id.tvRefuse)
    TextView tvRefuse;
    @BindView(R.id.btnAddStep)
    Button btnAddStep;
    @BindView(R.id.llAddStepView)
    LinearLayout llAddStepView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /***
     * 当前选中的阶段
     */
    TaskStepListBean.DataBean.ItemsBean stepItem;
    @BindView(R.id.fabMenu)
    FABRevealMenu fabMenu;


    /**
     * Created once, on the first initLeft call; later calls reuse it and only fetch again.
     */
    private TaskStepDateAdapter dateAdapter;
    /**
     * Stays null until the task detail has loaded and initRefreshLayout runs, so RefreshDaily and
     * the stage callbacks depend on that order.
     */
    private TaskDailyItemAdapter dailyItemAdapter;
    private Context mContext;
    /**
     * One-based page of the report list. RefreshDaily resets it to 1, load-more adds one, and
     * dailyLoadFailed takes one back after a failed load-more.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count reported by the server's pager. It falls back to 1 when the response has no
     * pager, which ends paging after the first page.
     */
    private int PAGE_COUNT = 1;
    /**
     * True when a load replaces the whole report list (refresh), false when it appends a further
     * page (load-more).
     */
    private boolean isRefresh = true;
    /**
     * Empty-state views for the stage list (L) and the report list (R). Tapping one retries its
     * load.
     */
    private View notDataViewL, notDataViewR;
    TextView tvNodataL, tvNodataR;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /***
     * 任务ID
     */
    String taskId = "";
    /**
     * One field shared by the incoming launch intent and every intent this page starts, so it is
     * overwritten on each navigation.
     */
    Intent intent;

    /***
     * 当前任务详情
     */
    TaskDetailBean.DataBean taskDetailBean;
    /**
     * Holds the stage list last returned by the server. addStepIntent reads its last entry for the
     * next start date, and getStepList compares its size with the task's split maximum.
     */
    List<TaskStepListBean.DataBean.ItemsBean> dateList = new ArrayList<>();


    /**
     * Request code for AddStepActivity; onActivityResult reloads the stages only for this code.
     */
    private final static int ADDSTEPRESULT = 1201;


    /**
     * 页面类型
     */
    String pageType = "1";

    /***
     * 任务是否有效
     */
    boolean isValid = true;


    /**
     * Builds the handler and the empty views, then lets the detail request drive the rest of the
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ext_task_datail);
        ButterKnife.bind(this);
        mContext = this;
        // Runs first so that sendHandlerMessage reaches this instance from the moment the page
        // exists.
        initHandler();

        // Extras are read only when a bundle exists. Otherwise taskId stays "" and pageType stays
        // "1".
        if (getIntent().getExtras() != null) {
            intent = getIntent();
            pageType = intent.getStringExtra("pageType");
            taskId = intent.getStringExtra("taskId");
        }
        // Only starts the detail request. The menu, the stage list and the report list are all set
        // up in its success callback.
        getDetail();
        // Inflated against the list's parent for layout params but not attached, so the adapter
        // can show it as its empty view. A tap reruns initLeft.
        notDataViewL = getLayoutInflater().inflate(R.layout.view_nodatatext, (ViewGroup) recLeft.getParent(), false);
        tvNodataL = notDataViewL.findViewById(R.id.tvNodata);
        tvNodataL.setText("未获取到阶段列表，点击刷新");
        notDataViewL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initLeft();
            }
        });
        // A tap calls RefreshDaily. getStepList and RefreshDaily change this view's text to a
        // prompt to add a stage when there are none.
        notDataViewR = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        tvNodataR = notDataViewR.findViewById(R.id.tvNodata);
        tvNodataR.setText("未获取到关联日报列表，点击刷新");
        notDataViewR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RefreshDaily();
            }
        });
        initToolbar();
    }

    /***
     * 操作菜单显示
     */
    void MenuItemShow() {
        // Binds the reveal menu to the fab so it opens upward. Exceptions here are only printed,
        // so the status checks below still run.
        try {
            if (fab != null && fabMenu != null) {
                setFabMenu(fabMenu);
                fabMenu.bindAnchorView(fab);
                fabMenu.setOnFABMenuSelectedListener(this);
                fabMenu.setMenuDirection(Direction.UP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //任务已失效
        if ("1".equals(taskDetailBean.getValid())) {
            if ("-1".equals(taskDetailBean.getAdopt())) {
                fab.setVisibility(View.GONE);
                llRefuseview.setVisibility(View.VISIBLE);
                tvRefuse.setText(taskDetailBean.getAdoptor().getName() + " 审核作废于 " + taskDetailBean.getAdoptTime() + "\n原因：" + taskDetailBean.getDropReason());
            }
        } else {
            fab.setVisibility(View.GONE);
            llRefuseview.setVisibility(View.VISIBLE);
            tvRefuse.setText("执行人于 " + taskDetailBean.getDropTime() + " 终止任务执行\n原因：" + taskDetailBean.getDropReason());
        }


        // Without a menu there are no items to prune, and the banner set above stands.
        if (fabMenu == null) {
            return;
        }


        //是否待审核
        if ("1".equals(taskDetailBean.getAdoptable())) {
            fabMenu.removeItem(R.id.menu_addstep);
            fabMenu.removeItem(R.id.menu_adddaily);
            fabMenu.removeItem(R.id.menu_finishtask);
            fabMenu.removeItem(R.id.menu_advanceend);
        } else {
            fabMenu.removeItem(R.id.menu_adoptrefuse);
            //是否抢先结束
            if (!"1".equals(taskDetailBean.getDropable())) {
                // The drop item stays only when dropable is exactly "1".
                fabMenu.removeItem(R.id.menu_advanceend);
            }
            //是否是自己的执行人
            if (UserInfoKeeper.getCurrentUser().getData().getId().equals(taskDetailBean.getExecutor().getId())) {
                // For the executor, status "1" keeps all remaining items and status "0" keeps
                // add-stage but drops link-report and finish. Any other status is treated as
                // completed: it hides the stage-count label and the fab and removes add-stage and
                // finish.
                if (!"1".equals(taskDetailBean.getStatus())) {
                    if ("0".equals(taskDetailBean.getStatus())) {
                        fabMenu.removeItem(R.id.menu_adddaily);
                        fabMenu.removeItem(R.id.menu_finishtask);
                    } else {
                        //任务已完成
                        tvStepNum.setVisibility(View.GONE);
                        fab.setVisibility(View.GONE);
                        fabMenu.removeItem(R.id.menu_addstep);
                        fabMenu.removeItem(R.id.menu_finishtask);
                    }

                }
            } else {
                // Someone other than the executor gets no fab at all if the task cannot be
                // dropped. Otherwise the drop item is the only action this code leaves among
                // these.
                if (!"1".equals(taskDetailBean.getDropable())) {
                    fab.setVisibility(View.GONE);
                } else {
                    fabMenu.removeItem(R.id.menu_addstep);
                    fabMenu.removeItem(R.id.menu_adddaily);
                    fabMenu.removeItem(R.id.menu_finishtask);
                }
            }


        }


        //任务已失效
        if ("1".equals(taskDetailBean.getValid())) {
            // Runs only when the menu exists, because of the early return. For a rejected task it
            // replaces the banner text written at the top with the rejection wording.
            if ("-1".equals(taskDetailBean.getAdopt())) {
                llRefuseview.setVisibility(View.VISIBLE);
                tvRefuse.setText(taskDetailBean.getAdoptor().getName() + " 审核拒绝于 " + taskDetailBean.getAdoptTime() + "\n原因：" + taskDetailBean.getDropReason());
            }
        } else {
            llRefuseview.setVisibility(View.VISIBLE);
            tvRefuse.setText("执行人于 " + taskDetailBean.getDropTime() + " 终止任务执行\n原因：" + taskDetailBean.getDropReason());
        }
    }

    /**
     * The navigation arrow routes through onBackPressed, the same path as the system back key when
     * no menu is bound.
     */
    private void initToolbar() {
        toolbar.setTitle("任务阶段");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open menu takes the back press: it is closed and the event is consumed. With no menu,
        // onBackPressed runs and the event is still passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fabMenu != null) {
                //是否显示
                if (fabMenu.isShowing()) {
                    fabMenu.closeMenu();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                onBackPressed();
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void initLeft() {
        // The first call sets up the adapter and fetches. A later call, from the empty view, only
        // fetches again.
        if (dateAdapter == null) {
            recLeft.setLayoutManager(new LinearLayoutManager(this));
            dateAdapter = new TaskStepDateAdapter(mContext, recLeft);
            dateAdapter.setListener(this);
            recLeft.setAdapter(dateAdapter);
            getStepList();
        } else {
            getStepList();
        }

    }

    /***
     * 初始化右边日报列表
     */
    private void initRefreshLayout() {
        // Pull-to-refresh always reloads from page 1 for the current stage.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshDaily();
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        dailyItemAdapter = new TaskDailyItemAdapter(this);
        dailyItemAdapter.setListener(this);
        // Load-more switches to append mode and advances the page before fetching. For example, a
        // failed request for page 2 sends CURRENT_PAGE back to 1 through dailyLoadFailed.
        dailyItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                GetRightList();
            }
        });
        dailyItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(dailyItemAdapter);
    }

    void RefreshDaily() {
        // With no stage selected, no request is made. The prompt empty view is shown, and both the
        // refresh spinner and load-more are stopped.
        if (stepItem == null) {
            tvNodataR.setText("暂无关联的日报，请先添加阶段");
            dailyItemAdapter.setEmptyView(notDataViewR);
            swipeLayout.setRefreshing(false);
            dailyItemAdapter.loadMoreComplete();
        } else {
            isRefresh = true;
            CURRENT_PAGE = 1;
            GetRightList();
        }
    }

    /***
     * 任务详情
     */
    void getDetail() {
        // The detail response drives the whole page. A failed request only toasts, so the lists
        // and menu are never set up.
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
                    protected void onSuccess(TaskDetailBean taskDetailBean) {
                        // isSuccessCode and getCodeAnother come from the base activity and split
                        // server replies into a handled success path and everything else.
                        if (isSuccessCode(taskDetailBean.getCode())) {

                            if (taskDetailBean == null) {
                                LayoutUtil.toast("未获取到任务内容");
                                return;
                            }
                            // The callback parameter shadows the field, so the field is reached
                            // through the qualified this and holds only the data part of the
                            // response.
                            NewExtTaskDatailActivity.this.taskDetailBean = taskDetailBean.getData();
                            // With a split minimum of 2 and a maximum of 4, the label reads
                            // "可拆分2-4个阶段".
                            tvStepNum.setText("可拆分" + NewExtTaskDatailActivity.this.taskDetailBean.getTaskPeriod().getSplitMin() + "-" + NewExtTaskDatailActivity.this.taskDetailBean.getTaskPeriod().getSplitMax() + "个阶段");

                            //任务是否有效
                            isValid = "1".equals(NewExtTaskDatailActivity.this.taskDetailBean.getValid());
                            //显示操作菜单
                            MenuItemShow();
                            // initRefreshLayout runs right after initLeft starts the stage
                            // request. The stage callback uses dailyItemAdapter, so that adapter
                            // must exist before the response is handled.
                            initLeft();
                            initRefreshLayout();


                            // Records a page-open event as an AVObject whose class name is the
                            // user's username plus "Event". It stores the user's name, a type
                            // label, and "open", the executor's name and the task id. A failed
                            // save is ignored; only success is logged.
                            AVObject bbmObject = new AVObject(UserInfoKeeper.getCurrentUser().getData().getUsername() + "Event");
                            bbmObject.put("Name", UserInfoKeeper.getCurrentUser().getData().getName());
                            bbmObject.put("Type", "任务阶段日报详情");
                            bbmObject.put("event", "open" + " " + taskDetailBean.getData().getExecutor().getName() + " taskId:" + taskDetailBean.getData().getId());
                            bbmObject.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        Log.d("saved", "success!");
                                    }
                                }
                            });

                        } else {
                            // Non-success codes go to the base handler with the server's code and
                            // message.
                            getCodeAnother(NewExtTaskDatailActivity.this, taskDetailBean.getCode(), taskDetailBean.getMessage());
                        }
                    }
                });
    }

    /***
     * 右边列表获取
     */
    private void GetRightList() {
        // Sends the page number, the page size constant, four empty filter values and the selected
        // stage's id. The id is "" when no stage is selected.
        RxHttpUtils
                .createApi(ApiService.class)
                .DailyRelateTaskList(CURRENT_PAGE, Constant.PAGESIZE, "", "", "", "", stepItem == null ? "" : stepItem.getId())
                .compose(Transformer.<DailyListBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<DailyListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        // Network errors share the rollback path with non-success codes below.
                        dailyLoadFailed();
                    }

                    @Override
                    protected void onSuccess(DailyListBean bean) {
                        if (isSuccessCode(bean.getCode())) {

                            // A reply with no item list shows the empty view and ends paging.
                            // loadMoreEnd gets isRefresh, as setData passes it.
                            if (bean == null || bean.getData().getItems() == null) {
                                dailyItemAdapter.setEmptyView(notDataViewR);
                                LayoutUtil.toasty("没有数据返回", 4);
                                swipeLayout.setRefreshing(false);
                                dailyItemAdapter.loadMoreEnd(isRefresh);
                                return;
                            }
                            // Must be updated before setData, which compares it with CURRENT_PAGE
                            // to decide whether more pages remain.
                            PAGE_COUNT = bean.getData().getPager() == null ? 1 : bean.getData().getPager().getPages();
                            setData(bean.getData().getItems());

                        } else {
                            getCodeAnother(NewExtTaskDatailActivity.this, bean.getCode(), bean.getMessage());
                            dailyLoadFailed();
                        }
                    }
                });
    }

    /**
     * Always stops the refresh spinner. Only a failed load-more rolls back the page so a retry
     * asks for the same page, and it marks load-more as failed in the adapter. A failed refresh
     * leaves the page at 1.
     */
    private void dailyLoadFailed() {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            dailyItemAdapter.loadMoreFail();
        }
    }

    /**
     * A refresh replaces the list, even with an empty one. A load-more appends only non-empty
     * batches.
     */
    private void setData(List datas) {
        int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            dailyItemAdapter.setNewData(datas);
            swipeLayout.setRefreshing(false);
        } else if (size > 0) {
            dailyItemAdapter.addData(datas);
        }
        // Set whenever the returned batch is empty, including an empty load-more page.
        if (size <= 0) {
            dailyItemAdapter.setEmptyView(notDataViewR);
        }
        // PAGE_COUNT holds the server's total page count. On the last page,
        // loadMoreEnd(isRefresh) ends loading, passing true when this was a refresh from page 1.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // For example, with PAGE_COUNT 3, page 2 calls loadMoreComplete so more can load, and
            // page 3 calls loadMoreEnd(false).
            dailyItemAdapter.loadMoreEnd(isRefresh);
        } else {
            dailyItemAdapter.loadMoreComplete();
        }
    }

    /***
     * 左边列表获取，阶段
     */
    void getStepList() {
        // Called at the start and again after a stage is added or edited. Each success reselects
        // the first stage and reloads its reports.
        RxHttpUtils
                .createApi(ApiService.class)
                .TaskStepDateList(taskId)
                .compose(Transformer.<TaskStepListBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<TaskStepListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TaskStepListBean stepListBean) {
                        if (isSuccessCode(stepListBean.getCode())) {
                            // A reply with no item list shows both empty views and a prompt to add
                            // a stage. The dialog is offered only while the task is valid.
                            if (stepListBean == null || stepListBean.getData().getItems() == null) {
                                dailyItemAdapter.setEmptyView(notDataViewR);
                                tvNodataR.setText("暂无关联的日报，请先添加阶段");
                                dateAdapter.setEmptyView(notDataViewL);
                                LayoutUtil.toasty("没有阶段数据返回", 4);
                                if (isValid)
                                    HintAddStep();
                                return;
                            }
                            // An empty stage list is handled the same way as a missing one, except
                            // that no toast is shown.
                            if (stepListBean.getData().getItems().size() <= 0) {
                                if (isValid)
                                    HintAddStep();
                                tvNodataR.setText("暂无关联的日报，请先添加阶段");
                                dailyItemAdapter.setEmptyView(notDataViewR);
                                dateAdapter.setEmptyView(notDataViewL);
                            } else {
                                // The old list is cleared and then replaced by the server's list,
                                // so dateList and the adapter start from the same new items.
                                dateList.clear();
                                dateList = stepListBean.getData().getItems();
                                dateAdapter.setNewData(stepListBean.getData().getItems());

                                //设置当前选中的step
                                stepItem = stepListBean.getData().getItems().get(0);
                                // The title always starts with the five-character prefix "阶段目标："
                                // in gray_6. The right_title click removes those five characters
                                // again with substring(5).
                                rightTitle.setText(StringUtil.setPartTextColor(0, 5, StringUtil.getRColor(R.color.gray_6), "阶段目标：" + stepItem.getTarget()));
                                // The edit icon follows the stage's editable flag; only "1" shows
                                // it.
                                ivEditStep.setVisibility("1".equals(stepItem.getEditable()) ? View.VISIBLE : View.GONE);


                                //如果已经可拆分阶段数量最大值
                                if (dateList.size() >= taskDetailBean.getTaskPeriod().getSplitMax()) {
                                    // At or above the split maximum, both ways of adding a stage
                                    // are removed. For example, with a maximum of 3, three stages
                                    // hide them and two keep the button visible. The menu item is
                                    // not put back here when the count later falls.
                                    llAddStepView.setVisibility(View.GONE);
                                    //同时去掉 操作菜单中 添加阶段按钮
                                    if (fabMenu != null)
                                        fabMenu.removeItem(R.id.menu_addstep);
                                } else {
                                    llAddStepView.setVisibility(View.VISIBLE);
                                }
                                // Loads page 1 of reports for the stage just selected.
                                RefreshDaily();
                            }

                        } else {
                            getCodeAnother(NewExtTaskDatailActivity.this, stepListBean.getCode(), stepListBean.getMessage());
                        }
                    }
                });

    }


    // 向当前页面的Handler发送消息
    public static void sendHandlerMessage(int msgType, Object obj) {
        // Static entry point for other code. It returns without effect when no handler is
        // registered.
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(msgType, obj);
        handler.sendMessage(msg);
    }

    /**
     * Static, so it points at the instance whose initHandler ran most recently.
     */
    private static Handler handler;
    /**
     * This instance's own handler, passed to release in onDestroy alongside the static one.
     */
    private Handler ownHandler;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created with the no-argument constructor in onCreate, so it runs on the main thread's
        // looper and may touch views.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_REQ_TIMEOUT: // 请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_REQ_FAIL: // 请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_SEND_REQUEST: // 发送请求
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_NETWORK_DISCONNECT: // 网络已经断开
                        // The shared network flag is changed only on a real change. A toast is
                        // shown only when the connection comes back.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT: // 网络已经连接
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    // Lets other screens ask this page to reload the current stage's reports.
                    case Constant.VIEW_REFRESH.REFRESH: // 刷新日报列表
                        RefreshDaily();
                        break;
                }
                // After any message type, the progress dialog is dismissed and the refresh spinner
                // is stopped.
                super.handleMessage(msg);
                // 每次处理消息，都要进行销毁dialog操作
                dismissProgressDialog();
                swipeLayout.setRefreshing(false);
            }


        };
    }


    @Override
    protected void onDestroy() {
        // The static handler is reassigned from the base release call with this instance's
        // handler, before the activity is torn down.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /***
     * 左边阶段点击切换
     */
    @Override
    public void itemClick(TaskStepListBean.DataBean.ItemsBean itemsBean) {
        // Changing the selected stage updates the title, using gray_9 here, and the edit icon,
        // then reloads reports from page 1.
        stepItem = itemsBean;
        rightTitle.setText(StringUtil.setPartTextColor(0, 5, StringUtil.getRColor(R.color.gray_9), "阶段目标：" + itemsBean.getTarget()));
        ivEditStep.setVisibility("1".equals(stepItem.getEditable()) ? View.VISIBLE : View.GONE);
        RefreshDaily();
    }

    /***
     * 右边日报长按事件
     */
    @Override
    public void itemLongClick(DailyListBean.DataBean.ItemsBean item) {
        // A long press on a report leads to an unlink confirmation, not straight to a request.
        UnrelateDaily(item);
    }

    /***
     * 左边阶段长按
     */
    @Override
    public void itemLongClick(TaskStepListBean.DataBean.ItemsBean item) {

    }


    @OnClick({R.id.llEditStep, R.id.btnAddStep, R.id.right_title, R.id.tvDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llEditStep:
                // The input dialog opens with the current target. The text entered goes to
                // StepModify.
                if ("1".equals(stepItem.getEditable())) {
                    DialogFragmentHelper.showInputDialog(this, getSupportFragmentManager(), "编辑阶段目标", stepItem.getTarget(), new IDialogResultListener<String>() {
                        @Override
                        public void onDataResult(String result) {
                            StepModify(result);
                        }
                    }, true);
                }
                break;
            case R.id.btnAddStep:
                addStepIntent();
                break;
            case R.id.right_title:
                // Shows the title text without its five-character prefix. The second button opens
                // the full task detail.
                DialogUtils.showHintDialogButtonText(mContext, "阶段目标", rightTitle.getText().toString().substring(5, rightTitle.getText().toString().length()), "知道了", "查看任务详情", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intent = new Intent(mContext, ExtTaskDetailActivity.class);
                        intent.putExtra("taskId", taskId);
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.tvDetail:
                // Opens the same task detail screen, passing only the task id.
                intent = new Intent(this, ExtTaskDetailActivity.class);
                intent.putExtra("taskId", taskId);
                startActivity(intent);
                break;
        }

    }

    /***
     * 添加阶段回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from AddStepActivity reloads the stages. Cancelling leaves the
        // page as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == ADDSTEPRESULT) {
            //添加阶段后重新获取阶段列表
            getStepList();

        }
    }

    /***
     * 取消关联，日报
     */
    void UnrelateDaily(final DailyListBean.DataBean.ItemsBean item) {
        // Asks before unlinking. The request uses the stage selected at the moment of
        // confirmation.
        String msg = "确定取消关联编号为 " + item.getId() + "的日报?";
        DialogUtils.showConfirmDialog(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A one-element array prints as "[id]", and removing the first and last character
                // leaves the bare id. For example, "57" becomes "[57]" and then "57".
                String ids = Arrays.toString(new String[]{item.getId()});
                ids = ids.substring(1, ids.length() - 1);
                RxHttpUtils
                        .createApi(ApiService.class)
                        .UnRelateDaily(stepItem.getId(), ids)
                        .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                        .subscribe(new CommonObserver<BaseBackBean>() {
                            @Override
                            protected void onError(String errorMsg) {
                                LayoutUtil.toast(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseBackBean baseBackBean) {
                                if (isSuccessCode(baseBackBean.getCode())) {
                                    LayoutUtil.toasty(baseBackBean.getMessage(), 1);
                                    RefreshDaily();
                                } else {
                                    getCodeAnother(NewExtTaskDatailActivity.this, baseBackBean.getCode(), baseBackBean.getMessage());
                                }
                            }
                        });
            }
        }).show();

    }


    /***
     * 跳转添加阶段
     */
    void addStepIntent() {
        // Works out where a new stage may begin, then opens the add screen for a result.
        String startDate;

        //没有阶段时从任务开始日期起，否则从最后一个阶段结束的次日起
        if (dateList == null || dateList.size() == 0) {
            startDate = taskDetailBean.getStart();
        } else {
            // Takes the day after the last stage's end. Calendar carries the day over month and
            // year ends, so the last day of a month becomes the first of the next.
            String end = dateList.get(dateList.size() - 1).getEnd();
            Calendar cld = Calendar.getInstance();
            cld.setTime(StringUtil.StringToDate(end));
            cld.add(Calendar.DATE, 1);
            // Calendar.MONTH is zero-based, so one is added. Month and day are padded to two
            // digits to build a yyyy-MM-dd string.
            String month = cld.get(Calendar.MONTH) + 1 < 10 ? "0" + (cld.get(Calendar.MONTH) + 1) : cld.get(Calendar.MONTH) + 1 + "";
            String day = cld.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + cld.get(Calendar.DAY_OF_MONTH) : cld.get(Calendar.DAY_OF_MONTH) + "";
            startDate = cld.get(Calendar.YEAR) + "-" + month + "-" + day;
        }

        // Passes the task id, the computed start date and the task end date. ADDSTEPRESULT lets
        // onActivityResult reload the stages afterward.
        intent = new Intent(this, AddStepActivity.class);
        intent.putExtra("id", taskDetailBean.getId());
        intent.putExtra("startDate", startDate);
        intent.putExtra("taskEndDate", taskDetailBean.getEnd());
        startActivityForResult(intent, ADDSTEPRESULT);
    }


    /***
     * 编辑阶段
     */
    void StepModify(String target) {
        // On success the stage list is fetched again, which moves the selection back to the first
        // stage.
        RxHttpUtils
                .createApi(ApiService.class)
                .StepModify(stepItem.getId(), target)
                .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean baseBackBean) {
                        if (isSuccessCode(baseBackBean.getCode())) {
                            LayoutUtil.toasty(baseBackBean.getMessage(), 1);
                            getStepList();
                        } else {
                            getCodeAnother(NewExtTaskDatailActivity.this, baseBackBean.getCode(), baseBackBean.getMessage());
                        }
                    }
                });
    }

    /***
     * 完成任务
     */
    void FinishTask() {
        // A successful finish closes this screen. Errors only toast.
        RxHttpUtils
                .createApi(ApiService.class)
                .TaskFinisk(taskDetailBean.getId())
                .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean baseBackBean) {
                        if (isSuccessCode(baseBackBean.getCode())) {
                            LayoutUtil.toasty(baseBackBean.getMessage(), 1);
                            finish();
                        } else {
                            getCodeAnother(NewExtTaskDatailActivity.this, baseBackBean.getCode(), baseBackBean.getMessage());
                        }
                    }
                });
    }

    /***
     * 抢先结束，终止执行，审核作废  入口相同
     */
    void AdvanceFinsh(final boolean isAdopt) {
        // One dialog serves two actions: isAdopt true rejects the task through TaskAdopt, and
        // false drops it through TaskDrop. Both send the typed reason and the scoring choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated without a parent because it becomes the dialog's content view.
        View itemView = getLayoutInflater().inflate(R.layout.dialog_advanceend, null);
        final EditText etReason = itemView.findViewById(R.id.etReason);
        TextView tvGrfq = itemView.findViewById(R.id.tvGrfq);
        etReason.setHint(isAdopt ? "输入审核拒绝的理由" : "输入作废/终止任务的理由");
        tvGrfq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each quick-reason tap appends its phrase and a space, so several reasons can be
                // combined with typed text.
                etReason.append("个人放弃 ");
            }
        });
        itemView.findViewById(R.id.tvXmzz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etReason.append("项目终止 ");
            }
        });
        itemView.findViewById(R.id.tvGztz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etReason.append("工作调整 ");
            }
        });
        itemView.findViewById(R.id.tvZpcw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etReason.append("指派错误 ");
            }
        });
        itemView.findViewById(R.id.tvQtyy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etReason.append("其他原因 ");
            }
        });

        //计算方式，默认算得分
        final String[] calculateType = {"2"};
        // calculateType is a one-element array so the listener can change it. It is "2" while the
        // switch is on and "1" when off, and starts at "2" before any toggle.
        Switch stScore = itemView.findViewById(R.id.stScore);
        final TextView tvScoreDesc = itemView.findViewById(R.id.tvScoreDesc);
        stScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    calculateType[0] = "2";
                    tvScoreDesc.setText("保留阶段分");
                } else {
                    calculateType[0] = "1";
                    tvScoreDesc.setText("不保留阶段分，得分0");
                }
            }
        });


        // On success either request dismisses the dialog and finishes the activity. Failures go to
        // the base code handler.
        final AlertDialog dialog = builder.setNegativeButton("取消返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确认提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The reject path always sends "0" as TaskAdopt's second argument, followed by the
                // reason and the scoring choice.
                if (isAdopt) {
                    RxHttpUtils
                            .createApi(ApiService.class)
                            .TaskAdopt(taskDetailBean.getId(), "0", etReason.getText().toString(), calculateType[0])
                            .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                            .subscribe(new CommonObserver<BaseBackBean>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    LayoutUtil.toast(errorMsg);
                                }

                                @Override
                                protected void onSuccess(BaseBackBean baseBackBean) {
                                    if (isSuccessCode(baseBackBean.getCode())) {
                                        LayoutUtil.toasty(baseBackBean.getMessage(), 1);
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        getCodeAnother(NewExtTaskDatailActivity.this, baseBackBean.getCode(), baseBackBean.getMessage());
                                    }
                                }
                            });
                } else {
                    RxHttpUtils
                            .createApi(ApiService.class)
                            .TaskDrop(taskDetailBean.getId(), etReason.getText().toString(), calculateType[0])
                            .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                            .subscribe(new CommonObserver<BaseBackBean>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    LayoutUtil.toast(errorMsg);
                                }

                                @Override
                                protected void onSuccess(BaseBackBean baseBackBean) {
                                    if (isSuccessCode(baseBackBean.getCode())) {
                                        LayoutUtil.toasty(baseBackBean.getMessage(), 1);
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        getCodeAnother(NewExtTaskDatailActivity.this, baseBackBean.getCode(), baseBackBean.getMessage());
                                    }
                                }
                            });
                }

            }
        }).setView(itemView).create();

        dialog.show();
    }

    /***
     * 没有阶段数据的提示框
     */
    void HintAddStep() {
        //不是执行人，不弹框
        if (!UserInfoKeeper.getCurrentUser().getData().getId().equals(taskDetailBean.getExecutor().getId())) {
            // Only the task's executor is offered the prompt to split the task into stages.
            return;
        }
        // The first button opens the add-stage screen, and the second opens the full task detail.
        DialogUtils.showHintDialogButtonText(mContext, "提示", "该任务还没有阶段，请及时拆分阶段", "拆分任务阶段", "查看任务详情", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addStepIntent();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent = new Intent(NewExtTaskDatailActivity.this, ExtTaskDetailActivity.class);
                intent.putExtra("taskId", taskId);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onMenuItemSelected(View view, int id) {
        // Each menu item maps to one action. Items removed in MenuItemShow or getStepList cannot
        // reach their case.
        switch (id) {
            case R.id.menu_addstep:
                addStepIntent();
                break;
            case R.id.menu_adddaily:
                //关联日报
                if (stepItem == null) {
                    // Linking reports needs a selected stage, so without one the user is asked to
                    // add a stage.
                    HintAddStep();
                    break;
                }
                // Opens the report list in selection mode for this stage. No result is awaited;
                // the report list here reloads on a REFRESH handler message or on a manual
                // refresh.
                intent = new Intent(this, TaskRelateDailyListActivity.class);
                intent.putExtra("taskPhaseId", stepItem.getId());
                intent.putExtra("forSelect", true);
                startActivity(intent);
                break;
            // Reject and drop share AdvanceFinsh, which differ only in the request sent and the
            // reason hint.
            case R.id.menu_adoptrefuse:
                //审核拒绝
                AdvanceFinsh(true);
                break;
            case R.id.menu_advanceend:
                //抢先结束
                AdvanceFinsh(false);
                break;
            // Finishing asks for confirmation first; only the positive button calls FinishTask.
            case R.id.menu_finishtask:
                //完成任务
                DialogUtils.showHintDialog(mContext, "提示", "确认完成该任务吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FinishTask();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void itemClick(DailyListBean.DataBean.ItemsBean itemsBean) {

    }

    /**
     * These base request callbacks have empty bodies. The requests on this page report through
     * their CommonObserver callbacks instead.
     */
    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void onReqFail(int i) {

    }

    @Override
    public void onReqSuc(int i) {

    }

    @Override
    public void sendReq() {

    }
}
