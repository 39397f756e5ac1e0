/*
 * Shows one vehicle's insurance, annual-inspection and maintenance details. onCreate reads
 * carname, id and tab from the intent, sends three requests keyed by id, and sets up a two-segment
 * tab that switches between the llBaoxian and llBaoyang panels. The request callbacks (sendReq,
 * onReqSuc, onReqFail, onFailure) only post messages to the static handler, so every view update
 * runs in handleMessage on the main thread. Each success case reads its result from the DataHandle
 * singleton and fills the matching views. The insurance result also calls initWidget, which needs
 * dataBean set first, and onDestroy releases the handler.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.ImagePickerAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.CarAnnualListBean;
import cn.cydevex.bbm.bean.car.CarInsuranceListBean;
import cn.cydevex.bbm.bean.car.CarMaintainListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.imagepicker.bean.ImageItem;
import com.zzti.fengyongge.imagepicker.PhotoPreviewActivity;
import com.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the adapter's click listener so that tapping a photo in gvImage opens the full-screen
 * preview at that photo.
 */
public class CarInfoActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tlTab)
    SegmentTabLayout tlTab;
    @BindView(R.id.tvInsName)
    TextView tvInsName;
    @BindView(R.id.tvInsId)
    TextView tvInsId;
    @BindView(R.id.tvInsTel)
    TextView tvInsTel;
    @BindView(R.id.tvInsLimitTime)
    TextView tvInsLimitTime;
    @BindView(R.id.gvImage)
    RecyclerView gvImage;
    @BindView(R.id.llBaoxian)
    LinearLayout llBaoxian;
    @BindView(R.id.tvfixName)
    TextView tvfixName;
    @BindView(R.id.tvFixTel)
    TextView tvFixTel;
    @BindView(R.id.tvFixKil)
    TextView tvFixKil;
    @BindView(R.id.tvFixAddress)
    TextView tvFixAddress;
    @BindView(R.id.llBaoyang)
    LinearLayout llBaoyang;
    /**
     * Labels for tlTab: position 0 maps to llBaoxian and position 1 to llBaoyang in the tab
     * listener below.
     */
    private String []mTitles_score={"保险资料", "保养资料"};
    /**
     * Static so the static sendHandlerMessage can reach the live instance; while it is null,
     * posted messages are silently dropped.
     */
    private static Handler handler;
    /**
     * Instance reference kept alongside the static one so onDestroy can pass both to release.
     */
    private Handler ownHandler;
    String carname = "";
    String id = "";
    /**
     * The value "1" or "2" from the intent picks the starting tab; any other value, or null,
     * leaves both panels as the layout declares them.
     */
    String tab="";
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    private List<String> imgs_ab = new ArrayList<>();
    /**
     * First insurance record from the latest CARINSURANCELIST result; initWidget reads its photo
     * list, so it must be assigned before that call.
     */
    CarInsuranceListBean.DataBean.ItemsBean  dataBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        ButterKnife.bind(this);
        initToolbar();
        // Must come before the requests below, because their callbacks post through handler and a
        // message sent while it is null is lost.
        initHandler();
        if (getIntent().getExtras() != null) {
            carname = getIntent().getStringExtra("carname");
            id = getIntent().getStringExtra("id");
            tab = getIntent().getStringExtra("tab");
        }
        // With no id no request is sent, so every detail view keeps its layout text and the grid
        // keeps no adapter.
        if(!StringUtil.isStringEmpty(id)){
            MyRequestUtil.getIns().CarInsuranceList(id,this);
            MyRequestUtil.getIns().CarAnnualList(id,this);
            MyRequestUtil.getIns().CarMaintainList(0,"","",id,this);
        }

        toolbar.setTitle(carname);
        initView();
    }

    private void initView() {
        tlTab.setTabData(mTitles_score);
        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position){
                    case 0:
                        llBaoxian.setVisibility(View.VISIBLE);
                        llBaoyang.setVisibility(View.GONE);

                        break;
                    case 1:
                        llBaoxian.setVisibility(View.GONE);
                        llBaoyang.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Sets both the highlighted segment and the panel visibility, so the screen matches tab
        // before any tap.
        if("1".equals(tab)){
            tlTab.setCurrentTab(0);
            llBaoxian.setVisibility(View.VISIBLE);
            llBaoyang.setVisibility(View.GONE);
        }else  if("2".equals(tab)){
            tlTab.setCurrentTab(1);
            llBaoxian.setVisibility(View.GONE);
            llBaoyang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the photo grid from dataBean each time an insurance result arrives, replacing any
     * earlier list and adapter. Paths are added in reverse, so the last entry of getPhotoAbs shows
     * first; for example [a, b, c] is shown as c, b, a. A null or empty photo list hides the grid
     * instead.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, 9);
        adapter.setNeedlastAdd(false);

        adapter.setOnItemClickListener(this);
        gvImage.setLayoutManager(new GridLayoutManager(this, 4));//这种布局适用于 item 的大小是固定的
        gvImage.setHasFixedSize(true);
        gvImage.setAdapter(adapter);

        imgs_ab=dataBean.getPhotoAbs();
        if(imgs_ab!=null&&imgs_ab.size()>0){
            for(int i=imgs_ab.size()-1;i>=0;i--){
                ImageItem item = new ImageItem();
                item.path=imgs_ab.get(i);
                selImageList.add(item);
            }
            adapter.setImages(selImageList);
        }else {
            gvImage.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Copies every image path held by the adapter into PhotoModel objects, so the preview
        // receives the whole set and opens at the tapped position.
        List<PhotoModel> photoModels = new ArrayList<>();
        ArrayList<ImageItem> imgs = (ArrayList) adapter.getImages();
        for (int i=0;i<imgs.size();i++) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.setOriginalPath(imgs.get(i).path);
            photoModels.add(photoModel);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModels);
        //这个是你点击预览的时候,你想预览第几张
        bundle.putInt("position", position);
        //这个你可以传入一个boolean值去控制预览界面是否显示保存按钮 ,我这里传的是true显示 , false为不显示
        bundle.putBoolean("isSave", true);

        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
    }

    /**
     * Callable from any thread; obtainMessage ties the message to handler, so handleMessage runs
     * it on that handler's looper.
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
        // Built in onCreate with the no-argument constructor, so it is bound to the main thread's
        // looper; both fields point to this one instance.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST://发送请求
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // The toast text comes from DataHandle; the failType carried in msg.obj is
                        // not read here.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;

                    case MSG_REQ_TIMEOUT://没网络，或超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:  //切换成网络
                        // The shared flag changes only on a real transition, so the toast appears
                        // once per reconnection, not once per message.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT: //没有网络
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;

                    case Constant.HTTP_TYPE.CARINSURANCELIST:
                        CarInsuranceListBean carInsuranceListBean= DataHandle.getIns().getCarInsuranceListBean();
                        // Only a success code leads to the view updates, and any other code goes
                        // to getCodeAnother. The early returns below leave handleMessage before
                        // dismissProgressDialog and super.handleMessage.
                        if (isSuccessCode(carInsuranceListBean.getCode())) {
                            if(carInsuranceListBean==null){
                                return;
                            }
                            if(carInsuranceListBean.getData().getItems()==null){
                                return;
                            }
                            if(carInsuranceListBean.getData().getItems().size()>0){
                                // Only the first record is shown; later records are ignored.
                                dataBean=carInsuranceListBean.getData().getItems().get(0);
                                tvInsName.setText(dataBean.getCompany());
                                tvInsId.setText(dataBean.getNum());
                                tvInsTel.setText(dataBean.getTel());
                                tvInsLimitTime.setText(dataBean.getDate());
                                initWidget();
                            }
                        }else{
                            getCodeAnother(CarInfoActivity.this);}
                        dismissProgressDialog();
                        break;
                    case Constant.HTTP_TYPE.CARANNUALLIST:
                        CarAnnualListBean carAnnualListBean= DataHandle.getIns().getCarAnnualListBean();
                        if (isSuccessCode(carAnnualListBean.getCode())) {
                            if(carAnnualListBean==null){
                                return;
                            }
                            if(carAnnualListBean.getData().getItems()==null){
                                return;
                            }
                            if(carAnnualListBean.getData().getItems().size()>0){
                                // Only the first inspection record is used for the banner.
                                String date = carAnnualListBean.getData().getItems().get(0).getDate();
                                // Both strings are parsed with the pattern yyyy-MM-dd; if either
                                // fails to parse, the exception goes to the catch below.
                                String nowdate = StringUtil.getNowDate() + "";
                                tvState.setVisibility(View.VISIBLE);
                                try{
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    // before is strict. A due date earlier than today gets the red
                                    // background and the first label. A due date of today, or
                                    // later, gets colorAccent and the second label.
                                    if(sdf.parse(date).before(sdf.parse(nowdate))){
                                        tvState.setText("年检到期："+date);
                                        tvState.setBackgroundColor(getRColor(R.color.red_tr));

                                    }else{
                                        tvState.setText("年检到期时间："+date);
                                        tvState.setBackgroundColor(getRColor(R.color.colorAccent));
                                    }
                                }catch (Exception e){
                                    // an unparseable date leaves the state text unchanged
                                }

                            }else {
                                // With no inspection record, the banner is hidden.
                                tvState.setVisibility(View.GONE);
                            }

                        } else {
                            getCodeAnother(CarInfoActivity.this);
                        }
                        dismissProgressDialog();
                        break;

                    case Constant.HTTP_TYPE.CARMAINTAINLIST:
                        CarMaintainListBean carMaintainListBean = DataHandle.getIns().getCarMaintainListBean();
                        if (isSuccessCode(carMaintainListBean.getCode())) {
                            if(carMaintainListBean==null){
                                return;
                            }
                            if(carMaintainListBean.getData().getItems()==null){
                                return;
                            }
                         if(carMaintainListBean.getData().getItems().size()>0){
                             // Only the first maintenance record is shown.
                             CarMaintainListBean.DataBean.ItemsBean itemsBean =  carMaintainListBean.getData().getItems().get(0);
                             tvfixName.setText(itemsBean.getCompany());
                             tvFixTel.setText(itemsBean.getTel());
                             // Shows the end value first, then the start value, each with a km
                             // suffix; for example, an end of 5000 and a start of 3000 give
                             // 5000km~3000km.
                             tvFixKil.setText(itemsBean.getKilometreEnd()+"km~"+itemsBean.getKilometreStart()+"km");
                             tvFixAddress.setText(itemsBean.getAddress());
                         }
                        } else {
                            getCodeAnother(CarInfoActivity.this);
                        }
                        dismissProgressDialog();

                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The static field takes whatever release returns, which decides whether later
        // sendHandlerMessage calls from outstanding requests still find a handler.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int what) {
        // The request type code is used directly as the message what, so it must equal one of the
        // Constant.HTTP_TYPE cases in handleMessage to have any effect.
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int failType) {
        // failType travels in msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, failType);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // An OkHttp call failure is shown the same way as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    /**
     * Tapping the insurer's or the repairer's number opens the dialer with it filled in.
     */
    @OnClick({R.id.tvInsTel, R.id.tvFixTel})
    public void onViewClicked(View view) {
        // Dials whatever text the view holds at tap time, so a tap before the result arrives uses
        // the layout's text.
        switch (view.getId()) {
            case R.id.tvInsTel:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvInsTel.getText())));
                break;
            case R.id.tvFixTel:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvFixTel.getText())));
                break;
        }
    }
}
