/*
 * Shows a ranking list screen that can be filtered by ranking type, month or longer period, and
 * department, and reloads the list whenever a filter changes. onCreate reads the preset filters
 * from the intent, builds a default "year-month" string and starts getRankType, whose success
 * callback makes the first Refresh call. Every filter control (tabs, month picker, type dialog,
 * department dialog), the swipe gesture and a tap on the empty view change the shared fields type,
 * date, userDepartmentId, period and isMonth, then call Refresh. Refresh calls getList, which
 * numbers the returned items and passes them to setData for the adapter. The type request is sent
 * before initAdapter runs, so its callback relies on being delivered after onCreate has built the
 * adapter.
 */
package cn.cydevex.bbm.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.RankingAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.RankListBean;
import cn.cydevex.bbm.bean.RankListTypeBean;
import cn.cydevex.bbm.bean.UserDptListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.mlibrary.datepicker.CustomHeaderAndFooterPicker;
import cn.cydevex.mlibrary.datepicker.picker.DatePicker;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Activity callbacks inherited from BaseActivity are overridden empty further down; each request
 * here reports through its own CommonObserver instead.
 */
public class AllRankActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.segmentbtn)
    SegmentTabLayout segmentbtn;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tvDep)
    TextView tvDep;
    @BindView(R.id.tvques)
    TextView tvques;
    @BindView(R.id.tvType)
    TextView tvType;
    /**
     * Set true here and in Refresh and set false nowhere in this class, so setData always replaces
     * the adapter's data instead of appending.
     */
    private boolean isRefresh = true;
    private View notDataView;
    RankingAdapter adapter;
    int CURRENT_PAGE = 1;//当前页码
    /**
     * Sent to the server only when isMonth is false; the month tab sends an empty period and
     * relies on date.
     */
    String period = "1";//1月 2季 3半年 4年
    private int PAGE_COUNT = 1;//总页数
    String[] tabName = {"月榜", "季度榜", "半年榜", "年度榜"};
    Calendar calendar;
    /**
     * Holds year and month joined by "-"; it is sent with every list request, whichever tab is
     * active.
     */
    String date = "";
    String type = "";//排行榜类型
    String typename = "";//排行榜名称
    String groupname = "";//用户部门组
    /**
     * Comes from the intent at first and is replaced by the department dialog; the synthetic
     * whole-company entry sets it to "".
     */
    String userDepartmentId = "";//用户部门Id
    boolean isMonth = true;//是月份
    /**
     * Body of the hint dialog opened from tvques; replaced whenever a ranking type is chosen or
     * defaulted.
     */
    String desc = "";//描述

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rank);
        ButterKnife.bind(this);
        // The extras are read only when a bundle exists; otherwise the fields keep their empty
        // defaults.
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
            typename = getIntent().getStringExtra("typename");
            desc = getIntent().getStringExtra("desc");
            groupname = getIntent().getStringExtra("groupname");
            userDepartmentId = getIntent().getStringExtra("userDepartmentId");
        }
        // Must be set before initView, because initAdapter passes context to the layout manager
        // and the adapter.
        context = this;
        tvDep.setText(groupname);

        initToolbar();
        // Asynchronous; the list itself is first requested from this call's success callback, not
        // from onCreate.
        getRankType();
        //选择时间赋值
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and months below 10 get a leading zero:
        // month 3 gives year + "-03", month 11 gives year + "-11".
        if (StringUtil.isStringEmpty(date) && StringUtil.isStringEmpty(date)) {
            int month = calendar.get(Calendar.MONTH) + 1;
            if (month < 10) {
                date = calendar.get(Calendar.YEAR) + "-0" + month;
            } else {
                date = calendar.get(Calendar.YEAR) + "-" + month;
            }
        }
        tvMonth.setText(date);
        initTab();
        initView();
    }

    private void initView() {

        initAdapter();
    }

    void initTab() {
        // Tab positions follow tabName's order, so position 0 is the month board and position 3
        // the yearly board in the switch below.
        segmentbtn.setTabData(tabName);
        segmentbtn.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only tab 0 keeps the month selector visible and clears the period; the other
                // tabs hide it and store their code, e.g. position 2 stores "3".
                switch (position) {
                    case 0:
                        isMonth = true;
                        period = "1";
                        tvMonth.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        period = "2";
                        isMonth = false;
                        tvMonth.setVisibility(View.GONE);
                        break;
                    case 2:
                        isMonth = false;
                        period = "3";
                        tvMonth.setVisibility(View.GONE);
                        break;
                    case 3:
                        period = "4";
                        isMonth = false;
                        tvMonth.setVisibility(View.GONE);
                        break;
                }
                // Each new tab selection reloads; onTabReselect is empty, so tapping the current
                // tab does nothing.
                Refresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    void initAdapter() {
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankingAdapter(context);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recycleview.setAdapter(adapter);


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });

        // Inflated against the RecyclerView's parent for layout params but not attached; setData
        // and getList hand it to the adapter as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        // Tapping the empty view retries the load with the current filters.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
    }

    /**
     * Starts a fresh load from page 1: the month tab sends "" as period so the server goes by
     * date, and any other tab sends its code, e.g. tab 1 sends "2".
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        String mperiod;
        if (isMonth) {
            mperiod = "";
        } else {
            mperiod = period;
        }
        getList(mperiod);
    }

    void Clear() {

    }

    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int mark) {

    }

    @Override
    public void onReqFail(int mark) {

    }

    /**
     * Stays null until the type request succeeds; showTypeDialog shows a toast instead of a dialog
     * while it is null or empty.
     */
    List<RankListTypeBean.DataBean.ItemsBean> slistBeans;

    /**
     * On error only a toast appears and no list is requested, so the list stays empty until
     * another filter triggers Refresh.
     */
    private void getRankType() {
        RxHttpUtils
                .createApi(ApiService.class)
                .getRankListType()
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<RankListTypeBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RankListTypeBean bean) {
                        slistBeans = new ArrayList<>();
                        slistBeans.addAll(bean.getData().getItems());
                        // Both extras must be non-empty to keep the preset label. Otherwise only
                        // the label and desc come from the first returned type, and the type field
                        // keeps the value it came in with.
                        if (!StringUtil.isStringEmpty(typename) && !StringUtil.isStringEmpty(type)) {
                            tvType.setText(typename);
                            Refresh();
                        } else {
                            if (slistBeans != null && slistBeans.size() > 0) {
                                tvType.setText(slistBeans.get(0).getName());
                                desc = slistBeans.get(0).getDesc();
                            }
                            Refresh();
                        }
                    }
                });
    }

    private void showTypeDialog() {
        if (slistBeans != null && slistBeans.size() > 0) {
            // Names are copied in slistBeans order, so the dialog's which index also selects the
            // matching bean.
            final String[] dptNameList = new String[slistBeans.size()];
            for (int i = 0; i < slistBeans.size(); i++) {
                dptNameList[i] = slistBeans.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择排行榜类型");
            builder.setItems(dptNameList, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Label, toolbar title, type and hint text are all updated before reloading,
                    // so they stay in step with the chosen type.
                    tvType.setText(dptNameList[which]);
                    toolbar.setTitle(dptNameList[which] + "排行");
                    type = slistBeans.get(which).getType();
                    desc = slistBeans.get(which).getDesc();
                    Refresh();
                }
            });
            builder.show();
        } else {
            LayoutUtil.toast("未获取到类型数据，请关闭重试");
        }

    }

    /**
     * Every request sends type, date, department id and the period that Refresh chose, so date is
     * included even for quarterly, half-year or yearly boards.
     */
    void getList(String mperiod) {
        RxHttpUtils
                .createApi(ApiService.class)
                .getRankList(type, date, userDepartmentId, mperiod)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<RankListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        swipeLayout.setRefreshing(false);
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RankListBean bean) {
                        // The body is read only for a success code; other codes go to
                        // getCodeAnother in the else branch.
                        if (isSuccessCode(bean.getCode())) {
                            if (bean != null) {
                                if (bean.getData().getItems() != null) {
                                    List<RankListBean.DataBean.ItemsBean> slist = new ArrayList<>();
                                    slist.addAll(bean.getData().getItems());
                                    // An empty result still goes through setData, which clears old
                                    // rows and stops the refresh spinner.
                                    if (slist.size() < 1) {
                                        LayoutUtil.toast("数据太少，无法形成排名");
                                        adapter.setEmptyView(notDataView);
                                        setData(slist);
                                    } else {
                                        slist.clear();
                                        // 按返回顺序依次编号名次
                                        for (int i = 0; i < bean.getData().getItems().size(); i++) {
                                            RankListBean.DataBean.ItemsBean slistBean = new RankListBean.DataBean.ItemsBean();
                                            // The fresh instance is immediately replaced by the
                                            // response's own item, so setRank writes the rank into
                                            // the response objects: the third item returned gets
                                            // rank 3.
                                            slistBean = bean.getData().getItems().get(i);
                                            slistBean.setRank(i + 1);
                                            slist.add(slistBean);
                                        }
                                        // The list is never paged: with PAGE_COUNT and CURRENT_PAGE
                                        // both 1, setData always ends load-more.
                                        PAGE_COUNT = 1;
                                        setData(slist);
                                    }
                                }
                            }
                        } else {
                            // This path and onError stop the refresh spinner without calling
                            // setData.
                            swipeLayout.setRefreshing(false);
                            getCodeAnother(AllRankActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Treats null as size 0. On a refresh it replaces the rows and stops the spinner; otherwise it
     * appends only non-empty pages. The empty view is set whenever size is 0, and load-more is
     * ended once CURRENT_PAGE reaches PAGE_COUNT.
     */
    private void setData(List nList) {
        int size = nList == null ? 0 : nList.size();
        if (isRefresh) {
            adapter.setNewData(nList);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                adapter.addData(nList);
            }
        }
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        }
        if (CURRENT_PAGE >= PAGE_COUNT
) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // Initial title uses the typename extra; showTypeDialog later replaces it with the chosen
        // type's name.
        toolbar.setTitle(typename + "排行");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The ids listed here are the ones whose click listeners the ViewBinding class attaches; the
     * switch routes each to its picker or dialog.
     */
    @OnClick({R.id.tvMonth, R.id.tvDep, R.id.tvques, R.id.tvType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMonth:
                onYearMonthPicker();
                break;
            case R.id.tvDep:
                showDptDialog();
                break;
            case R.id.tvType:
                showTypeDialog();
                break;
            case R.id.tvques:
                // The title is the current type label plus "排名攻略", and the body is desc. The
                // returned dialog is made non-cancelable, so the button is the way to close it.
                DialogUtils.showHintDialog(this, tvType.getText().toString() + "排名攻略", desc, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下按钮时的操作
                        dialog.dismiss();//关闭这个AlertDialog
                    }
                }, null).setCancelable(false);
                break;
        }
    }

    /**
     * Filled lazily on the first tap on tvDep. After loading, index 0 is always the synthetic
     * whole-company entry and server items follow in order.
     */
    List<UserDptListBean.DataBean.ItemsBean> departmentList = new ArrayList<>();

    /**
     * When the list is empty it fetches departments and calls itself again on success; the second
     * call shows the dialog because the list is no longer empty.
     */
    private void showDptDialog() {
        if (departmentList != null && departmentList.size() > 0) {
            final String[] dptNameList = new String[departmentList.size()];
            for (int i = 0; i < departmentList.size(); i++) {
                dptNameList[i] = departmentList.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择部门");
            builder.setItems(dptNameList, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tvDep.setText(dptNameList[which]);
                    // Dialog indexes match departmentList one-to-one, synthetic entry included, so
                    // which 0 sends an empty department id.
                    userDepartmentId = departmentList.get(which).getId();
                    Refresh();
                }
            });
            builder.show();
        } else {
            // 部门列表为空时先拉取，成功后再弹出选择框
            RxHttpUtils
                    .createApi(ApiService.class)
                    .UsrDptList()
                    .compose(Transformer.switchSchedulers(null))
                    .subscribe(new CommonObserver<UserDptListBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(UserDptListBean bean) {
                            if (isSuccessCode(bean.getCode())) {
                                if (bean != null && bean.getData().getItems() != null) {
                                    if (bean.getData().getItems() != null && bean.getData().getItems().size() != 0) {
                                        // Cleared before refilling, so repeated fetches do not
                                        // duplicate entries ahead of the synthetic first entry.
                                        departmentList.clear();
                                        UserDptListBean.DataBean.ItemsBean slistBean = new UserDptListBean.DataBean.ItemsBean();
                                        slistBean.setId("");
                                        slistBean.setName("公司全员");
                                        departmentList.add(slistBean);
                                        departmentList.addAll(bean.getData().getItems());
                                        showDptDialog();
                                    } else {
                                        // A successful but empty response leaves departmentList
                                        // empty, so the next tap requests it again.
                                        LayoutUtil.toast("未获取到部门分组列表，请联系管理员或者重新登录再试");
                                    }
                                } else {
                                    LayoutUtil.toast("未获取到部门分组，请联系管理员或者重新登录再试");
                                }
                            } else {
                                getCodeAnother(AllRankActivity.this, bean.getCode(), bean.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * The picker opens on the year and month held by calendar. Calendar is set once in onCreate
     * and not updated by picks, so it reopens on the creation month, not the last one chosen.
     */
    public void onYearMonthPicker() {
        CustomHeaderAndFooterPicker picker = new CustomHeaderAndFooterPicker(this, DatePicker.YEAR_MONTH);
        picker.setRangeEnd(2111, 1);
        picker.setRangeStart(2016, 8);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // Rebuilds date from the picker's year and month strings; any zero padding depends
                // on how the picker formats the month.
                date = year + "-" + month;
                tvMonth.setText(date);
                Refresh();
            }
        });
        picker.show();
    }
}
