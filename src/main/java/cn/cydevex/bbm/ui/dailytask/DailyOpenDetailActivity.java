/*
 * Shows one daily report and lets the viewer support it, vote it down, comment, reply, like
 * comments and share it. The report itself is loaded over RxHttpUtils, while the supporter list,
 * comment list and the outcome of each user action come through MyRequestUtil. MyRequestUtil
 * reports back through onReqSuc, onReqFail, sendReq and onFailure. Those callbacks only post a
 * message ID to a static Handler, and the handler then reads the matching result bean from the
 * DataHandle singleton and updates the views. The loaded dataBean is shared state: the click
 * handlers, the share actions and the support-score text all read it. So it must have arrived
 * before those paths can work, and the click paths that use it check it for null first.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.CommentListAdapter;
import cn.cydevex.bbm.adapter.DailyScoreHeadLAdapter;
import cn.cydevex.bbm.adapter.ImagePickerAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.daily.CommentListBean;
import cn.cydevex.bbm.bean.daily.DailyDetailBean;
import cn.cydevex.bbm.bean.daily.DailyScoreListBean;
import cn.cydevex.bbm.bean.daily.SupportCommResultBean;
import cn.cydevex.bbm.bean.daily.ZanListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.WebView2Activity;
import cn.cydevex.bbm.ui.circle.CreateCircleActivity;
import cn.cydevex.bbm.ui.common.ObjMainDailyListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsDetailActivity;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.FullyLinearLayoutManager;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.ReportUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.WebViewImageLook.PhotoBrowserActivity;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.nineimage.MultiImageView;
import cn.cydevex.bbm.util.view.KeyValueItem;
import cn.cydevex.mlibrary.util.CircleImageView;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the listener for image-picker item clicks, comment-row clicks, comment likes and toolbar
 * menu clicks, so all user actions come back into this one class.
 */
