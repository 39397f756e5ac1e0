/*
 * Takes one location fix for a check-in, shows its address and coordinates, and saves the place
 * with an optional remark through MyRequestUtil.LocationCreate. An AMapLocationClient set for a
 * single sign-in fix reports to a listener, which fills longi, lati and address and also logs
 * every fix to LeanCloud. The save button needs those fields filled by a successful fix. The save
 * reply comes back through onReqSuc and the other callbacks to a static Handler, which on success
 * refreshes LocationListActivity and closes the screen. onDestroy stops and destroys the location
 * client before releasing the handler.
 */
package cn.cydevex.bbm.ui.mine;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.common.LocationListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVObject;

import okhttp3.Call;

/**
 * Check-in: locates the device, shows the address, and saves the place with the remark through
 * location/create (type "1", the places listed in "我的签到列表").
 */
public class SignLocationActivity extends BaseActivity {
    /**
     * Static so the static sendHandlerMessage can reach the live instance; null before initHandler
     * and after release in onDestroy.
     */
    private static Handler handler;
    private Handler ownHandler;
    Toolbar toolbar;
    View ivLocation;
    TextView tvAddress;
    TextView tvLocation;
    EditText etRemark;
    Button btnSave;
    AMapLocationClient mLocationClient;
    /**
     * Coordinates as text; empty until the first successful fix, and a failed fix later leaves the
     * earlier values in place.
     */
    private String longi = "";
    private String lati = "";
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_location);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivLocation = findViewById(R.id.ivLocation);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        etRemark = (EditText) findViewById(R.id.etRemark);
        btnSave = (Button) findViewById(R.id.btnSave);
        toolbar.setTitle("签到");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View.OnClickListener relocate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        };
        // The icon and the coordinate line both start a new fix.
        ivLocation.setOnClickListener(relocate);
        tvLocation.setOnClickListener(relocate);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving before any successful fix only shows the "locating" toast, and no request
                // is sent.
                if (StringUtil.isStringEmpty(longi) || StringUtil.isStringEmpty(lati)) {
                    LayoutUtil.toast("正在定位，请稍候");
                    return;
                }
                String remark = etRemark.getText().toString().trim();
                // The remark is appended in full-width brackets: address "A" with remark "B" is
                // sent as "A（B）"; an empty remark sends the address alone.
                String addr = remark.length() > 0 ? address + "（" + remark + "）" : address;
                // Type "1" marks the record as a check-in place; the reply comes back through
                // onReqSuc as LOCATIONCREATE.
                MyRequestUtil.getIns().LocationCreate(longi, lati, addr, "1", SignLocationActivity.this);
            }
        });
        // The handler is created before the first locate, so a save made at any time after
        // onCreate has a handler to report to.
        initHandler();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location == null) {
                    return;
                }
                // Every non-null callback is logged, failed fixes included.
                logLocation(location);
                // An error code of 0 means a usable fix; only then are the fields that gate saving
                // updated.
                if (location.getErrorCode() == 0) {
                    longi = "" + location.getLongitude();
                    lati = "" + location.getLatitude();
                    // A fix without an address keeps an empty string, so the text sent is never
                    // the word "null".
                    address = location.getAddress() == null ? "" : location.getAddress();
                    tvAddress.setText(address);
                    tvLocation.setText("经度 " + longi + "，纬度 " + lati + "（点击重新定位）");
                } else {
                    tvAddress.setText("定位失败：" + location.getErrorInfo());
                    tvLocation.setText("点击重新定位");
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A one-shot fix with address lookup and a 20,000 ms HTTP timeout; each locate therefore
        // yields at most one callback.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(option);
        locate();
    }

    /** Writes the fix to the "bbmLoc" log that LogHis2Activity lists. */
    private void logLocation(AMapLocation location) {
        // Records the user's name, the device model, the address, the coordinates and the error
        // fields, so failed fixes can be told apart.
        AVObject logEntry = new AVObject("bbmLoc");
        logEntry.put("Name", UserInfoKeeper.getCurrentUser().getData().getName());
        logEntry.put("DeviceType", Build.MODEL);
        logEntry.put("add", location.getAddress());
        logEntry.put("lon", location.getLongitude());
        logEntry.put("lat", location.getLatitude());
        logEntry.put("errCode", location.getErrorCode());
        logEntry.put("errInfo", location.getErrorInfo());
        // Saved without blocking the UI, and its result is not checked here.
        logEntry.saveInBackground();
    }

    private void locate() {
        tvAddress.setText("正在定位...");
        // Stopping first restarts the one-shot request even if one is still running.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Unlike the colleague list, there is no spinner here to reset.
                switch (msg.what) {
                    case Constant.HTTP_TYPE.LOCATIONCREATE:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toast("签到成功");
                            // Asks the list screen to reload through its static helper, which does
                            // nothing if that screen has no handler.
                            LocationListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(SignLocationActivity.this);
                        }
                        break;
                    case MSG_REQ_FAIL:
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        break;
                    case MSG_REQ_TIMEOUT:
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and destroyed before the handler goes, so a late fix cannot reach
        // a released screen.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void sendReq() {
    }

    @Override
    public void onReqSuc(int messageType) {
        // The request code becomes msg.what and selects the LOCATIONCREATE case.
        sendHandlerMessage(messageType, null);
    }

    @Override
    public void onReqFail(int messageType) {
        // Failure and timeout get their own message codes; the handler shows DataHandle's message
        // or the timeout text.
        sendHandlerMessage(MSG_REQ_FAIL, messageType);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }
}
