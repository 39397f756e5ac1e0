/*
 * Read-only detail screen for one accident record, received as the serialized "dataBean" extra. It
 * shows the car plate, brand and model, the creator, the date, the description and a grid of the
 * record's photo paths. Tapping a photo opens a full-screen preview of all of them. The grid has
 * no add tile, and the network callbacks post to a static handler that only shows progress, errors
 * and connectivity changes.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.ImagePickerAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.AccidentListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.lzy.imagepicker.bean.ImageItem;
import com.zzti.fengyongge.imagepicker.PhotoPreviewActivity;
import com.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AccDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * The default instance is replaced in onCreate by the intent extra, which may be null.
     */
    AccidentListBean.DataBean.ItemsBean bean = new AccidentListBean.DataBean.ItemsBean();

    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 第一次请求
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * 第二次请求
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.tvCarInfo)
    TextView tvCarInfo;
    @BindView(R.id.tvDeal)
    TextView tvDeal;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.gvImage)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    /**
     * Passed to the adapter as its image cap.
     */
    private int maxImgCount = 6;
    private List<String> imgs_ab = new ArrayList<>();
    private Boolean examine = false;

    //消息
    private static Handler handler;
    private Handler ownHandler;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_detail);
        ButterKnife.bind(this);

        // initWidget runs before initData, so both check bean for null.
        bean = (AccidentListBean.DataBean.ItemsBean) getIntent().getSerializableExtra("dataBean");
        initToolbar();
        initHandler();
        initWidget();

        initData();
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }



    /**
     * Without a record the text views keep their layout defaults.
     */
    private void initData() {
        if (bean == null) return;
        // Brand and model are joined with no space between them; for example, plate A1, brand X
        // and model Y display as "A1 XY".
        tvCarInfo.setText(bean.getCar().getPlate() + " " + bean.getCar().getBrand() + bean.getCar().getModel());
        tvDeal.setText(bean.getCreator());
        tvDate.setText(bean.getDate());
        tvDesc.setText(bean.getDesc());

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

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        // Turns off the trailing add tile, so the grid shows only existing photos.
        adapter.setNeedlastAdd(false);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Guarded so that a missing record leaves the list null and the grid hidden.
        imgs_ab = bean == null ? null : bean.getPhotoAbs();
        if (imgs_ab != null && imgs_ab.size() > 0) {
            // Paths are added in reverse order, so the paths a, b, c are shown as c, b, a.
            for (int i = imgs_ab.size()-1; i >= 0 ; i--) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = imgs_ab.get(i);
                selImageList.add(imageItem);
            }
            adapter.setImages(selImageList);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the handler currently registered, or does nothing when there is none.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak") private void initHandler() {

        // A single handler is stored both statically for senders and per instance for release in
        // onDestroy.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        if (!AccDetailActivity.this.isFinishing()) AccDetailActivity.this.showProgressDialog(AccDetailActivity.this.getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;

                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Only a change from disconnected to connected sets the flag and shows a
                    // toast.
                    case MSG_NETWORK_CONNECT:
                        // 网络连接
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;

                    case MSG_NETWORK_DISCONNECT:
                        // 网络断开
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     *
     * 功能模块接口：回送数据的处理接口
     *
     * @param    event        数据成功事件
     *
     */

    @Override
    public void onReqSuc(int event) {

        // The event code becomes msg.what, but no case here handles success events beyond the
        // default.
        AccDetailActivity.sendHandlerMessage(event, null);
    }

    /**
     *
     * 功能模块接口：回送数据的处理接口
     *
     * @param    event        数据失败事件
     *
     */

    @Override
    public void onReqFail(int event) {

        // The original failure event code is attached as obj; the handler shows DataHandle's
        // message instead.
        sendHandlerMessage(AccDetailActivity.MSG_REQ_FAIL, event);

    }
    /**
     *
     * 功能模块接口：发送请求的处理接口
     *
     *
     *
     */

    @Override
    public void sendReq() {
        // 发送请求: 在发送网络请求的地方
        // 功能模块接口：发送请求的处理接口
        sendHandlerMessage(AccDetailActivity.MSG_SEND_REQUEST, null);
    }


    @Override
    public void onFailure(Call call) {

        // Any OkHttp failure is shown as a timeout.
        sendHandlerMessage(AccDetailActivity.MSG_REQ_TIMEOUT, null);

    }

    @Override
    public void onItemClick(View view, final int position) {
        // Every real tile builds a PhotoModel for each path in the grid, so the preview can page
        // through all photos starting from the tapped position.
        if (position != IMAGE_ITEM_ADD) {
            List<PhotoModel> photoModels1=new ArrayList<>();
            ArrayList<ImageItem> images1 = (ArrayList<ImageItem>) adapter.getImages();
            for (int i = 0; i < images1.size(); i++) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(images1.get(i).path);
                photoModels1.add(photoModel);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", (Serializable) photoModels1);
            bundle.putInt("position", position);
            bundle.putBoolean("isSave", true);
            CommonUtils.launchActivity(this, PhotoPreviewActivity.class,bundle );
        }
    }



}