public class DailyOpenDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, CommentListAdapter.CommentListItemClickListener, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.kvID)
    KeyValueItem kvID;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvRemainTime)
    TextView tvRemainTime;
    @BindView(R.id.kvDate)
    KeyValueItem kvDate;
    @BindView(R.id.kvWhere)
    KeyValueItem kvWhere;
    @BindView(R.id.kvLong)
    KeyValueItem kvLong;
    @BindView(R.id.kvNum)
    KeyValueItem kvNum;
    @BindView(R.id.kvObjname)
    KeyValueItem kvObjname;
    @BindView(R.id.kvType)
    KeyValueItem kvType;
    @BindView(R.id.kvDesc)
    KeyValueItem kvDesc;
    @BindView(R.id.llextra)
    LinearLayout llextra;
    @BindView(R.id.llZanview)
    LinearLayout llZanview;
    @BindView(R.id.ivScore)
    ImageView ivScore;
    @BindView(R.id.tvZannum)
    TextView tvZannum;
    @BindView(R.id.llSupport)
    LinearLayout llSupport;
    @BindView(R.id.tvSupport)
    ImageView tvSupport;
    @BindView(R.id.recycleviewHead)
    RecyclerView recycleviewHead;
    @BindView(R.id.recycleviewComment)
    RecyclerView recycleviewComment;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvComment)
    ImageView tvComment;
    @BindView(R.id.layout_nine_grid)
    MultiImageView layout_nine_grid;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvRead)
    TextView tvRead;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;
    @BindView(R.id.llLocation)
    LinearLayout llLocation;
    @BindView(R.id.rlHeadview)
    RelativeLayout rlHeadview;
    /**
     * The first adapter fills the horizontal row of supporter avatars and the second fills the
     * comment list; handler cases replace their data when results arrive.
     */
    DailyScoreHeadLAdapter dailyScoreHeadLAdapter;
    CommentListAdapter commentListAdapter;
    /**
     * Empty-state view for the comment list, inflated in onCreate; tapping it asks for the comment
     * list again.
     */
    private View notDataView;


    /**
     * Reused by several click handlers; inside onViewClicked a local variable of the same name
     * shadows it from the customer case onward, so the location case reaches this field as
     * this.intent.
     */
    private Intent intent;
    Context mContext;
    /**
     * Null until the report detail has loaded; setDataInfo, the share actions and most click cases
     * read from it.
     */
    DailyDetailBean.DataBean dataBean;
    /**
     * Report ID taken from the launching intent; every request in this screen (detail, scores,
     * comments, support, reply) is keyed by it.
     */
    String id = "";
    String from = "";
    /**
     * Static so that the static sendHandlerMessage can reach it from request callbacks. It holds
     * the handler of the instance that last ran initHandler or onResume. While it is null, messages are
     * dropped.
     */
    private static Handler handler;
    /**
     * This instance's own handler, kept apart from the static field so onResume can put it back
     * after another instance has taken the static slot.
     */
    private Handler ownHandler;


    /**
     * Picker adapter built in initWidget; setDataInfo fills it with the report's images, and
     * onItemClick reads its image paths to build the preview list.
     */
    private ImagePickerAdapter adapter;

    /**
     * Passed to the picker adapter as its image limit.
     */
    private int maxImgCount = 6;               //允许选择图片最大数
    /**
     * One list object shared with the picker adapter; setDataInfo appends the report images to it
     * and then hands it back to the adapter.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    /**
     * Replaced wholesale by the report's image list in setDataInfo; the nine-grid click listener
     * reads it to build preview URLs.
     */
    private List<String> imgs_ab = new ArrayList<>();        //每张图片对应的Abstract 合并为字符串列表
    /**
     * onItemClick ignores a click at this position and opens a preview only for real images.
     */
    public static final int IMAGE_ITEM_ADD = -1; //图片添加项的特殊位置索引
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * All loading and widget setup depend on the launch intent having extras; without them only a
     * toast is shown and no request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_task_detail);
        ButterKnife.bind(this);
        mContext = this;
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            from = getIntent().getStringExtra("from");
            LogUtil.i("==dailyId==" + id);
            // The dialog opened here is closed again by setDataInfo, by the handler's result cases
            // or by onResume.
            showProgressDialog();
            // The handler must exist before the requests below go out, because sendHandlerMessage
            // silently drops messages while the static handler is null.
            initHandler();
            // Three loads start together: the detail through RxHttpUtils, and the supporter list
            // and comment list through MyRequestUtil, whose results come back as handler messages.
            getDialyDetail();
            MyRequestUtil.getIns().DailyScoreList(id, DailyOpenDetailActivity.this);
            MyRequestUtil.getIns().CommentList(id, "daily", DailyOpenDetailActivity.this);

            // The adapters are created after the requests are sent, which still works because
            // handler messages are processed on the main looper only after onCreate returns.
            initToolbar();
            initWidget();

            // Inflated with the comment list's parent so its layout params match, but not
            // attached; the comment adapter shows it only when there is nothing to list.
            notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleviewComment.getParent(), false);
            ((TextView) notDataView.findViewById(R.id.tvNodata)).setText("还没有留言");
            // Lets the user retry the comment load from the empty state; the result arrives as the
            // comment-list message.
            notDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyRequestUtil.getIns().CommentList(id, "daily", DailyOpenDetailActivity.this);
                }
            });


            /**
             * 获得剪贴板管理器：
             */
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null,""));
            if (clipboardManager.hasPrimaryClip()) {
                clipboardManager.getPrimaryClip().getItemAt(0).getText();
            }
        } else {
            // Reached when the intent has no extras, so no ID is available to load.
            LayoutUtil.toast("没有找到ID");
        }
    }

    /**
     * Fetches the report detail with the scheduler switch tied to httpDialog. On a success code it
     * stores the data, fills the views and logs a view event, and any other code goes to
     * getCodeAnother.
     */
    void getDialyDetail() {
        RxHttpUtils.createApi(ApiService.class)
                .DailyDetail(id)
                .compose(Transformer.<DailyDetailBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<DailyDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(DailyDetailBean bean) {
                        if (BaseActivity.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData() == null) return;
                            // Stored before setDataInfo because setDataInfo and every later click
                            // path read this field rather than the response.
                            dataBean=bean.getData();
                            setDataInfo();
                            dismissProgressDialog();
                            // Event text example: creator name A, report ID 88 and source list
                            // give "UsrId:A DailyId:88 from:list", logged under the viewer's
                            // username plus "Event".
                            ReportUtil.Report(UserInfoKeeper.getCurrentUser().getData().getUsername() + "Event", UserInfoKeeper.getCurrentUser().getData().getName(), "公开日报详情页", "UsrId:" + dataBean.getCreator().getName() + " DailyId:" + dataBean.getId() + " from:" + from);
                        } else {
                            getCodeAnother(DailyOpenDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });

    }

    /**
     * Sets up the back arrow, the menu holding the share item, and the title.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The share item in this menu is handled by onMenuItemClick, which is registered a few
        // lines below.
        toolbar.inflateMenu(R.menu.menu_kouling);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle("日报详情");
    }

    /**
     * Creates the three adapters and their layout managers; handler cases later push data into
     * them.
     */
    private void initWidget() {
        setWaterMark(tvWaterMark);
        selImageList = new ArrayList<>();
        // The adapter keeps the selImageList reference, so appends made in setDataInfo land in the
        // adapter's list too.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setNeedlastAdd(false);
        adapter.setOnItemClickListener(this);

        dailyScoreHeadLAdapter = new DailyScoreHeadLAdapter(this);
        // A horizontal linear layout turns the supporter list into a single scrolling row of
        // avatars.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewHead.setLayoutManager(layoutManager);
        recycleviewHead.setAdapter(dailyScoreHeadLAdapter);

        commentListAdapter = new CommentListAdapter(this);
        // Nested scrolling is turned off so the comment list moves with the enclosing page instead
        // of scrolling on its own.
        recycleviewComment.setLayoutManager(new FullyLinearLayoutManager(this));
        recycleviewComment.setAdapter(commentListAdapter);
        recycleviewComment.setNestedScrollingEnabled(false);
    }

    //===================================HANDLER============================================================

    //Message.what
    public static final int MSG_SEND_REQUEST = 10;
    /**
     * The MsgID values must match the request IDs that MyRequestUtil passes to onReqSuc, since
     * onReqSuc forwards that ID as the message's what.
     */
    public static final int MSG_REQ_FAIL = 11;
    public static final int MSG_REQ_TIMEOUT = 12;
    public static final int MsgID_Reqsuc_Daily_getDetail = 10048;
    public static final int MsgID_Reqsuc_Daily_ScoreList = 10066;

    public static final int MsgID_Reqsuc_Event_getSupportComment = 10052;
    public static final int MsgID_Reqsuc_Event_Comment = 10053;
    public static final int MsgID_Reqsuc_Event_ZanList = 10050;
    public static final int MsgID_Reqsuc_Event_DianZan = 10051;
    public static final int MsgID_Reqsuc_Event_CommentList = 10054;


    /**
     * Static so that callbacks on any thread can post here; the message is queued and handled on
     * the handler's looper, and is dropped while no handler is installed.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The same handler is stored both in the static slot that receives request results and in
        // ownHandler, so this instance can take the slot back later.
        handler = ownHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Each case reads its result bean from DataHandle; the message object itself is
                // not used for data.
                DailyScoreListBean dailyScoreListBean;
                ZanListBean zanListBean;
                CommentListBean commentListBean;
                switch (msg.what) {
                    // Skips the dialog once the activity is finishing, because a dialog cannot be
                    // shown on a finishing activity.
                    case MSG_SEND_REQUEST:
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // The error text comes from DataHandle; the status code posted with this
                        // message is not read.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 3);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 3);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // The shared connectivity flag changes only when the state actually
                        // changes, so repeated messages of the same kind do nothing.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            // The toast is shown only on the switch from disconnected to
                            // connected.
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 3);
                        }
                        break;
                    case MsgID_Reqsuc_Event_DianZan:
                        // After a successful like that was not on a comment, the like list is
                        // requested again; once a comment has been liked, isCommentZan stays true.
                        if (isSuccessCodeNomal()) {
                            if (!isCommentZan) {
                                GoodView goodView = new GoodView(DailyOpenDetailActivity.this);
                                goodView.setTextInfo("+1", getRColor(R.color.colorPrimary), 12);
                                goodView.setImage(getResources().getDrawable(R.mipmap.ic_zaned));
                                MyRequestUtil.getIns().ZanList(id, "daily", DailyOpenDetailActivity.this);
                            }
                        } else {
                            getCodeAnother(DailyOpenDetailActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    case MsgID_Reqsuc_Event_CommentList:
                        // The input box is cleared first, so a comment that was just posted
                        // disappears from the box when the refreshed list arrives.
                        etComment.setText("");
                        commentListBean = DataHandle.getIns().getCommentListBean();
                        try {
                            if (isSuccessCode(commentListBean.getCode())) {
                                // When the items are null the case returns early, so the dialog
                                // dismissal and super call below do not run for that message.
                                if (commentListBean == null || commentListBean.getData().getItems() == null) return;
                                List<CommentListBean.DataBean.ItemsBean> data = new ArrayList<>();
                                data.clear();
                                data.addAll(commentListBean.getData().getItems());
                                setCommentData(data);
                            } else {
                                // On a non-success code the empty-state view is attached before
                                // getCodeAnother handles the code.
                                commentListAdapter.setEmptyView(notDataView);
                                getCodeAnother(DailyOpenDetailActivity.this);
                            }

                        } catch (Exception e) {
                            LogUtil.i("=ZANLIST===e==" + e);
                            // An exception inside the parse, such as a null getData, is reported
                            // with the bean's own code and message.
                            getCodeAnother(DailyOpenDetailActivity.this, commentListBean.getCode(), commentListBean.getMessage());
                        }
                        dismissProgressDialog();
                        break;
                    // Shares llZanview and tvZannum with the score-list case, so whichever of the
                    // two messages arrives last decides the count text shown.
                    case MsgID_Reqsuc_Event_ZanList:
                        zanListBean = DataHandle.getIns().getZanListBean();
                        try {
                            if (isSuccessCode(zanListBean.getCode())) {
                                if (zanListBean == null || zanListBean.getData().getItems() == null) return;
                                List<ZanListBean.DataBean.ItemsBean> data = new ArrayList<>();
                                data.addAll(zanListBean.getData().getItems());
                                if (data.size() > 0) {
                                    llZanview.setVisibility(View.VISIBLE);
                                    // Shows the plain count; for 4 items the text is "4".
                                    tvZannum.setText("" + data.size());
                                    setZanHeadData(data);
                                } else {
                                    llZanview.setVisibility(View.GONE);
                                }
                            } else {
                                getCodeAnother(DailyOpenDetailActivity.this, zanListBean.getCode(), zanListBean.getMessage());
                            }
                        } catch (Exception e) {
                            LogUtil.i("=ZANLIST===e==" + e);
                            getCodeAnother(DailyOpenDetailActivity.this);
                        }
                        dismissProgressDialog();

                        break;
                    case MsgID_Reqsuc_Event_Comment:
                        // On a successful comment post, the comment list is reloaded, and that
                        // reload also clears the input box.
                        if (isSuccessCodeNomal()) {
                            MyRequestUtil.getIns().CommentList(id, "daily", DailyOpenDetailActivity.this);
                        } else {
                            getCodeAnother(DailyOpenDetailActivity.this);
                        }
                        break;
                    // After a successful support or down-vote, comments and supporters are
                    // reloaded and the score text is updated right away from the response.
                    case MsgID_Reqsuc_Event_getSupportComment:
                        SupportCommResultBean supportCommResultBean = DataHandle.getIns().getSupportCommResultBean();
                        if (isSuccessCode(supportCommResultBean.getCode())) {
                            LayoutUtil.toasty("支持成功！", 1);
                            MyRequestUtil.getIns().CommentList(id, "daily", DailyOpenDetailActivity.this);
                            MyRequestUtil.getIns().DailyScoreList(id, DailyOpenDetailActivity.this);
                            String scoreCurr = supportCommResultBean.getData().getScore();
                            // Example: a response score of "8" with a report total of 10 gives
                            // 当前得分8/10分.
                            tvScore.setText("当前得分" + scoreCurr + "/" + dataBean.getScore() + "分");
                            // Hides the keyboard and clears the box, because the comment text has
                            // already been sent with the support request.
                            resetCommentView();
                        } else {
                            getCodeAnother(DailyOpenDetailActivity.this, supportCommResultBean.getCode(), supportCommResultBean.getMessage());
                        }
                        dismissProgressDialog();
                        break;
                    case MsgID_Reqsuc_Daily_ScoreList:
                        dailyScoreListBean = DataHandle.getIns().getDailyScoreListBean();
                        try {
                            if (isSuccessCode(dailyScoreListBean.getCode())) {
                                if (dailyScoreListBean == null || dailyScoreListBean.getData().getItems() == null) return;
                                List<DailyScoreListBean.DataBean.ItemsBean> data = new ArrayList<>();
                                data.addAll(dailyScoreListBean.getData().getItems());
                                if (data.size() > 0) {
                                    llZanview.setVisibility(View.VISIBLE);
                                    // Example: 3 supporters give the text 3人已支持, and the same
                                    // items go to the avatar row.
                                    tvZannum.setText(data.size() + "人已支持");
                                    setScoreHeadData(data);
                                } else {
                                    llZanview.setVisibility(View.GONE);
                                }
                            } else {
                                getCodeAnother(DailyOpenDetailActivity.this, dailyScoreListBean.getCode(), dailyScoreListBean.getMessage());

                            }
                        } catch (Exception e) {
                            LogUtil.i("=ZANLIST===e==" + e);
                            getCodeAnother(DailyOpenDetailActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    // Same detail handling as the Rx path in getDialyDetail, but with no view
                    // event logged; setDataInfo closes the dialog.
                    case MsgID_Reqsuc_Daily_getDetail:
                        DailyDetailBean dailyDetailBean = DataHandle.getIns().getDailyDetailBean();
                        if (isSuccessCode(dailyDetailBean.getCode())) {
                            if (dailyDetailBean == null || dailyDetailBean.getData() == null) return;
                            dataBean = dailyDetailBean.getData();
                            setDataInfo();
                        } else {
                            getCodeAnother(DailyOpenDetailActivity.this, dailyDetailBean.getCode(), dailyDetailBean.getMessage());
                        }

                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Puts this instance's handler back in the static slot when it returns to the foreground, so
     * results go to the visible screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ownHandler != null) {
            handler = ownHandler;
        }
        // Closes any progress dialog left open while the screen was in the background.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Passes both the static handler and this instance's handler to release and stores its
        // result back into the static slot before the base teardown.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }


    private void setZanHeadData(List<ZanListBean.DataBean.ItemsBean> data) {
        int len = data == null ? 0 : data.size();

    }

    /**
     * Replaces the avatar row's contents with the new supporter items.
     */
    private void setScoreHeadData(List<DailyScoreListBean.DataBean.ItemsBean> data) {
        int len = data == null ? 0 : data.size();

        dailyScoreHeadLAdapter.setNewData(data);


    }

    /**
     * For zero or null items the empty-state view is attached instead of new data; for example, 0
     * comments show the placeholder and 5 comments replace the list.
     */
    private void setCommentData(List<CommentListBean.DataBean.ItemsBean> data) {
        int len = data == null ? 0 : data.size();
        if (len <= 0) {
            commentListAdapter.setEmptyView(notDataView);
        } else {
            commentListAdapter.setNewData(data);
        }
    }

    @Override
    public void onReqSuc(int ReqID) {

        // The request ID becomes the message what with no payload; the handler reads the result
        // from DataHandle.
        sendHandlerMessage(ReqID, null);
    }

    @Override
    public void onReqFail(int errorStatus) {
        // The error status is attached as the message object, but the MSG_REQ_FAIL case reads its
        // text from DataHandle instead.
        sendHandlerMessage(MSG_REQ_FAIL, errorStatus);
    }

    @Override
    public void sendReq() {
        // Called when a MyRequestUtil request starts, which shows the sending dialog.
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A transport-level failure is shown to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish is called for the home item, but execution still continues into the switch and
        // the super call.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        switch (item.getItemId()) {
            case R.id.action_about:
                LayoutUtil.toast("日报详情页");
                break;
            case R.id.action_customer:
                // Opens the contacts detail screen without passing any extras.
                intent2Activity(ContactsDetailActivity.class);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creator, location, customer and type clicks read dataBean, so they check for null first.
     */
    @OnClick({R.id.tvSupport, R.id.tvLocation, R.id.tvName, R.id.ivHead, R.id.tvComment, R.id.kvType, R.id.kvObjname, R.id.rlHeadview, R.id.tvDown})
    public void onViewClicked(View view) {
        // The support, comment and down-vote cases need no dataBean; they send the current input
        // text and get their result as a handler message.
        switch (view.getId()) {
            case R.id.tvName:
            case R.id.ivHead:
            case R.id.rlHeadview:
                if (dataBean == null) {
                    return;
                }
                intent = new Intent(this, WorkerDetailActivity.class);
                // Passes the creator's ID and name, plus the tab constant that tells the worker
                // screen which section to open.
                intent.putExtra("id", dataBean.getCreator().getId());
                intent.putExtra("name", dataBean.getCreator().getName());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_INFO);
                this.startActivity(intent);
                break;
            case R.id.kvObjname:
                if (dataBean == null || dataBean.getLinkman() == null || dataBean.getLinkman().getCode() == null) {
                    LayoutUtil.toast("没有获取到客户信息");
                    return;
                }
                // This local variable stays in scope for the rest of the switch block, which is
                // why the location case below uses this.intent.
                Intent intent = new Intent(this, ObjMainDailyListActivity.class);
                // Example: a contact code C001 gives the title 客户 C001 的日报, and the list is
                // filtered by the contact's ID.
                intent.putExtra("title", "客户 " + dataBean.getLinkman().getCode() + " 的日报");
                intent.putExtra("objId", dataBean.getLinkman().getId());
                this.startActivity(intent);
                break;
            case R.id.tvSupport:
                // The flag "1" sends a support with the typed text; the down-vote case sends "0"
                // for the same request.
                MyRequestUtil.getIns().SupportComment(id, etComment.getText().toString(), "1", DailyOpenDetailActivity.this);
                break;
            case R.id.tvComment:
                // The empty second argument makes a top-level comment; onCommentListItemClick puts
                // the parent comment's ID in that position to send a reply.
                MyRequestUtil.getIns().Comment(id, "", "daily", etComment.getText().toString(), DailyOpenDetailActivity.this);
                break;
            case R.id.tvLocation:
                if (dataBean == null) {
                    return;
                }
                this.intent = new Intent(this, WebView2Activity.class);
                // The map screen gets the report's longitude and latitude as extras.
                this.intent.putExtra("longi", dataBean.getLocation().getLongi());
                this.intent.putExtra("lati", dataBean.getLocation().getLati());
                this.startActivity(this.intent);
                break;
            case R.id.kvType:{
                if (dataBean == null || dataBean.getCategorySmall() == null || dataBean.getCategorySmall().getDesc()==null){
                    LayoutUtil.toast("没有类型说明");
                    return;
                }
                // Shows the small category's description text in a confirm dialog that has no
                // extra action.
                DialogUtils.showConfirmDialog(this, dataBean.getCategorySmall().getDesc(), null);
                break;
            }
            case R.id.tvDown:
                // The confirmation warns that a down-vote posts an anonymous comment and lowers
                // the report's score; only the positive button sends the "0" request.
                DialogUtils.showHintDialog(mContext, "提示", "使用‘踩’功能，将匿名发表评论，同时该日报得分会扣除相应等级分数，确认操作吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyRequestUtil.getIns().SupportComment(id, etComment.getText().toString(), "0", DailyOpenDetailActivity.this);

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

    /**
     * Offers two choices, comment only or comment plus support. The input is cleared after the
     * choice, which is safe because both calls have already read the text.
     */
    void showCommentCommit() {
        final String[] commitnames = {"仅留言", "留言并支持"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(commitnames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        MyRequestUtil.getIns().Comment(id, "", "daily", etComment.getText().toString(), DailyOpenDetailActivity.this);

                        break;
                    case 1:
                        MyRequestUtil.getIns().SupportComment(id, etComment.getText().toString(), "1", DailyOpenDetailActivity.this);

                        break;
                }
                resetCommentView();
            }
        });
        builder.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        //根据选中的图片跳到预览界面
        String[] imageUrl = null;
        // Builds the preview list from the picker adapter's image paths and opens the photo
        // browser at the clicked one; the position indexes the adapter's order.
        if (position != IMAGE_ITEM_ADD) {
            List<ImageItem> images = new ArrayList<>();
            images = adapter.getImages();
            imageUrl = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                imageUrl[i] = images.get(i).path;
            }
            String curImageUrl = imageUrl[position];
            intent = new Intent();
            intent.putExtra("imageUrls", imageUrl);
            intent.putExtra("curImageUrl", curImageUrl);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Marks that the most recent like was on a comment, which makes the like-result case skip
     * reloading the like list.
     */
    boolean isCommentZan = false;

    @Override
    public void onCommentListItemZanClick(CommentListBean.DataBean.ItemsBean item) {
        isCommentZan = true;
        MyRequestUtil.getIns().DianZan(item.getId(), "comment", DailyOpenDetailActivity.this);
    }

    @Override
    public void onCommentListItemClick(final CommentListBean.DataBean.ItemsBean item) {

        final ReplyDialog replyDialog = new ReplyDialog(DailyOpenDetailActivity.this);
        replyDialog.setText("")   //设置回显文本
                .setHintText("回复：" + (item.getCreator() == null ? "" : item.getCreator().getName()) + " " + item.getContent()) //设置提示文字
                .setInputType(InputType.TYPE_CLASS_TEXT)            //输入格式
                .setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, and an empty reply is dropped without sending;
                        // otherwise the comment's ID is sent as the parent.
                        replyDialog.dismiss();
                        if (!StringUtil.isStringEmpty(replyDialog.getContent())) {
                            MyRequestUtil.getIns().Comment(id, item.getId(), "daily", replyDialog.getContent(), DailyOpenDetailActivity.this);

                        }
                    }
                }).show();

    }

    /**
     * Hides the soft keyboard for the comment box and empties it.
     */
    void resetCommentView() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        etComment.setText("");

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.kouling) {
            share();
        }
        return false;
    }

    ClipboardManager clipboardManager;

    /**
     * The first option passes the whole dataBean as an extra to the circle-post screen, which
     * requires the bean to be Serializable or Parcelable. The second option copies a share token.
     */
    void share() {
        final String[] commitnames = {"分享到时光阁", "分享日报口令"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择分享操作");
        builder.setItems(commitnames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        intent = new Intent(context, CreateCircleActivity.class);
                        intent.putExtra("dataBean", dataBean);
                        DailyOpenDetailActivity.this.startActivity(intent);
                        break;
                    case 1:
                        copySuccess();


                        break;
                }
            }
        });
        builder.show();

    }

    /**
     * Builds the share text from the creator's name, the total score and the report ID, with the
     * ID placed between two copies of one string resource and followed by another. For creator A,
     * score 5 and ID 88, the text contains A, 5分 and 88 in that order. The text goes to the
     * clipboard, and then a dialog offers to open the chat app.
     */
    void copySuccess() {
        /** * 设置PrimaryClip * clipData----剪贴板数据对象 */
        String shareText = "【蜂后行为】分享" + dataBean.getCreator().getName() + "的" + dataBean.getScore() + "分日報，" + getString(R.string.keystartword_daily) + dataBean.getId() + getString(R.string.keystartword_daily) + getString(R.string.keystartword);
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shareText));
        /**
         * 获得剪贴板内容
         */
        if (cmb.hasPrimaryClip()) {
            cmb.getPrimaryClip().getItemAt(0).getText();
        }

        // The dialog only offers to open the app; the share text is already on the clipboard
        // before it appears.
        AlertDialog shareDialog = new AlertDialog.Builder(this)
                .setTitle("分享日报")
                .setIcon(R.mipmap.ic_httplogo1)
                .setMessage("日报口令已经复制到剪切板，是否打开微信粘贴分享？")
                .setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转至微信的页面
                        try {
                            // Opens the app's launcher activity by its explicit component;
                            // NEW_TASK starts it as its own task.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            DailyOpenDetailActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LayoutUtil.toast("检查到您手机没有安装微信，请安装后使用该功能");
                        }


                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The button dismisses the dialog on its own, so no extra action is needed
                    // here.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        shareDialog.show();

    }

    /**
     * Fills every detail view from dataBean inside one try block, so a null deep in the bean stops
     * the remaining fields from filling, but the dialog below still closes.
     */
    void setDataInfo() {
        try {
            // Falls back to the default avatar when the creator's photo fails to load.
            Glide.with(this).load(dataBean.getCreator().getPhoto()).error(R.mipmap.headimg).into(ivHead);
            tvName.setText(dataBean.getCreator().getName());
            tvTime.setText(dataBean.getCreateTime() + "创建");

            kvID.setValue(dataBean.getId());
            // Score rows appear only when the total score is above 1. Example: total 10, current 4
            // and 2 days left show 当前得分4/10分 and 投票中，剩余2天 with the support button; 0 days left
            // hides the button.
            if (dataBean.getScore() > 1) {
                tvScore.setVisibility(View.VISIBLE);
                tvRemainTime.setVisibility(View.VISIBLE);
                if (dataBean.getDaysLeft() > 0) {
                    tvScore.setText("当前得分" + dataBean.getScoreCurr() + "/" + dataBean.getScore() + "分");
                    tvRemainTime.setText("投票中，剩余" + dataBean.getDaysLeft() + "天");
                    tvSupport.setVisibility(View.VISIBLE);
                } else {
                    tvScore.setText("共获得" + dataBean.getScoreCurr() + "/" + dataBean.getScore() + "分");
                    tvRemainTime.setText("申请结束");
                    tvSupport.setVisibility(View.GONE);
                }
            } else {
                tvScore.setVisibility(View.GONE);
                tvRemainTime.setVisibility(View.GONE);
            }


            // A location ID that is empty or "0" means there is no location, so the location row
            // stays hidden.
            if (StringUtil.isStringEmpty(dataBean.getLocation().getId()) || "0".equals(dataBean.getLocation().getId())) {
                llLocation.setVisibility(View.GONE);
            } else {
                llLocation.setVisibility(View.VISIBLE);
                // The extra section is shown when there is a location or images, and the image
                // branch below hides it only when both are absent.
                llextra.setVisibility(View.VISIBLE);
                tvLocation.setText(dataBean.getLocation().getAddress());
                // Long addresses get a smaller font: a 20-character address is drawn at 11sp, and
                // one of 16 characters or fewer at 13sp.
                if (dataBean.getLocation().getAddress() != null && dataBean.getLocation().getAddress().length() > 16) {
                    tvLocation.setTextSize(11);
                } else {
                    tvLocation.setTextSize(13);
                }
            }
            kvDate.setValue(dataBean.getDate());
            kvWhere.setValue(dataBean.getCompany() == null ? "" : dataBean.getCompany().getName());
            kvLong.setValue(dataBean.getDuration() + "小时");
            kvNum.setValue(dataBean.getAmount());
            // A missing contact gives an empty value; otherwise the value reads code(department),
            // as in C001(Sales).
            kvObjname.setValue(dataBean.getLinkman() == null ? "" : dataBean.getLinkman().getCode() + "(" + dataBean.getLinkman().getDepartmentName() + ")");
            // The type is shown as large category, a dash, then small category.
            kvType.setValue(dataBean.getCategoryLarge().getName() + "-" + dataBean.getCategorySmall().getName());
            if (StringUtil.isStringEmpty(dataBean.getDesc())) {
                kvDesc.setVisibility(View.GONE);
            } else {
                kvDesc.setVisibility(View.VISIBLE);
                kvDesc.setValue(dataBean.getDesc());
            }
            tvRead.setText(dataBean.getRead() + " ");
            // The image list is replaced here, and the grid's click listener reads this field when
            // it runs.
            imgs_ab = dataBean.getImgAbs();

            if (imgs_ab != null && imgs_ab.size() > 0) {
                llextra.setVisibility(View.VISIBLE);
                layout_nine_grid.setVisibility(View.VISIBLE);
                layout_nine_grid.setisAvnImage(true);
                layout_nine_grid.setList(imgs_ab);
                // Opens the photo browser at the tapped image, with the full grid list as its
                // URLs.
                layout_nine_grid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String[] imageUrl = null;
                        List<String> images = new ArrayList<>();
                        images = imgs_ab;
                        imageUrl = new String[images.size()];
                        for (int i = 0; i < images.size(); i++) {
                            imageUrl[i] = images.get(i).toString();
                        }
                        String curImageUrl = imageUrl[position];
                        intent = new Intent();
                        intent.putExtra("imageUrls", imageUrl);
                        intent.putExtra("curImageUrl", curImageUrl);
                        intent.setClass(mContext, PhotoBrowserActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // Images are added last to first, so the picker list holds them in the reverse of
                // the grid's order; for example, grid [a, b, c] becomes [c, b, a].
                for (int i = (imgs_ab.size()) - 1; i >= 0; i--) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imgs_ab.get(i);
                    selImageList.add(imageItem);
                }
                adapter.setImages(selImageList);
            } else {
                layout_nine_grid.setVisibility(View.GONE);
                if (StringUtil.isStringEmpty(dataBean.getLocation().getId()) || "0".equals(dataBean.getLocation().getId()))
                    llextra.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while filling is only logged, and the fields already set stay as they
            // are.
            LogUtil.i("=parseDailyDetail=" + e);

        }
        // Runs whether or not filling succeeded, so the loading dialog never stays open after the
        // detail arrives.
        dismissProgressDialog();
    }
}
