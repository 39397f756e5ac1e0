/*
 * Lists the user's push-notification preferences and saves each toggle to the server. initState
 * fetches the items through RxHttpUtils and ApiService.PushState, and only on a success code
 * builds PushSetAdapter with this activity as its listener. onPushItemClick then sends PushSet
 * with the item id and "1" or "0". Separately, the request callbacks post codes to a static
 * main-thread Handler. That handler shows or dismisses the progress dialog, toasts failures,
 * tracks the shared network flag in DataHandle and, on code 10003, opens MainActivity.
 */
package cn.cydevex.bbm.ui.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.PushSetAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.set.PushStateBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import okhttp3.Call;

/**
 * 推送设置
 */
public class PushSetActivity extends BaseActivity implements PushSetAdapter.PushItemClickListener {

    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until initState's request succeeds; until then the list has no adapter.
     */
    PushSetAdapter mAdapter;
    /**
     * Static so sendHandlerMessage works without an instance; onDestroy replaces it with the
     * result of release, which also receives ownHandler.
     */
    private static Handler handler;
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_set);
        context = this;
        ButterKnife.bind(this);
        initToolbar();
        initHandler();
        initView();
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        initState();
    }

    /**
     * 向主线程Handler发送消息
     */
    public static void sendHandlerMessage(int what, Object object) {
        // A message sent while no handler is registered is dropped.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, object);
        handler.sendMessage(msg);
    }

    private void initState() {
        // Runs once from initView and has no reload path. On error it only toasts the error text,
        // and the list stays without an adapter.
        RxHttpUtils.createApi(ApiService.class)
                .PushState()
                .compose(Transformer.<PushStateBean>switchSchedulers(null))
                .subscribe(new CommonObserver<PushStateBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(PushStateBean bean) {
                        // Items go to the adapter exactly as returned, without copying or
                        // filtering.
                        if (isSuccessCode(bean.getCode())) {
                            mAdapter = new PushSetAdapter(R.layout.item_pushset, bean.getData().getItems());
                            mAdapter.setListener(PushSetActivity.this);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            // Non-success codes are passed, with the bean's message, to the
                            // getCodeAnother overload that takes them explicitly.
                            getCodeAnother(PushSetActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        //创建主线程的Handler
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {      //此方法在ui线程运行
                // Cases 11, 12 and 10003 dismiss the progress dialog shown by case 10.
                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        // isFinishing keeps a dialog from being shown on an activity that is
                        // closing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();            //关闭所有dialog
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        //恢复网络连通情况
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        //网络中断
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;

                    case 10003:
                        dismissProgressDialog();
                        // Navigates to MainActivity on a normal code; a non-success code is
                        // handled by getCodeAnother instead.
                        if (isSuccessCodeNomal()) {
                            intent2Activity(MainActivity.class);
                        } else {
                            getCodeAnother(PushSetActivity.this);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    //以下回调方法使用sendHandlerMessage发送各种消息。
    @Override
    public void onReqSuc(int reqType) {  //请求成功,不同的请求类型发送不同的消息
        // Posts the request type as the message code, so a request type such as 10003 becomes a
        // handler case.
        sendHandlerMessage(reqType, null);
    }

    @Override
    public void onReqFail(int msg_reqType) {      //请求失败
        // The failed type is attached as obj; the MSG_REQ_FAIL case ignores it and toasts
        // DataHandle's message instead.
        sendHandlerMessage(MSG_REQ_FAIL, msg_reqType);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // okhttp failures reach the handler as MSG_REQ_TIMEOUT.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }


    @Override
    public void onPushItemClick(PushStateBean.DataBean.ItemsBean itemsBean, Boolean isChecked) {
        // Checked maps to "1" and unchecked to "0"; each toggle is saved by its own request.
        PushSet(itemsBean.getId(), isChecked ? "1" : "0");
    }

    /**
     * 偏好推送设置
     */
    void PushSet(String key_id, String value) {
        // The reply only produces a toast: the server message at level 1 on a success code, the
        // same message at level 3 otherwise, and the observer's error text on error.
        RxHttpUtils.createApi(ApiService.class)
                .PushSet(key_id, value)
                .compose(Transformer.<BaseBackBean>switchSchedulers(null))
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
                            LayoutUtil.toasty(bean.getMessage(), 3);
                        }
                    }

                });
    }
}
