/*
 * Shows a paged, pull-to-refresh, searchable list of locations fetched through MyRequestUtil, and
 * either hands the tapped entry back to the caller or, in isMine mode, opens its coordinates in
 * WebView2Activity. Request callbacks (sendReq, onReqSuc, onReqFail, onFailure) post messages
 * through a static Handler, and its handleMessage on the main thread feeds the list through
 * setData or rolls paging back through stopListLoading. CURRENT_PAGE, PAGE_COUNT, isRefresh and
 * searchParam are shared state: every path that calls getList sets them first, and the response
 * handling reads them. It also holds helpers that read the device's last known position as a
 * "longitude,latitude" string.
 */
package cn.cydevex.bbm.ui.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.LocationListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.LocationListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.WebView2Activity;
import cn.cydevex.bbm.ui.mine.SignLocationActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.PermissionUtils;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LocationListActivity extends BaseActivity implements LocationListAdapter.LocationListItemClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.llSign)
    LinearLayout llSign;
    @BindView(R.id.tvSignHint)
    TextView tvSignHint;

    LocationListAdapter mAdapter;

    /**
     * 1-based page of the pending or last request; load-more raises it before asking, and
     * stopListLoading lowers it again if that request fails.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count from the latest successful response; it stays 1 until one arrives.
     */
    private int PAGE_COUNT = 1;

    private String searchParam = "";
    /**
     * Sent with every list request; onCreate resets it to "1" when the caller leaves it empty.
     */
    private String type = "1";
    /**
     * True when the pending request replaces the whole list from page 1, false when it appends the
     * next page; setData and stopListLoading branch on it.
     */
    private boolean isRefresh = true;
    @SuppressLint("StaticFieldLeak")
    private static Handler handler;
    /**
     * Keeps the handler this instance created, because a later instance can overwrite the static
     * field.
     */
    private Handler ownHandler;
    private View notDataView;
    private boolean isMine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            type = getIntent().getStringExtra("type");
            isMine = getIntent().getBooleanExtra("isMine", false);
        }

        if (StringUtil.isStringEmpty(type)) {
            type = "1";
        }

        // Must run before the isMine branch, or its default title would replace the sign-list
        // title set below.
        initToolbar();
        if(isMine){
            llSign.setVisibility(View.VISIBLE);
            toolbar.setTitle("我的签到列表");
            tvSignHint.setVisibility(View.GONE);
        } else {
            llSign.setVisibility(View.GONE);
            tvSignHint.setVisibility(View.VISIBLE);
        }

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent without attaching, so its layout params resolve;
        // setData installs it as the adapter's empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view reloads page 1 and drops any search text.
                searchParam = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
        initHandler();
        initView();
    }

    private void initView() {
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load; setData or an error path hides it again.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {

        mAdapter = new LocationListAdapter(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // The page is raised before the request, so getList asks for the next one, e.g.
                // after page 2 it requests page 3.
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh also clears the search text, so the full list comes back.
                searchParam = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getList();
            }
        });
    }

    /**
     * Replaces the list on a refresh or appends on a load-more, then sets the load-more footer
     * state from CURRENT_PAGE and PAGE_COUNT.
     */
    private void setData(List data) {
        int size = (data == null ? 0 : data.size());
        if (isRefresh) {
            //如果当前加载为刷新，则清空原有数据，重新设置数据，关闭刷新等待框
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            //如果当前加载不是刷新，则追加到原有数据上面
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // Runs for an empty load-more page too, not just an empty refresh.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        //如果当前页数大于等于总页数
        if (CURRENT_PAGE >= PAGE_COUNT) {
            // With PAGE_COUNT 3, pages 1 and 2 end in loadMoreComplete and page 3 in
            // loadMoreEnd(false); a refresh whose single page is the last one passes true instead.
            if (isRefresh) {
                mAdapter.loadMoreEnd(true);
            } else {
                mAdapter.loadMoreEnd(false);
            }
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void getList() {
        // Asynchronous: the result comes back through this activity's callbacks and the handler,
        // not as a return value.
        MyRequestUtil.getIns().LocationList(CURRENT_PAGE, type, searchParam, this);
    }

    public static void sendHandlerMessage(int msgId, Object obj) {
        // With no handler the message is dropped silently.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(msgId, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // A Handler built without a Looper binds to the creating thread, here the main thread from
        // onCreate, so handleMessage may touch views.
        ownHandler = handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        // Skips the dialog when the activity is already finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.HTTP_TYPE.LOCATIONLIST:
                        // 定位列表请求成功
                        LocationListBean listBean = DataHandle.getIns().getLocationListBean();
                        // On a non-success code the spinner is stopped, the page rolled back and
                        // getCodeAnother takes over.
                        if(isSuccessCodeNomal()){
                            // Leaving here still reaches the dismissProgressDialog at the end of
                            // handleMessage.
                            if (listBean == null || listBean.getData().getItems() == null) {
                                swipeLayout.setRefreshing(false);
                                mAdapter.loadMoreEnd(isRefresh);
                                break;
                            }

                            // Read before setData so its last-page check uses this response's
                            // count.
                            PAGE_COUNT = listBean.getData().getPager().getPages();

                            // Copies the items, so the adapter holds its own list rather than the
                            // bean's.
                            List items = new ArrayList();
                            items.addAll(listBean.getData().getItems());

                            setData(items);
                            swipeLayout.setRefreshing(false);

                        }else{
                            stopListLoading();
                            getCodeAnother(LocationListActivity.this);
                        }

                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        stopListLoading();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        stopListLoading();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Only the change from disconnected to connected sets the flag and toasts,
                        // so repeated connect messages stay silent.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // Only clears the flag; no toast on disconnect.
                        if (DataHandle.getIns().isNetworkConnect())
                            DataHandle.getIns().setNetworkConnect(false);
                        break;
                    case Constant.VIEW_REFRESH.REFRESH:
                        // 重新加载列表
                        Refresh();
                        break;
                }
                // Runs for every message except message 10, including unknown ids, so the dialog
                // stays up until the request ends.
                super.handleMessage(msg);
                if (msg.what != MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
    }

    private void stopListLoading() {
        // On a failed load-more the page is rolled back, e.g. a failed request for page 3 leaves
        // CURRENT_PAGE at 2, so the next load-more asks for page 3 again.
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handler through release before teardown, so later sendHandlerMessage
        // calls can find no handler and return.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    //刷新
    void Refresh(){
        searchParam = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    @Override
    public void onReqSuc(int what) {
        // The request type id becomes the message id, so a location-list response reaches the
        // LOCATIONLIST case.
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int response) {
        // The response code travels as the message object, but the MSG_REQ_FAIL case does not read
        // it.
        sendHandlerMessage(MSG_REQ_FAIL, response);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    /**
     * Shared by both branches of onLocationListItemClick; onViewClicked uses a local of the same
     * name.
     */
    Intent intent;

    private void initToolbar() {
        toolbar.setTitle("定位列表");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // The dialog is prefilled with the current search text; a result starts a fresh page-1
            // search.
            DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "搜索", searchParam, "输入要搜索的单位", new IDialogResultListener<String>() {
                @Override
                public void onDataResult(String result) {
                    showProgressDialog("搜索中");
                    searchParam = result;
                    isRefresh = true;
                    CURRENT_PAGE = 1;
                    getList();
                }
            }, true);
        }
        // Returns false for every item, the search item included.
        return false;
    }

    @Override
    public void onLocationListItemClick(LocationListBean.DataBean.ItemsBean bean) {
        if(isMine) {
            intent = new Intent(this, WebView2Activity.class);
            intent.putExtra("longi", bean.getLongi());
            intent.putExtra("lati", bean.getLati());
            startActivity(intent);
        }else{
            // Reuses the launching intent as the result, so the caller's own extras go back along
            // with these; "name" carries the address.
            intent = getIntent();
            intent.putExtra("id",bean.getId());
            intent.putExtra("name",bean.getAddress());
            intent.putExtra("longi",bean.getLongi());
            intent.putExtra("lati",bean.getLati());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @OnClick(R.id.llSign)
    public void onViewClicked() {
        Intent intent = new Intent(this, SignLocationActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 只有5.0以上才能用Material Design效果
            // On Lollipop and above llSign is the shared element of a scene transition under the
            // name "图片".
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(LocationListActivity.this, llSign, "图片").toBundle());
        } else {
            // Older versions scale up from llSign's centre, starting at size 0x0.
            ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeScaleUpAnimation(llSign, llSign.getWidth() / 2, llSign.getHeight() / 2, 0, 0).toBundle());
        }
    }



    /**
     * Returns "longitude,latitude" from GPS when it is on, else from the network provider; a
     * status message replaces the coordinates when permission is missing.
     */
    private String getLngAndLat(Context context) {

        double latitude = 0.0;
        double longitude = 0.0;
        String s = "";

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //GPS是否开启
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gpsEnabled) {//当GPS打开时
            // Asks for permissions only when both fine and coarse location are denied; either
            // grant lets it go on.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE}, 100);
                return "没有权限";
            }
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {//当前获取不到GPS经纬度时，使用网络定位方式
                // With GPS on but no last GPS fix, the network helper supplies the result.
                return getLngAndLatWithNetwork();
            } else {
                //获取经纬度
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

        } else {//当GPS关闭时使用
            // Registers network updates every 1000 ms with no minimum distance, then reads the
            // last known network fix.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        // For longitude 116.5 and latitude 39.9 this gives "116.5,39.9"; without a fix the
        // defaults give "0.0,0.0".
        s = longitude + "," + latitude;

        return s;
    }

    /**
     * All callbacks are empty; positions are read back only through getLastKnownLocation.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Same network read as the GPS-off branch above, with a permission check first and its own
     * status message when permission is missing.
     */
    public String getLngAndLatWithNetwork() {
        double latitude = 0.0;
        double longitude = 0.0;

        String s = "";

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE}, 100);
            return "没有网络定位权限";
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        s = longitude + "," + latitude;
        return s;
    }

}
