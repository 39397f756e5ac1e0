/*
 * Shows one leave request, fetched by the "id" intent extra, and lets the reviewer approve or
 * refuse it. onCreate asks MyRequestUtil for the detail, and the callbacks become Messages on a
 * static Handler. For LEAVEDETAIL, the handler fills the header and key-value rows from the
 * DataHandle bean and builds the review list. Approve and refuse send LeaveAdopt or LeaveDrop with
 * the same id. On success the list screen is told to refresh through
 * AskLeaveListActivity.sendHandlerMessage and this screen finishes.
 */
package cn.cydevex.bbm.ui.askforleave;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.LeaveAdopterAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.LeaveDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.FullyLinearLayoutManager;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.view.KeyValueItem;
import cn.cydevex.mlibrary.util.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//请假审核界面
public class LeaveAdoptActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivZuofei)
    ImageView ivZuofei;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.kvId)
    KeyValueItem kvId;
    @BindView(R.id.kvType)
    KeyValueItem kvType;
    @BindView(R.id.kvDates)
    KeyValueItem kvDates;
    @BindView(R.id.kvLong)
    KeyValueItem kvLong;
    @BindView(R.id.kvContent)
    KeyValueItem kvContent;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.rlHeadview)
    RelativeLayout rlHeadview;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.llAdopt)
    LinearLayout llAdopt;
    @BindView(R.id.tvRemainstate)
    TextView tvRemainstate;


    /**
     * Static so sendHandlerMessage can reach the live screen; it is null before initHandler and is
     * reassigned through release in onDestroy.
     */
    private static Handler handler;
    /**
     * This instance's own handler, passed to release together with the static one when the screen
     * is destroyed.
     */
    private Handler ownHandler;
    LeaveAdopterAdapter adapter;
    private View notDataView;
    /**
     * id comes from the intent and stays empty without extras; it is sent for detail, approve and
     * refuse. typeDesc is filled from the detail response and shown when kvType is tapped.
     */
    String typeDesc="",id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_adopt);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
        }
        initToolbar();
        // Registered before the detail request so its callbacks are not dropped by
        // sendHandlerMessage.
        initHandler();

        // The reply is processed through the message queue on this thread, so it runs after
        // onCreate returns, when adapter and notDataView already exist.
        MyRequestUtil.getIns().LeaveDetail(id,this);

        // Inflated but not attached; it becomes the adapter's empty view with its text replaced.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView noDataText = notDataView.findViewById(R.id.tvNodata);
        noDataText.setText("还没有审核信息");
        adapter = new LeaveAdopterAdapter(this);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recycleview.setAdapter(adapter);

    }
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // 设置点击事件
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public static void sendHandlerMessage(int flag, Object o) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(flag, o);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST://开始请求
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL://请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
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
                    case Constant.HTTP_TYPE.LEAVEDETAIL://请假详情
                        LeaveDetailBean LeaveBean = DataHandle.getIns().getLeaveDetailBean();
                        // Unlike the list screen, success here is judged from the detail bean's
                        // own code, which is also passed to getCodeAnother on failure.
                        if (isSuccessCode(LeaveBean.getCode())) {
                            LeaveDetailBean.DataBean datas = LeaveBean.getData();
                            if (datas!=null){
                                tvName.setText(datas.getCreator());
                                tvTime.setText(datas.getCreateTime()+" 创建");
                                tvStatus.setText(datas.getStatus());
                                kvId.setValue(datas.getId());
                                kvType.setValue(datas.getLeaveType().getName());
                                typeDesc=datas.getLeaveType().getDesc();
                                // The brackets of the value's text form are stripped, so something
                                // printed as "[x, y]" shows as "x, y".
                                String s = datas.getDate().toString().replace("[","").replace("]","");
                                kvDates.setValue(s);
                                // Joins days and hours, e.g. day 1 and hour 4 give "1天4小时".
                                kvLong.setValue(datas.getDay()+"天"+datas.getHour()+"小时");
                                kvContent.setValue(datas.getContent());
                                // When valid is "0", ivZuofei is shown and the status turns red
                                // with the dropper and drop time. The break below then skips
                                // filling the review list.
                                if ("0".equals(datas.getValid())){
                                    ivZuofei.setVisibility(View.VISIBLE);
                                    tvStatus.setTextColor(0xffff0000);
                                    tvStatus.setText("状态："+datas.getStatus()+"\n作废人："+datas.getDropor()+"\n处理时间："+datas.getDropTime());
                                }else {
                                    ivZuofei.setVisibility(View.GONE);
                                }
                                // The approve/refuse row appears only when adoptable is "1".
                                if ("1".equals(datas.getAdoptable())){//是否能审批操作
                                    llAdopt.setVisibility(View.VISIBLE);
                                }else {
                                    llAdopt.setVisibility(View.GONE);
                                }
                                // Leaving the switch here skips the review list but still reaches
                                // the dialog dismissal after the switch.
                                if (datas==null||datas.getAdoptor()==null||"0".equals(datas.getValid())){
                                    break;
                                }
                                List<LeaveDetailBean.DataBean.AdoptorBean> list = new ArrayList<>();
                                list.clear();
                                // Builds a first row named "TA" with the creation time, followed
                                // by the reviewers, so two reviewers give three rows.
                                LeaveDetailBean.DataBean.AdoptorBean bean=new LeaveDetailBean.DataBean.AdoptorBean();
                                bean.setName("TA");
                                bean.setAdopt(datas.getCreateTime());
                                list.add(bean);
                                list.addAll(datas.getAdoptor());
                                setListData(list);
                            }
                        } else {
                            getCodeAnother(LeaveAdoptActivity.this,LeaveBean.getCode(),LeaveBean.getMessage());
                        }
                        break;
                    case Constant.HTTP_TYPE.LEAVEADOPT:
                    // Approve and refuse share one outcome: toast, ask the list screen to reload
                    // (a no-op if it has no handler), and close this screen.
                    case Constant.HTTP_TYPE.LEAVEDROP://操作后刷新页面 请假列表
                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(),1);
                            AskLeaveListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(LeaveAdoptActivity.this);
                        }
                        break;
                    default:
                        break;
                }
                // Closes the dialog for every message except the request start, so it ends on
                // every outcome.
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Only a non-empty list replaces the adapter data and an empty or null one shows notDataView;
     * the sole caller always passes at least the "TA" row.
     */
    private void setListData(List datas) {
        int size = datas == null ? 0 : datas.size();
        if (size > 0) {
            adapter.setNewData(datas);
        }
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        }
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int type) {
        sendHandlerMessage(type, null);
    }

    /**
     * 请求失败
     */
    @Override
    public void onReqFail(int type) {
        sendHandlerMessage(MSG_REQ_FAIL, type);
    }

    /**
     * 开始请求
     */
    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    /**
     * 请求超时
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @OnClick({R.id.btnRefuse, R.id.btnAccept, R.id.kvType,R.id.cardview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRefuse:
                // Refusing sends LeaveDrop for this request, and its reply is handled with the
                // LEAVEDROP case above.
                MyRequestUtil.getIns().LeaveDrop(id,this);
                break;
            case R.id.btnAccept:
                MyRequestUtil.getIns().LeaveAdopt(id,this);
                break;
            case R.id.kvType:
                // Concatenating with "" turns a null typeDesc into the text "null" instead of
                // passing null to toast.
                LayoutUtil.toast("" + typeDesc);
                break;
            case R.id.cardview:
                break;
        }
    }
}
