/*
 * Shows one car's use state, parking address, latest usage record and booking list. It also offers
 * actions to open the car's info, book it, request cleaning, and start or end use. onCreate fires
 * three requests: detail, usage list and booking list. Each answer returns through the shared
 * Handler as a message whose what is the request type, and its case fills its part of the screen
 * from DataHandle. A REFRESH message, which CarBespeakActivity posts after a successful booking,
 * reissues the same three requests. dataBean is set only by a successful detail answer and gates
 * the start and end actions on the car's inUse flag.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.vehicle.CarBespeakListAdapter;
import cn.cydevex.bbm.adapter.vehicle.CarUseListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.CarBespeakListBean;
import cn.cydevex.bbm.bean.car.CarDetailBean;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CarDetailActivity extends BaseActivity {
    String carname="";
    String id="";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvusehint)
    TextView tvusehint;
    @BindView(R.id.recycleviewuse)
    RecyclerView recycleviewuse;
    @BindView(R.id.tvBespeakhint)
    TextView tvBespeakhint;
    @BindView(R.id.recycleviewapply)
    RecyclerView recycleviewapply;
    @BindView(R.id.llApply)
    LinearLayout llApply;
    @BindView(R.id.llClean)
    LinearLayout llClean;
    @BindView(R.id.llStart)
    LinearLayout llStart;
    @BindView(R.id.llEnd)
    LinearLayout llEnd;
    Intent intent;
    CarBespeakListAdapter carBespeakListAdapter;
    @BindView(R.id.llDetailView)
    LinearLayout llDetailView;
    @BindView(R.id.rlBotton)
    RelativeLayout rlBotton;
    /**
     * Stays null until the detail answer arrives, and until then clicks on start and end do
     * nothing.
     */
    CarDetailBean.DataBean dataBean;
