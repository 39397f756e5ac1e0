/*
 * Screen for creating, viewing, editing, approving, voiding and sharing one travel reimbursement.
 * An empty "id" extra opens a blank form; otherwise ReimDetail loads the record, and its valid,
 * editable, approvable and droppable flags decide which fields and buttons stay live. The picked
 * dates in selectdates, the traffic and lodging amounts and the per-day subsidy in butieCount feed
 * Calculte, and the save menu item sends its calTotal through CreateReim or ModifyReim. The
 * company and subsidy-standard lists are requested through MyRequestUtil and are read from
 * DataHandle when the static handler built in initHandler receives their request codes, while the
 * detail, save, approve and void calls use RxHttpUtils observers directly.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.reimburse.ReimAdoptAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.reimburse.BusinessListBean;
import cn.cydevex.bbm.bean.reimburse.ReimStandardListBean;
import cn.cydevex.bbm.bean.reimburse.TickReimDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.common.AdoptorListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.util.FullyLinearLayoutManager;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.view.CalendarView;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.bbm.util.view.button.SuperButton;
import cn.cydevex.mlibrary.util.DialogUtils;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 差旅报销页面
 */
public class CreateTravelReimActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {


    /**
     * Month grid where each tap toggles one date string in selectdates; the count of picked dates
     * multiplies the per-day subsidy in Calculte.
     */
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_lastmonth)
    TextView tvLastmonth;
    @BindView(R.id.tv_nextmonth)
    TextView tvNextmonth;
    /**
     * Shows the displayed month as year plus month, with one added to getMonth so the label reads
     * 1 to 12.
     */
    @BindView(R.id.tv_mTxtDate)
    TextView tvMTxtDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the picked dates as text; tapping it only reveals llDates, the calendar panel where
     * dates are really chosen.
     */
    @BindView(R.id.igDate)
    ItemGroup igDate;
    /**
     * Displays the chosen company name, while the matching id goes into busId for the requests.
     */
    @BindView(R.id.igCompany)
    ItemGroup igCompany;
    /**
     * Shows the per-day subsidy as "<value>元/天"; the number itself lives in butieCount.
     */
    @BindView(R.id.igStaType)
    ItemGroup igStaType;
    /**
     * Shows the code of the linked contact, while ObjId keeps its id; once the form is locked,
     * tapping it shows the contact's company and department instead of opening a picker.
     */
    @BindView(R.id.igObj)
    ItemGroup igObj;
    /**
     * Displays calTotal as "总金额：<amount>元", refreshed by every Calculte call.
     */
    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * Traffic amount text, edited through a ReplyDialog and parsed again by CreateReim and
     * ModifyReim when saving.
     */
    @BindView(R.id.igTrcCount)
    ItemGroup igTrcCount;
    /**
     * Lodging amount text, handled the same way as igTrcCount but stored in stayCount.
     */
    @BindView(R.id.igStaCount)
    ItemGroup igStaCount;
    /**
     * Account text sent with create and modify; disabled by AllNoEdit and by showAdoptDeal when
     * the record can be approved.
     */
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * Shows "作废原因：" plus the drop reason when the loaded record carries one, and is hidden
     * otherwise.
     */
    @BindView(R.id.tvDrop)
    TextView tvDrop;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;
    /**
     * Visible only when the loaded record's dropable flag is "1"; tapping it asks for a reason and
     * calls Drop.
     */
    @BindView(R.id.btnDrop)
    SuperButton btnDrop;
    /**
     * Visible only when adoptable1 is true; tapping it confirms and then runs Adopt1.
     */
    @BindView(R.id.btnAccept)
    SuperButton btnAccept;
    /**
     * Void stamp, shown when the loaded record's valid flag is anything other than "1".
     */
    @BindView(R.id.ivZuofei)
    ImageView ivZuofei;
    /**
     * Holds one tag view per approver in mList, rebuilt by initLayout.
     */
    @BindView(R.id.tagLayout)
    CustomTagLayout tagLayout;
    /**
     * Record id row, shown read-only once a detail has loaded.
     */
    @BindView(R.id.igId)
    ItemGroup igId;
    /**
     * Opens the approver picker whose result lands in onActivityResult under CHOOSECOLLEGE.
     */
    @BindView(R.id.igCheck)
    ItemGroup igCheck;


    /**
     * Approver tag editor, visible while the form is editable; AdoporEdit switches between it and
     * lladoptlistview.
     */
    @BindView(R.id.lleditadoptview)
    LinearLayout lleditadoptview;
    /**
     * Hidden on a new form, since there is no approval history yet.
     */
    @BindView(R.id.lladoptview)
    LinearLayout lladoptview;
    /**
     * Approval timeline list, shown once the form is locked.
     */
    @BindView(R.id.lladoptlistview)
    LinearLayout lladoptlistview;

    //选择日期的日历控件
    @BindView(R.id.tv_dates)
    TextView tvDates;
    /**
     * Calendar panel; tapping igDate opens it and AllNoEdit hides it.
     */
    @BindView(R.id.llDates)
    LinearLayout llDates;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;  //显示状态的RecycleView

    /**
     * Placeholder shown by setListData when the timeline list is empty.
     */
    private View notDataView;
    ReimAdoptAdapter reimadapter;

    /**
     * Toolbar items found in initToolbar; item_save must be set before AdoporEdit or AllNoEdit
     * run, because both call setVisible on it.
     */
    MenuItem item_save, item_share;
    /**
     * Set from the record's "1" flags in ReimDetail; adoptable1 also decides whether the remark
     * stays enabled in AllNoEdit.
     */
    boolean editable1 = false, adoptable1 = false;
    /**
     * Company list from the handler's BUSINESSLIST case; showBusinessDialog only opens once this
     * is set.
     */
    BusinessListBean businessListBean;
    /**
     * Subsidy-standard list from the handler's REIMSTANDLIST case; showReimStandDialog only opens
     * once this is set.
     */
    ReimStandardListBean standardListBean;
    /**
     * busId and ObjId are the ids sent with create, modify and approve; standardValue keeps the
     * chosen per-day value as text.
     */
    String busId = "", standardValue = "", ObjId = "";
    /**
     * Picked date strings; the calendar toggles entries in and out, and its size is the day count
     * in Calculte and in the subsidy sent to the server.
     */
    List<String> selectdates = new ArrayList<>();
    /**
     * Traffic and lodging amounts used by Calculte, updated from the amount dialogs and from a
     * loaded detail.
     */
    Double tracficCount = 0.0, stayCount = 0.0;
    /**
     * Request codes for the contact picker; onActivityResult treats both the same way.
     */
    public static final int OBJECT = 121, COLLEGE = 122;
    /**
     * detailBean is the last loaded record and is read later by igObj taps and by copySuccess.
     */
    TickReimDetailBean.DataBean detailBean, copybean;
    /**
     * An empty Id means create mode: it hides the share item, sets the create title, and makes
     * save call CreateReim instead of ModifyReim.
     */
    String Id = "";
    /**
     * Set by AllNoEdit so that an igObj tap shows the linked contact's details rather than opening
     * a picker.
     */
    boolean isShowObjIndo = false;  //显示关联客户信息

    /**
     * Each entry's userId is joined into the approver id list sent with create and modify.
     */
    ArrayList<TickReimDetailBean.DataBean.AdoptBean> mList = new ArrayList<>();  //审核人列表的beanList

    /**
     * Reused for every picker launch; onCreate first stores the starting intent here, and each
     * later picker overwrites it.
     */
    Intent intent;
    ClipboardManager clipboardManager;

    @BindView(R.id.llParent)
    LinearLayout llParent;
    /**
     * Request code for the approver picker; a result under it adds one approver to mList.
     */
    private final int CHOOSECOLLEGE = 129;

    /**
     * Reads the optional "id" extra, then sets up the toolbar and calendar before choosing create
     * or detail mode, because both paths touch item_save and the calendar.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_travel_reim);
        ButterKnife.bind(this);
        // Without extras Id stays "", which keeps the screen in create mode.
        if (getIntent().getExtras() != null) {
            Id = getIntent().getStringExtra("id");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);  //防录屏
        // Must run before AdoporEdit or ReimDetail can reach AllNoEdit, since those call
        // item_save.setVisible and item_save is found here.
        initToolbar();
        initData();
        // Create mode shows the approver editor and no history; detail mode adds a watermark and
        // starts the async detail request.
        if (StringUtil.isStringEmpty(Id)) {
            toolbar.setTitle("报销创建");
            lladoptview.setVisibility(View.GONE);
            AdoporEdit(true);
        } else {
            setWaterMark(tvWaterMark);
            toolbar.setTitle("报销详情");
            ReimDetail();
        }

        intent = getIntent();

        /**
         * 初始化recycleview
         */
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        // The empty view uses its own text so an empty timeline reads "还没有审核信息".
        TextView tv = notDataView.findViewById(R.id.tvNodata);
        tv.setText("还没有审核信息");
        reimadapter = new ReimAdoptAdapter(CreateTravelReimActivity.this);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(CreateTravelReimActivity.this));
        reimadapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recycleview.setAdapter(reimadapter);
        // Fixed size and disabled nested scrolling let the list sit inside the page's own
        // scrolling with FullyLinearLayoutManager measuring all rows.
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);

        // Created before the two list requests below, so their completion codes have a handler to
        // go to; without it sendHandlerMessage drops them.
        initHandler();
        MyRequestUtil.getIns().BusinessList(CreateTravelReimActivity.this);
        MyRequestUtil.getIns().ReimStandList(CreateTravelReimActivity.this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //将剪切板设置成空
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        // The primary clip here is the empty text just set, and the text read from it is not kept.
        if (clipboardManager.hasPrimaryClip()) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            item.getText();
        }
    }

    /**
     * 判定是否可以编辑
     */
    void AdoporEdit(boolean isedit) {
        // true shows the approver tag editor; false hides the save item and shows the approval
        // timeline instead.
        if (isedit) {
            lleditadoptview.setVisibility(View.VISIBLE);
            lladoptlistview.setVisibility(View.GONE);
        } else {
            item_save.setVisible(false);
            lleditadoptview.setVisibility(View.GONE);
            lladoptlistview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list counts as empty and gets notDataView; otherwise the adapter takes the list as
     * its new data.
     */
    private void setListData(List<TickReimDetailBean.DataBean.AdoptBean> adoptList) {   //放置审核记录列表
        int size = adoptList == null ? 0 : adoptList.size();
        if (size <= 0) {
            reimadapter.setEmptyView(notDataView);
        } else {
            reimadapter.setNewData(adoptList);
        }
    }

    /**
     * 获取单据详情
     */
    void ReimDetail() {
        // Loads the record for Id and fills the whole form, the approver tags, the button states
        // and the timeline in one success callback; an error only shows a toast.
        RxHttpUtils.createApi(ApiService.class)
                .ReimDetail(Id)
                .compose(Transformer.<TickReimDetailBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TickReimDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TickReimDetailBean tickReimDetailBean) {
                        // A failing code goes to getCodeAnother with the server message instead of
                        // touching the form.
                        if (isSuccessCode(tickReimDetailBean.getCode())) {   //成功后的处理
                            igId.setVisibility(View.VISIBLE);
                            detailBean = tickReimDetailBean.getData();
                            igId.setEditable(false);
                            igId.setText(detailBean.getId());
                            igDate.setText(detailBean.getDate());
                            // Cleared before refilling so the calendar only marks the dates stored
                            // on the record.
                            selectdates.clear();
                            selectdates.addAll(detailBean.getDateSet());
                            tvDates.setText(detailBean.getDate());
                            mCalendarView.setSelectDate(selectdates);
                            igCompany.setText(detailBean.getBusiness().getName());
                            busId = detailBean.getBusiness().getId();

                            igObj.setText(detailBean.getLinkman().getCode());
                            ObjId = detailBean.getLinkman().getId();
                            // The stored subsidy is spread evenly over the stored dates so
                            // Calculte can multiply it back: a subsidy of 240 over 3 dates gives
                            // 80.0 per day, and 80.0 × 3 restores 240.0.
                            butieCount = detailBean.getSubsidy() / detailBean.getDateSet().size();
                            Double staStandard = detailBean.getSubsidy() / detailBean.getDateSet().size();  //将整个补贴分摊到每一天
                            standardValue = staStandard + "";
                            igStaType.setText(staStandard + "元/天");
                            // Copied into the fields Calculte reads, so the total shown matches
                            // the record before any edit.
                            tracficCount = detailBean.getTraffic();
                            stayCount = detailBean.getLodging();
                            igTrcCount.setText(tracficCount + "");
                            igStaCount.setText(stayCount + "");
                            Calculte();
                            etAccount.setText(detailBean.getAccount());
                            etRemark.setText(detailBean.getRemark());
                            mList.clear();
                            // Approver tags come from the record's approval list and initLayout
                            // draws them.
                            mList.addAll(tickReimDetailBean.getData().getAdopt());
                            initLayout();
                            // Set before the valid check below, because AllNoEdit reads adoptable1
                            // to decide whether the remark stays enabled.
                            editable1 = "1".equals(detailBean.getEditable1());
                            adoptable1 = "1".equals(detailBean.getAdoptable1());

                            if (!StringUtil.isStringEmpty(detailBean.getDropReason())) {
                                tvDrop.setVisibility(View.VISIBLE);
                                tvDrop.setText("作废原因：" + detailBean.getDropReason());
                            } else {
                                tvDrop.setVisibility(View.GONE);
                            }
                            // A valid of "1" hides the void stamp; any other value shows it and
                            // locks every field through AllNoEdit, and the editable1 check below
                            // can switch the approver area back but does not re-enable the fields.
                            if ("1".equals(detailBean.getValid())) {   //作废
                                ivZuofei.setVisibility(View.GONE);
                            } else {
                                ivZuofei.setVisibility(View.VISIBLE);
                                AllNoEdit();
                            }
                            if ("1".equals(detailBean.getDropable())) {   //作废
                                btnDrop.setVisibility(View.VISIBLE);
                            } else {
                                btnDrop.setVisibility(View.GONE);
                            }
                            // The approve button follows adoptable1 alone; showAdoptDeal is not
                            // called here.
                            if (adoptable1) {
                                btnAccept.setVisibility(View.VISIBLE);
                            } else {
                                btnAccept.setVisibility(View.GONE);
                            }
                            if (editable1) {
                                AdoporEdit(true);
                            } else {
                                AllNoEdit();
                            }
                            //展示审核人列表
                            List<TickReimDetailBean.DataBean.AdoptBean> list = new ArrayList<>();
                            list.clear();
                            // The timeline is built in display order: a creator entry holding
                            // "<createTime>创建", then the server's approvals, then drop, review and
                            // payment entries when present.
                            TickReimDetailBean.DataBean.AdoptBean firstbean = new TickReimDetailBean.DataBean.AdoptBean();
                            firstbean.setUserName(detailBean.getCreator().getName());
                            firstbean.setAdoptTime(detailBean.getCreateTime() + "创建");
                            list.add(firstbean);
                            list.addAll(detailBean.getAdopt());


                            if (!"1".equals(detailBean.getValid())) {//作废
                                // Added only for records whose valid flag is not "1", and it is
                                // the one entry given the user id "drop".
                                TickReimDetailBean.DataBean.AdoptBean dropBean = new TickReimDetailBean.DataBean.AdoptBean();
                                dropBean.setUserId("drop");
                                dropBean.setUserName(detailBean.getDropor().getName());
                                dropBean.setAdoptTime(detailBean.getDropTime() + "作废");
                                list.add(dropBean);
                            }

                            // Review and payment entries are added only when their time strings
                            // are non-empty, each using the matching person's name.
                            if (!StringUtil.isStringEmpty(detailBean.getAdoptTime())) { //复审
                                TickReimDetailBean.DataBean.AdoptBean reviewBean = new TickReimDetailBean.DataBean.AdoptBean();
                                reviewBean.setUserName(detailBean.getAdoptor().getName());
                                reviewBean.setAdoptTime(detailBean.getAdoptTime() + "复审");
                                list.add(reviewBean);
                            }
                            if (!StringUtil.isStringEmpty(detailBean.getPayTime())) {   //打款
                                TickReimDetailBean.DataBean.AdoptBean payBean = new TickReimDetailBean.DataBean.AdoptBean();
                                payBean.setUserName(detailBean.getPayor().getName());
                                payBean.setAdoptTime(detailBean.getPayTime() + "打款");
                                list.add(payBean);
                            }
                            // Passes the built list to the timeline adapter, or notDataView if it
                            // is empty.
                            setListData(list);
                        } else {  //失败后的处理
                            getCodeAnother(context, tickReimDetailBean.getCode(), tickReimDetailBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 可审核时锁定审核人和账户
     */
    void showAdoptDeal() {
        // When approval is allowed, locks the approver row and the account so only the remaining
        // fields can change.
        if (adoptable1) {
            igCheck.setEditable(false);
            etAccount.setEnabled(false);
        }
    }

    /**
     * 全锁死
     */
    void AllNoEdit() {
        // Locks every input, hides the save item and the calendar panel, and switches the approver
        // area to the timeline; only the remark can stay enabled, and only when adoptable1 is
        // true.
        item_save.setVisible(false);
        igDate.setEditable(false);
        igCompany.setEditable(false);
        igStaType.setEditable(false);
        // From here on an igObj tap shows the linked contact instead of opening a picker.
        isShowObjIndo = true;
        igTrcCount.setEditable(false);
        igStaCount.setEditable(false);
        etAccount.setEnabled(false);
        etRemark.setEnabled(adoptable1);   //可备注情况判定
        igCheck.setEditable(false);
        AdoporEdit(false);   //审核人列表的编辑
        item_save.setVisible(false);
        llDates.setVisibility(View.GONE);
    }

    /**
     * 动态加载审核人的Layout
     */
    private void initLayout() {
        //根据mList的内容更新layout，点击标签即移除该审核人
        tagLayout.removeAllViewsInLayout();
        // Rebuilds every tag from mList; each view is tagged with its list index so a tap knows
        // which approver to remove.
        for (int i = 0; i < mList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.flow_layout, tagLayout, false);
            view.setTag(i);
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(mList.get(i).getUserName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tapped approver, then redraws all tags so the index stored on
                    // each view again matches its position in mList.
                    int position = (Integer) v.getTag();
                    tagLayout.removeView(v);
                    mList.remove(position);
                    initLayout();
                }
            });
            tagLayout.addView(view);
        }
    }

    void initCopy() {
        // Takes the id of copybean when one is set, which makes a later save go through
        // ModifyReim.
        if (copybean != null) {
            Id = copybean.getId();
        }
    }

    /**
     * 初始化日历显示
     */
    private void initData() {
        // Binds the calendar to selectdates and installs the tap handler that keeps the date text
        // and the total in step with the selection.
        mCalendarView.setSelectDate(selectdates);
        tvMTxtDate.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
        Calendar calendar = mCalendarView.getCalendar();
        calendar.add(Calendar.MONTH, 0);
        mCalendarView.setCalendar(calendar);
        mCalendarView.setTypeface(Typeface.SERIF);
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {   //日历改变了
            @Override
            public void onSelectedDayChange(CalendarView calendarView, boolean isOutMonth, int year, int month, int day) {

            }
        });

        mCalendarView.setChangeDateStatus(true);
        mCalendarView.setOnDataClickListener(new CalendarView.OnDataClickListener() {
            @Override
            public void onDataClick(CalendarView view, int year, int month, int day, String seldate) {
                //记录选择的日期
                if (selectdates.contains(seldate)) {
                    // A second tap on a picked date removes it, so each date appears at most once.
                    selectdates.remove(seldate);
                } else {
                    selectdates.add(seldate);
                }

                if (selectdates.size() > 0) {
                    // Each date is put in front of the text built so far, reversing the order and
                    // leaving a trailing separator: picking "a" then "b" gives "b，a，".
                    String cache = "";
                    for (String string : selectdates) {
                        cache = string + "，" + cache;
                    }
                    igDate.setText(cache);
                    tvDates.setText(cache);
                } else {
                    igDate.setText("");
                    tvDates.setText("");
                }
                // Recomputes the total because the day count changed, which changes the subsidy
                // part.
                Calculte();
            }
        });
        mCalendarView.setClickable(true);
        // Marks any already picked dates on the calendar.
        if (selectdates != null) {
            mCalendarView.setSelectDate(selectdates);
        }
    }

    /**
     * 设置当前年月
     */
    private void setCurDate() {
        // Refreshes the month label after lastMonth or nextMonth moves the calendar.
        tvMTxtDate.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
    }


    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Inflates the save and share menu and keeps both items; share is hidden while Id is empty
        // because copySuccess needs a loaded record.
        toolbar.setTitle("差旅报销");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.modify_share);
        Menu menu = toolbar.getMenu();
        item_share = menu.findItem(R.id.share);
        item_save = menu.findItem(R.id.save);
        if (StringUtil.isStringEmpty(Id)) {
            item_share.setVisible(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Menu taps go to onMenuItemClick, which picks create or modify from Id.
        toolbar.setOnMenuItemClickListener(this);    //创建还是编辑
    }


    /**
     * Posts to whichever instance last ran initHandler; with no handler the message is dropped
     * without error.
     */
    public static void sendHandlerMessage(int who, Object o) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(who, o);
        handler.sendMessage(msg);
    }

    /**
     * This is static so that other screens and the request callbacks can post through
     * sendHandlerMessage. Each initHandler call replaces it, so messages reach the most recently
     * created instance, and that instance's onDestroy clears it. Messages sent before the first
     * call are dropped.
     */
    private static Handler handler;
    /**
     * The handler this instance created, passed to release in onDestroy together with the static
     * one.
     */
    private Handler ownHandler;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Handles request progress, failure, timeout and network flag messages, plus the list and
        // save result codes posted by onReqSuc; each code reads its data from DataHandle, not from
        // the message.
        handler = ownHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The progress dialog opens only while the screen is not finishing.
                    case MSG_SEND_REQUEST:
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // Shows DataHandle's current message for five seconds after closing the
                    // progress dialog.
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT: {
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout),5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    }
                    // Only acts on a change: the flag is set and the toast shown just when the
                    // stored state was disconnected.
                    case MSG_NETWORK_CONNECT: {
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet),5);
                        }
                        break;
                    }
                    case MSG_NETWORK_DISCONNECT: {
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    }
                    // Keeps the company list only when the code is a success and the items are
                    // present; a missing item list closes the dialog and returns early.
                    case Constant.HTTP_TYPE.BUSINESSLIST: {
                        BusinessListBean businessListBeans = DataHandle.getIns().getBusinessListBean();
                        try {
                            if (isSuccessCode(businessListBeans.getCode())) {
                                if (businessListBeans == null || businessListBeans.getData().getItems() == null) {
                                    dismissProgressDialog();
                                    return;
                                }
                                businessListBean = businessListBeans;
                            } else {
                                getCodeAnother(context, businessListBeans.getCode(), businessListBeans.getMessage());
                            }
                            dismissProgressDialog();
                        } catch (Exception e) {
                            getCodeAnother(context, businessListBeans.getCode(), businessListBeans.getMessage());
                        }
                        dismissProgressDialog();
                        break;
                    }
                    // Same pattern for the subsidy standards, which showReimStandDialog needs
                    // before it will open.
                    case Constant.HTTP_TYPE.REIMSTANDLIST: {
                        ReimStandardListBean reimStandardListBeans = DataHandle.getIns().getReimStandardListBean();
                        try {
                            if (isSuccessCode(reimStandardListBeans.getCode())) {
                                if (reimStandardListBeans == null || reimStandardListBeans.getData().getItems() == null) {
                                    dismissProgressDialog();
                                    return;
                                }
                                standardListBean = reimStandardListBeans;
                            } else {
                                getCodeAnother(CreateTravelReimActivity.this);
                            }
                        } catch (Exception e) {
                            getCodeAnother(CreateTravelReimActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    }
                    // Update and create share one branch: on success the reimbursement list is
                    // told to refresh and this screen closes.
                    case Constant.HTTP_TYPE.REIMBURSEUPDATE:
                    case Constant.HTTP_TYPE.REIMBURSECREATE: {//创建成功
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            ReimburseListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(CreateTravelReimActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onReqSuc(int code) {
        // The finished request's code becomes the message type, so it lands in the matching case
        // of the handler.
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int code) {
        // Failures post MSG_REQ_FAIL with the request code as the message object, and the handler
        // shows DataHandle's message.
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A failed call is reported as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handler through release before the activity goes away, so later posts
        // are not sent to this instance.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Save creates when Id is empty and modifies otherwise; share copies the share text.
        // Returning false leaves the event unconsumed.
        if (item.getItemId() == R.id.save) {  //保存
            //如果id为空
            if (StringUtil.isStringEmpty(Id)) {   //增加报销
                CreateReim();
            } else {     //编辑报销单
                ModifyReim();
            }
        } else if (item.getItemId() == R.id.share) {  //分享
            copySuccess();
        }
        return false;
    }

    /**
     * 创建报销单
     */
    void CreateReim() {
        // Joins the picked dates by stripping the brackets from Arrays.toString: dates "a" and "b"
        // give "[a, b]" and then "a, b"; no dates give "".
        String dateAsString = Arrays.toString(selectdates.toArray(new String[selectdates.size()]));
        String busiDates = dateAsString.substring(1, dateAsString.length() - 1);  //日期列表开始
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            tempList.add(mList.get(i).getUserId());
        }
        String usersAsString = Arrays.toString(tempList.toArray(new String[tempList.size()]));
        // The approver ids are joined the same way, in mList order.
        String userIdsAsString = usersAsString.substring(1, usersAsString.length() - 1);  //审核人ID列表开始
        String remark = etRemark.getText().toString();
        // Amounts are parsed again from the row text, and an empty row counts as 0.
        Double traficCount = Double.valueOf(StringUtil.isStringEmpty(igTrcCount.getText().toString()) ? "0" : igTrcCount.getText().toString());
        Double liveCount = Double.valueOf(StringUtil.isStringEmpty(igStaCount.getText().toString()) ? "0" : igStaCount.getText().toString());
        Double totalCount = traficCount + liveCount;

        String etAccountStr = etAccount.getText().toString();

        // Sends type "3", the ids, the total from the last Calculte, lodging, traffic, the subsidy
        // as per-day value times day count, the dates, the account, the approver ids and the
        // remark; on success the ticket reimbursement list is refreshed and the screen closes.
        RxHttpUtils
                .createApi(ApiService.class)
                .reimCreate("3", busId, "", "", ObjId, "" + calTotal, "" + liveCount, "" + traficCount, "" + (butieCount * selectdates.size()), busiDates, etAccountStr, userIdsAsString, remark)
                //添加转换器
                .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                //请求返回结果订阅
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean reimbCreateBean) {
                        if (isSuccessCode(reimbCreateBean.getCode())) {
                            LayoutUtil.toasty(reimbCreateBean.getMessage(), 1);
                            TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(context, reimbCreateBean.getCode(), reimbCreateBean.getMessage());
                        }
                    }
                });
    }


    /**
     * 修改报销单
     */
    void ModifyReim() {
        // Same assembly as CreateReim, sent to ReimModify together with Id, so the record keeps
        // its id.
        String dateAsString = Arrays.toString(selectdates.toArray(new String[selectdates.size()]));
        String busiDates = dateAsString.substring(1, dateAsString.length() - 1);  //日期列表开始
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            tempList.add(mList.get(i).getUserId());
        }
        String usersAsString = Arrays.toString(tempList.toArray(new String[tempList.size()]));
        String userIdsAsString = usersAsString.substring(1, usersAsString.length() - 1);  //审核人ID列表开始
        String remark = etRemark.getText().toString();
        Double traficCount = Double.valueOf(StringUtil.isStringEmpty(igTrcCount.getText().toString()) ? "0" : igTrcCount.getText().toString());
        Double liveCount = Double.valueOf(StringUtil.isStringEmpty(igStaCount.getText().toString()) ? "0" : igStaCount.getText().toString());
        Double totalCount = traficCount + liveCount;

        String etAccountStr = etAccount.getText().toString();

        RxHttpUtils
                .createApi(ApiService.class)
                .ReimModify(Id, "3", busId, "", "", ObjId, "" + calTotal, "" + liveCount, "" + traficCount, "" + (butieCount * selectdates.size()), busiDates, etAccountStr, userIdsAsString, remark)
                //添加转换器
                .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                //请求返回结果订阅
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The error toast appends "1" to the server message, which is the only
                        // difference from the create error path.
                        LayoutUtil.toast(errorMsg + "1");
                    }

                    @Override
                    protected void onSuccess(BaseBackBean modifyReimbBean) {
                        if (isSuccessCode(modifyReimbBean.getCode())) {
                            LayoutUtil.toasty(modifyReimbBean.getMessage(), 1);
                            TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(context, modifyReimbBean.getCode(), modifyReimbBean.getMessage());
                        }
                    }
                });
    }


    /**
     * 配置点击事件
     *
     * @param view
     */
    @OnClick({R.id.btnDrop, R.id.igDate, R.id.igCheck, R.id.igObj, R.id.igCompany, R.id.igStaType, R.id.tv_lastmonth, R.id.tv_nextmonth, R.id.igTrcCount, R.id.igStaCount, R.id.btnAccept})
    public void onViewClicked(View view) {
        // Routes each bound view's tap; every action that changes a value ends in Calculte or an
        // id update.
        switch (view.getId()) {
            case R.id.btnDrop:
                Drop();
                break;
            case R.id.btnAccept:
                // Approval runs only after the user confirms; the cancel button just closes the
                // dialog.
                DialogUtils.showHintDialog(context, "提示", "是否确认通过？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Adopt1();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.igDate:
                llDates.setVisibility(View.VISIBLE);
                break;
            case R.id.igCheck: //审核人
                // Opens the approver list in selection mode for reimbursements; a picked approver
                // comes back under CHOOSECOLLEGE.
                intent = new Intent(this, AdoptorListActivity.class);
                intent.putExtra("forSel", true);
                intent.putExtra("type", "reim");  //报销
                startActivityForResult(intent, CHOOSECOLLEGE);
                break;
            case R.id.igObj:   //关联拜访单
                // After AllNoEdit the linked contact is read from detailBean; before that a picker
                // opens.
                if (isShowObjIndo) {
                    LayoutUtil.Snaketoast(llParent, detailBean.getLinkman().getCompanyName() + "\n" + detailBean.getLinkman().getDepartmentName());
                } else {
                    getContacts();
                }
                break;
            case R.id.igCompany:
                showBusinessDialog();
                break;
            case R.id.igStaType:
                showReimStandDialog();
                break;
            case R.id.tv_lastmonth:
                mCalendarView.lastMonth();
                setCurDate();
                break;
            case R.id.tv_nextmonth:
                mCalendarView.nextMonth();
                setCurDate();
                break;
            case R.id.igTrcCount: //交通费
                ReplyDialog replyDialog = new ReplyDialog(this);
                // Accepts signed decimals; on commit the text is parsed into tracficCount, an
                // empty entry counts as 0, and the row and total update.
                replyDialog.setText(igTrcCount.getText().toString()).setHintText("请输入金额").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED).setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyDialog.dismiss();
                        try {
                            // On a parse failure the old amount and row text stay unchanged and
                            // only a toast is shown.
                            tracficCount = Double.valueOf(StringUtil.isStringEmpty(replyDialog.getContent()) ? "0" : replyDialog.getContent());
                        } catch (NumberFormatException e) {
                            LayoutUtil.toast("请输入金额");
                            return;
                        }
                        // The row shows the raw entry, so an empty entry shows empty text while
                        // tracficCount is 0.
                        igTrcCount.setText(replyDialog.getContent());
                        Calculte();
                    }
                }).show();
                break;
            case R.id.igStaCount:  //住宿费
                ReplyDialog replyDialog1 = new ReplyDialog(this);
                replyDialog1.setText(igStaCount.getText().toString()).setHintText("请输入金额").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED).setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyDialog1.dismiss();
                        try {
                            // Same handling as the traffic dialog, stored in stayCount.
                            stayCount = Double.valueOf(StringUtil.isStringEmpty(replyDialog1.getContent()) ? "0" : replyDialog1.getContent());
                        } catch (NumberFormatException e) {
                            LayoutUtil.toast("请输入金额");
                            return;
                        }
                        igStaCount.setText(replyDialog1.getContent());
                        Calculte();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 完成一级审核
     */
    void Adopt1() {
        // Approves at the first level, sending the dates, type "3", the company and contact ids,
        // the subsidy as per-day value times day count and the remark; on success the list is
        // refreshed and the screen closes.
        String dateAsString = Arrays.toString(selectdates.toArray(new String[selectdates.size()]));
        String busiDates = dateAsString.substring(1, dateAsString.length() - 1);  //日期列表开始
        // Passes httpDialog to switchSchedulers, unlike the other calls here, which pass null.
        RxHttpUtils
                .createApi(ApiService.class)
                .ReimAdopt1(Id, busiDates, "3", busId, "", ObjId, "" + (butieCount * selectdates.size()), etRemark.getText().toString())
                //添加转换器
                .compose(Transformer.<BaseBackBean>switchSchedulers(httpDialog))
                //请求返回结果订阅
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean reimAdopt1Bean) {
                        if (isSuccessCode(reimAdopt1Bean.getCode())) {  //成功后的处理
                            if (reimAdopt1Bean == null) {
                                return;
                            }
                            if (isSuccessCode(reimAdopt1Bean.getCode())) {
                                LayoutUtil.toasty(reimAdopt1Bean.getMessage(), 1);
                                TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                                finish();
                            }
                        } else {  //失败后的处理
                            getCodeAnother(context, reimAdopt1Bean.getCode(), reimAdopt1Bean.getMessage());
                        }
                    }
                });
    }


    /**
     * 报销单作废
     */
    void Drop() {
        // Asks for a reason first; only after the dialog returns a result is the void request sent
        // with Id and that reason.
        DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "请输入作废原因", "", "输入原因", new IDialogResultListener<String>() {
            @Override
            public void onDataResult(String result) { //原因录入之后
                RxHttpUtils
                        .createApi(ApiService.class)
                        .ReimDrop(Id, result)
                        //添加转换器
                        .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                        //请求返回结果订阅
                        .subscribe(new CommonObserver<BaseBackBean>() {
                            @Override
                            protected void onError(String errorMsg) {
                                LayoutUtil.toast(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseBackBean dropResultBean) {
                                if (isSuccessCode(dropResultBean.getCode())) {
                                    LayoutUtil.toasty(dropResultBean.getMessage(), 1);
                                    TicketReimListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                                    finish();
                                } else {
                                    getCodeAnother(context, dropResultBean.getCode(), dropResultBean.getMessage());
                                }
                            }
                        });
            }
        }, true);
    }


    /**
     * 供货单位
     */
    private void showBusinessDialog() {
        // Opens only after the company list has arrived through the handler; otherwise it just
        // logs.
        if (businessListBean != null && businessListBean.getData().getItems() != null) {
            // Names are copied in list order, so the tapped index picks both the name shown and
            // the id stored.
            final String[] items = new String[businessListBean.getData().getItems().size()];
            for (int i = 0; i < businessListBean.getData().getItems().size(); i++) {
                items[i] = businessListBean.getData().getItems().get(i).getName();
            }
            AlertDialog.Builder listDialog = new AlertDialog.Builder(CreateTravelReimActivity.this);
            listDialog.setTitle("请选择单位");
            listDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    igCompany.setText(items[which]);
                    // Only busId changes here; the subsidy and the total are left as they were.
                    busId = businessListBean.getData().getItems().get(which).getId();
                }
            });
            listDialog.show();
        } else {
            LogUtil.i("==businessListBean=null=");
        }
    }

    /**
     * 补贴标准
     */
    private void showReimStandDialog() {
        // Without loaded standards the user is asked to pick a company first and no dialog opens.
        if (standardListBean == null || standardListBean.getData() == null || standardListBean.getData().getItems() == null || standardListBean.getData().getItems().size() < 0) {
            LayoutUtil.toasty("请先选择报销单位", 4);
            return;
        }
        List<ReimStandardListBean.DataBean.ItemsBean> listBeans = standardListBean.getData().getItems();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_2line, null);
        List<Map<String, String>> data_list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < listBeans.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            // Each row shows the value as "<value>元/天" with the standard's remark beneath it.
            map.put("name", listBeans.get(i).getValue() + "元/天");
            map.put("depart", listBeans.get(i).getRemark());
            data_list.add(map);
        }
        ListView listView = view.findViewById(R.id.listview);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        SimpleAdapter adapter = new SimpleAdapter(this, data_list, R.layout.item_2line, new String[]{"name", "depart"}, new int[]{R.id.tvName, R.id.tvDes});
        listView.setAdapter(adapter);
        tvTitle.setText("选择标准");

        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen value both as text and as the number used by Calculte, with an
                // empty value counting as 0.0, then closes the dialog.
                igStaType.setText(listBeans.get(position).getValue() + "元/天");
                standardValue = standardListBean.getData().getItems().get(position).getValue();
                butieCount = Double.valueOf(StringUtil.isStringEmpty(listBeans.get(position).getValue()) ? "0.0" : listBeans.get(position).getValue());
                Calculte();
                dialog.dismiss();
            }
        });
    }

    /**
     * calTotal is the sum from the last Calculte and is what create and modify send as the total;
     * butieCount is the per-day subsidy.
     */
    Double calTotal = 0.0, butieCount = 0.0;

    /**
     * 计算所有的数值
     */
    void Calculte() {
        // Example: traffic 120.0, lodging 300.0 and a subsidy of 80.0 per day over 3 dates give
        // 120 + 300 + 240 = 660.0, shown as "总金额：660.0元".
        calTotal = tracficCount + stayCount + butieCount * selectdates.size();  //加上按天计算的补贴金额
        tv_total.setText("总金额：" + calTotal + "元");
    }

    /**
     * 拜访单、客户
     */
    void getContacts() {
        // Offers three sources: own customers and company customers both open the contact list on
        // a different pageTab, and colleagues open the colleague selector.
        final String[] items = {"我的客户", "公司客户", "公司同事"};
        final android.app.AlertDialog.Builder listDialog = new android.app.AlertDialog.Builder(this);
        listDialog.setTitle("请选择归口来源");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every choice uses request code OBJECT, so onActivityResult handles all three
                // results the same way.
                switch (which) {
                    case 0: //跳转到我的客户界面
                        intent = new Intent(CreateTravelReimActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 1: //跳转到公司客户界面
                        intent = new Intent(CreateTravelReimActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    case 2: //跳转到公司同事界面
                        intent = new Intent(CreateTravelReimActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, OBJECT);
                        break;
                    default:
                        break;
                }
            }
        });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Canceled pickers change nothing; a returned result must carry extras with id, name and
        // code.
        if (resultCode == RESULT_OK) {  //解析返回的数据
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            String code = bundle.getString("code");
            switch (requestCode) {
                // Adds the picked approver as a new tag; duplicates are not filtered here.
                case CHOOSECOLLEGE:
                    TickReimDetailBean.DataBean.AdoptBean checkbean = new TickReimDetailBean.DataBean.AdoptBean();
                    checkbean.setUserName(name);
                    checkbean.setUserId(id);
                    mList.add(checkbean);
                    initLayout();
                    break;
                // The contact's code is shown and its id kept for the requests.
                case OBJECT:
                    igObj.setText(code);
                    ObjId = id;
                    break;
                case COLLEGE:
                    igObj.setText(code);
                    ObjId = id;
                    break;
            }
        }
    }

    void copySuccess() {
        // Builds the share text from the creator's name and the record id placed between two
        // copies of the keystartword_reimb_travel string, and needs detailBean to be loaded.
        String keywords = getString(R.string.keystartword_reimb_travel);
        // 复制：将文本内容放到系统剪贴板里。
        String sharecontent = "【蜂后行为】分享" + detailBean.getCreator().getName() + "的差旅报销单" + keywords + detailBean.getId() + keywords + getString(R.string.keystartword);
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The text is written through the clipboardManager field, while the local clipboard is
        // only used for the read-back below.
        LogUtil.i("==sharecontent==" + sharecontent);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, sharecontent));
        // 从剪贴板管理器中获得对应的剪贴数据项
        if (clipboard.hasPrimaryClip()) {
            // Reads back the first item of the clip just written, without keeping its text.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            item.getText();
        }

        // After copying, offers to open another app's launcher screen so the text can be pasted
        // there; the cancel button does nothing beyond closing the dialog.
        new AlertDialog.Builder(CreateTravelReimActivity.this).setTitle("蜂后行为口令").setIcon(R.mipmap.ic_httplogo1).setMessage("口令已经复制到剪切板，是否打开微信粘贴分享？").setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {   //设置确定按钮

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {

                    // Targets a fixed launcher component in a new task, and startActivity throws
                    // ActivityNotFoundException when that component is not installed.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    // Missing app is reported with a toast instead of letting the exception end
                    // the screen.
                    LayoutUtil.toast("检查到您手机没有安装微信，请安装后使用该功能");
                }

            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        }).create().show();

    }


}