CarUseListAdapter carUseListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            carname = getIntent().getStringExtra("carname");
            id = getIntent().getStringExtra("id");
        }
        initToolbar();
        // Set after initToolbar, so the title is the bare car name.
        toolbar.setTitle(carname);
        initHandler();
        recycleviewuse.setLayoutManager(new LinearLayoutManager(this));
        recycleviewapply.setLayoutManager(new LinearLayoutManager(this));
        // The requests go out before initAdapter, but their answers are queued to the main-thread
        // handler. They are handled only after onCreate returns, by which time both adapters
        // exist.
        MyRequestUtil.getIns().CarDetail(id, this);
        MyRequestUtil.getIns().CarUseListList(0, "", "",id, "1", this);
        MyRequestUtil.getIns().CarBespeakListList(id, this);
        initAdapter();
    }
    private void initAdapter() {
        carUseListAdapter = new CarUseListAdapter(this);
        carUseListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recycleviewuse.setAdapter(carUseListAdapter);
        // Starts with no data; setBespeakData supplies the list later.
        carBespeakListAdapter = new CarBespeakListAdapter(this, null);
        carBespeakListAdapter.openLoadAnimation(4);
        recycleviewapply.setAdapter(carBespeakListAdapter);

    }
    /**
     * A null or empty list hides both the usage list and its hint, and any other size shows them.
     * Either way the adapter gets the list, so an empty answer clears old rows.
     */
    private void setUseData(List list) {
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            recycleviewuse.setVisibility(View.GONE);
            tvusehint.setVisibility(View.GONE);
        } else {
            recycleviewuse.setVisibility(View.VISIBLE);
            tvusehint.setVisibility(View.VISIBLE);
        }
        carUseListAdapter.setNewData(list);
        carUseListAdapter.notifyDataSetChanged();
    }
    /**
     * Same visibility rule as setUseData, applied to the booking list and its hint.
     */
    private void setBespeakData(List list) {
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            recycleviewapply.setVisibility(View.GONE);
            tvBespeakhint.setVisibility(View.GONE);
        } else {
            recycleviewapply.setVisibility(View.VISIBLE);
            tvBespeakhint.setVisibility(View.VISIBLE);
        }
        carBespeakListAdapter.setNewData(list);

    }


    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarDetailActivity.this.onBackPressed();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private static Handler handler;
    private Handler ownHandler;

    /**
     * Static entry point, used by CarBespeakActivity to post REFRESH here.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Built in onCreate on the main thread, so messages posted from request callbacks are
        // handled there.
        handler = ownHandler = new Handler() {
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_SEND_REQUEST: // request sent
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        // Returns instead of breaking, which skips the dismissProgressDialog at
                        // the end and keeps the dialog up while the request is pending.
                        return;
                    case MSG_REQ_TIMEOUT: // request timed out
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;

                    case MSG_REQ_FAIL: // request failed
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case Constant.HTTP_TYPE.CARDETAIL: // car detail loaded
                        CarDetailBean carDetailBean = DataHandle.getIns().getCarDetailBean();
                        // Success is judged on the detail bean's own code.
                        if (isSuccessCode(carDetailBean.getCode())) {
                            if(carDetailBean!=null&&carDetailBean.getData()!=null){
                                dataBean=carDetailBean.getData();
                                // An inUse of "1" gives the in-use text and the red_tr background.
                                // Any other value, including null, gives the idle text and the
                                // light accent colour.
                                tvState.setText("1".equals(dataBean.getInUse()) ? "车辆正在使用中" : "车辆空闲");
                                tvState.setBackgroundColor("1".equals(dataBean.getInUse()) ? getRColor(R.color.red_tr) : getRColor(R.color.colorAccentLight));
                            tvAddress.setText("停放地址："+dataBean.getAddress());
                            }else{
                                // Breaks, so the dialog shown for this request is dismissed below.
                                break;
                            }
                        } else {
                            // 其他错误代码处理
                            getCodeAnother(CarDetailActivity.this);
                        }
                        break;
                    case Constant.HTTP_TYPE.CARUSELIST: // usage list loaded
                        CarUseListBean carUseListBean=DataHandle.getIns().getCarUseListBean();
                        if (isSuccessCodeNomal()) {
                            // The first item becomes a one-element list. For example, three
                            // records returned give a single visible row.
                            if(carUseListBean!=null&&carUseListBean.getData().getItems()!=null&&carUseListBean.getData().getItems().size()!=0){
                                // only the latest usage record is shown
                                List list=new ArrayList();
                                list.add(carUseListBean.getData().getItems().get(0));
setUseData(list);
                            }else{
                                recycleviewuse.setVisibility(View.GONE);
                                tvusehint.setVisibility(View.GONE);
                                // Returning here also skips the progress-dialog dismissal and the
                                // super call below.
                                return;
                            }
                        } else {
                            // 其他错误代码处理
                            getCodeAnother(CarDetailActivity.this);
                        }
                        break;
                    case Constant.HTTP_TYPE.CARBESPEAKLIST: // booking list loaded
                        CarBespeakListBean carBespeakListBean=DataHandle.getIns().getCarBespeakListBean();
                        if (isSuccessCode(carBespeakListBean.getCode())) {
                            if(carBespeakListBean!=null&&carBespeakListBean.getData().getItems()!=null){
                                List bespeakList=new ArrayList();
                                // All items are copied into a new list. An empty item list reaches
                                // setBespeakData, which then hides the section.
                                bespeakList.addAll(carBespeakListBean.getData().getItems());
                                setBespeakData(bespeakList);
                            }else{
                                // Like the usage case, this return skips the dismissal below.
                                return;
                            }
                        } else {
                            // 其他错误代码处理
                            getCodeAnother(CarDetailActivity.this);
                        }
                        break;
                    case Constant.HTTP_TYPE.CATDOCLEAN: // cleaning request answered
                        // A successful cleaning request only toasts the server's message. Nothing
                        // on screen is reloaded.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                        } else {
                            // 其他错误代码处理
                            getCodeAnother(CarDetailActivity.this);
                        }
                        break;
                    case Constant.VIEW_REFRESH.REFRESH: // reload everything
                        // Same three requests as onCreate. Each answer updates its own section
                        // through the cases above.
                        MyRequestUtil.getIns().CarDetail(id, CarDetailActivity.this);
                        MyRequestUtil.getIns().CarUseListList(0, "", "",id, "1", CarDetailActivity.this);
                        MyRequestUtil.getIns().CarBespeakListList(id, CarDetailActivity.this);
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Toasts only on the change from disconnected to connected.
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
                    default:
                        break;
                }
                // Runs for every message that reaches the end of the switch.
                dismissProgressDialog();
                super.handleMessage(msg);
            }
        };


    }

    @Override
    protected void onDestroy() {
        // Hands release both the shared and this instance's own handler, and stores what it
        // returns as the shared one.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int msgID) {
        // The request type becomes the message what, selecting the matching case in handleMessage.
        sendHandlerMessage(msgID, null);
    }

    @Override
    public void onReqFail(int errCode) {
        sendHandlerMessage(MSG_REQ_FAIL, errCode);
    }

    @Override
    public void sendReq() {
        // Triggers the progress dialog for every request, including each of the three reload
        // requests.
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @OnClick({R.id.tvDetail, R.id.llApply, R.id.llClean, R.id.llStart, R.id.llEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDetail:
                intent=new Intent(this,CarInfoActivity.class);
                // The same extra keys, id and carname, are read by CarBespeakActivity.
                intent.putExtra("id",id);
                intent.putExtra("carname",carname);
                startActivity(intent);
                break;
            case R.id.llApply:
                intent=new Intent(this,CarBespeakActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("carname",carname);
                startActivity(intent);
                break;
            case R.id.llClean:
                // Cleaning is requested only from the confirming button, with the car id and the
                // current date from StringUtil. Cancelling just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(CarDetailActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确定清洗此车辆吗？");
                builder.setPositiveButton(
                        "确定清洗",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MyRequestUtil.getIns().CarDoClean(id, StringUtil.getNowDate().toString(), CarDetailActivity.this);
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;
            case R.id.llStart:
                // Starting use is offered only when the detail has loaded and the car is free
                // ("0"). An inUse value other than "0" or "1" enables neither start nor end.
                if (dataBean != null && "0".equals(dataBean.getInUse())) {
                    intent=new Intent(this,CarStartActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("carname",carname);
                    startActivity(intent);

                }
                break;
            case R.id.llEnd:
                // Ending use opens only for a car marked in use ("1"); otherwise the click is
                // ignored.
                if (dataBean != null && "1".equals(dataBean.getInUse())) {
                    intent=new Intent(this,CarFinishActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("carname",carname);
                    startActivity(intent);

                }
                break;
        }
    }
}
