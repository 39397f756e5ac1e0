/*
 * Screen for writing and sending a daily work report. The user fills in a date, a type, a contact
 * and company, a duration, a count, a self-score tab, a location and up to nine photos, then sends
 * it from the toolbar menu. Picker screens return ids through onActivityResult into string fields
 * that DailyCreate sends later. Network replies from MyRequestUtil arrive through onReqSuc,
 * onReqFail, sendReq and onFailure, which post to a static Handler, and handleMessage moves the
 * submit chain on by reply type. With photos, sending runs compassimage, the upload reply calls
 * DailyCreate with the returned image ids, and the create reply may share to the time wall, asks
 * the list screen to refresh, then finishes.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.ImagePickerAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.UploadFileBean;
import cn.cydevex.bbm.bean.daily.DailyCreateResultBean;
import cn.cydevex.bbm.bean.daily.ScoreStandardBean;
import cn.cydevex.bbm.bean.daily.TodayDurationBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.WebView2Activity;
import cn.cydevex.bbm.ui.common.CateGorySmallListActivity;
import cn.cydevex.bbm.ui.common.LocationListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.ui.mine.WorkTimeActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.PermissionUtils;
import cn.cydevex.bbm.util.ReportUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.mlibrary.util.DialogUtils;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the image grid's click listener (the add cell versus an existing photo) and as the
 * toolbar menu listener that starts sending.
 */
public class AddDailyActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.igCompany)
    ItemGroup igCompany;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gvImage)
    RecyclerView recyclerView;
    @BindView(R.id.igStype)
    ItemGroup igStype;

    @BindView(R.id.igDate)
    ItemGroup igDate;
    @BindView(R.id.igDuration)
    ItemGroup igDuration;
    @BindView(R.id.igContacts)
    ItemGroup igContacts;
    @BindView(R.id.igNum)
    ItemGroup igNum;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.igImg)
    ItemGroup igImg;
    @BindView(R.id.igGps)
    ItemGroup igGps;

    @BindView(R.id.tlScore)
    SegmentTabLayout tlScore;
    @BindView(R.id.cbshare)
    CheckBox cbshare;
    @BindView(R.id.tvStypedes)
    TextView tvStypedes;

    /**
     * The adapter is built on the same selImageList instance; onActivityResult changes that list
     * in place and then hands it back through setImages.
     */
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList;
    /**
     * Upper bound on attached photos; each picker launch may select only maxImgCount minus the
     * photos already chosen.
     */
    private int maxImgCount = 9;

    /**
     * Score rules from the SCORESTANDARD reply; it stays null until that reply is handled, and the
     * tab listener shows no description while it is null.
     */
    List<ScoreStandardBean.DataBean.ItemsBean> scorestardlist;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on these together with
     * POSITION (125), REQUEST_CODE_SELECT (100) and REQUEST_CODE_PREVIEW (101), so every value
     * must stay distinct from the others.
     */
    final int GETCOMPANY = 110;//获取公司
    final int GETCONTACT = 111;//获取联系人
    final int GETLOCATION = 114;//获取gps地址
    final int COLLEGE = 115;//选择同事
    final int GETSTYPE = 113;//获取类型

    /**
     * Tab titles. m_score holds the value sent for the same tab index, so tab 0 sends an empty
     * score and tab 3 sends "9"; the two arrays must keep the same length and order.
     */
    private String[] mTitles_score = {"0分", "3分", "6分", "9分", "12分"};
    private String[] m_score = {"", "3", "6", "9", "12"};

    /**
     * Shared by the picker launches; each branch overwrites it just before starting its screen.
     */
    private Intent intent;

    /**
     * Ids passed unchanged into DailyCreate. Each starts empty, so any field the user never picks
     * is sent as an empty string. LargeId comes from the launching intent and is required before
     * the type picker can open.
     */
    String stypeId = "", comId = "", contactId = "", locationId = "", LargeId = "";
    String titleName = "";
    /**
     * Filled either by the location callback or by a POSITION result; the map option in
     * showAlreadyGpsed sends both to WebView2Activity.
     */
    String longi = "";//经度
    String lati = "";//纬度
    /**
     * Set only by the location callback, never by a picked sign-in address, so it decides which
     * GPS chooser igGps opens.
     */
    String gpsaddress = "";//gps地址
    /**
     * Image ids from the upload reply, joined with ", ". It stays empty when no photos were sent,
     * and CreateTimeLine reuses it for the time-wall post.
     */
    String uploadimages = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddaily);
        ButterKnife.bind(this);
        // Without extras, LargeId and titleName keep their empty defaults, and choosing a type
        // then fails with a toast.
        if (getIntent().getExtras() != null) {
            LargeId = getIntent().getStringExtra("LargeId");
            titleName = getIntent().getStringExtra("titleName");
        }
        // The handler must exist before ScoreStandard is requested, because that reply comes back
        // through sendHandlerMessage, which drops messages while the static handler is null.
        initHandler();
        MyRequestUtil.getIns().ScoreStandard(this);
        initToolbar();
        initWidget();
        // Defaults the date to today; getDateDuration reads this same text to ask for the hours
        // already submitted on that date.
        igDate.setText("" + StringUtil.getNowDate());
        getDateDuration();//获取今日已提交时长
        tlScore.setTabData(mTitles_score);
        // Tab 0 means no score, which is the path where submitting does not warn about public
        // rating.
        tlScore.setCurrentTab(0);
        tlScore.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Until the score rules arrive, a tab change still takes effect, but no
                // description dialog appears.
                if (scorestardlist == null || scorestardlist.size() < 0) return;
                String desc = "";
                // Tab 0 has no case. For tabs 1 to 4 the loop keeps the desc of the last rule
                // whose score string contains the tab's number, and the dialog appears only if
                // that desc is non-empty. For example, tab 2 picks a rule whose score is "6".
                switch (i) {
                    case 1://3
                        for (int j = 0; j < scorestardlist.size(); j++) {
                            if (scorestardlist.get(j).getScore().contains("3")) desc = scorestardlist.get(j).getDesc();
                        }
                        if (StringUtil.isStringEmpty(desc)) return;
                        DialogUtils.showConfirmDialog(AddDailyActivity.this, desc, null);//评价标准描述规则提示
                        break;
                    case 2://6
                        for (int j = 0; j < scorestardlist.size(); j++) {
                            if (scorestardlist.get(j).getScore().contains("6")) desc = scorestardlist.get(j).getDesc();
                        }
                        if (StringUtil.isStringEmpty(desc)) return;
                        DialogUtils.showConfirmDialog(AddDailyActivity.this, desc, null);//评价标准描述规则提示
                        break;
                    case 3://9
                        for (int j = 0; j < scorestardlist.size(); j++) {
                            if (scorestardlist.get(j).getScore().contains("9")) desc = scorestardlist.get(j).getDesc();
                        }
                        if (StringUtil.isStringEmpty(desc)) return;
                        DialogUtils.showConfirmDialog(AddDailyActivity.this, desc, null);//评价标准描述规则提示
                        break;
                    case 4://12
                        for (int j = 0; j < scorestardlist.size(); j++) {
                            if (scorestardlist.get(j).getScore().contains("12")) desc = scorestardlist.get(j).getDesc();
                        }
                        if (StringUtil.isStringEmpty(desc)) return;
                        DialogUtils.showConfirmDialog(AddDailyActivity.this, desc, null);//评价标准描述规则提示
                        break;
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        // Only builds and configures the client; positioning starts later, from the GPS chooser
        // dialogs.
        initLocation();//定位
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client so no callback writes to views after the screen
        // is gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Reassigns the static handler from release, passing this instance's own handler;
        // sendHandlerMessage ignores messages whenever the static field is null.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }
    /**
     * Created in initLocation and started only from the GPS choosers, each 600 ms after the
     * choice.
     */
    AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象
    private void initLocation() {
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // On error code 0, stores the coordinates and address, shows the address, and
                // registers them with LocationCreate; the LOCATIONCREATE reply then sets
                // locationId. Any other code is only logged, so igGps keeps its "fetching" text.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        longi = "" + amapLocation.getLongitude();//经度
                        lati = "" + amapLocation.getLatitude();//纬度
                        igGps.setText(amapLocation.getAddress());//地址
                        gpsaddress = amapLocation.getAddress();
                        //经度、纬度、地址
                        MyRequestUtil.getIns().LocationCreate(longi, lati, gpsaddress, "0", AddDailyActivity.this);
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置为签到场景
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Applies the sign-in purpose first, then stops the client, following the SDK note that a
        // stop and a later start make the purpose take effect.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();

        }

        // Single-fix request with a reverse-geocoded address and a 20000 ms network timeout; this
        // is the option object set on the client last.
        mLocationOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mLocationOption.setOnceLocationLatest(true);//可选，设置是否等待设备wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mLocationOption.setHttpTimeOut(20000);//可选，设置网络请求超时时间
        mLocationClient.setLocationOption(mLocationOption);//设置定位参数
    }

    private void initToolbar() {
        // The title is titleName followed by the report suffix, so it shows just the suffix when
        // no titleName was passed.
        toolbar.setTitle(titleName + "日报");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.userinfo_menu);//设置右上角的填充菜单
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the arrow through onBackPressed so the discard prompt also applies here.
                onBackPressed();
            }
        });
        // Menu clicks go to onMenuItemClick, where only the save item starts sending.
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Only a non-empty remark brings up the discard confirmation; other filled fields are left
        // without a prompt.
        if (!StringUtil.isStringEmpty(etRemark.getText().toString())) {
            DialogUtils.showHintDialog(this, "提示", "确定要退出添加日报吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AddDailyActivity.this.finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else
            super.onBackPressed();
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four photo cells per row; the adapter supplies the add cell reported as IMAGE_ITEM_ADD.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.igDate, R.id.igDuration, R.id.igContacts, R.id.igNum, R.id.igStype, R.id.igImg, R.id.igGps})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.igDate://日期
                // The picker opens on the current date. On a result it formats the date as
                // yyyy-MM-dd into igDate and then refreshes the submitted-hours text for that
                // date.
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择日期",
                        calendar, new IDialogResultListener<Calendar>() {
                            @Override
                            public void onDataResult(Calendar result) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String date = simpleDateFormat.format(result.getTime());
                                igDate.setText(date);
                                getDateDuration();//获取今日已提交时长
                            }
                        }, true);
                break;
            case R.id.igDuration://时长
                // Shows tvTodayDuration as its header (empty until getDateDuration succeeds) and
                // starts from the current text. The committed text is stored exactly as typed,
                // with no rounding or range check here.
                final ReplyDialog replyDialog=new ReplyDialog(AddDailyActivity.this);
                   replyDialog.setTopDesc(tvTodayDuration)
                           .setText(igDuration.getText().toString())
                           .setTopRightDesc("查看每日已提交时长")
                           .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                           .setOnBtnCommitClickListener(new View.OnClickListener(){
                               @Override
                               public void onClick(View v) {
                                   replyDialog.dismiss();
                                   igDuration.setText(replyDialog.getContent());
                               }
                           })
                           .setHintText("请输入时长(保留一位小数)")
                           .setOnBtnTopRightDescClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   // The top-right link opens WorkTimeActivity to show the hours
                                   // submitted per day.
                                   intent2Activity(WorkTimeActivity.class);
                               }
                           })
                           .show();
                break;
            case R.id.igContacts://客户、同事
                getContacts();
                break;
            case R.id.igNum:
                final ReplyDialog replyDialog1=new ReplyDialog(AddDailyActivity.this);
                replyDialog1.setTopDesc("注：填写当天做了几件同样的事，方便统计工作量")
                       .setText(igNum.getText())
                        .setTopRightDesc("")
                       .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                       .setOnBtnCommitClickListener(new View.OnClickListener(){
                           @Override
                           public void onClick(View v) {
                               replyDialog1.dismiss();
                               // Normalises the count. Empty input gives 1, a value that does not
                               // parse as an int gives 1 (for example "2.5"), and zero or a
                               // negative number becomes "1"; "4" stays "4".
                               String num =replyDialog1.getContent().trim();
                               if(num.isEmpty())
                                   num="1";
                               //非整数输入按默认数量1处理
                               int count;
                               try {
                                   count = Integer.parseInt(num);
                               } catch (NumberFormatException e) {
                                   count = 1;
                               }
                               igNum.setText(count<=0?"1":String.valueOf(count));
                           }
                       })
                        .setHintText("请输入数量（默认1）")
                    .setOnBtnTopRightDescClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent2Activity(WorkTimeActivity.class);
                        }
                    })
                       .show();
                break;
            case R.id.igGps://选择签到地址
                // The permission request runs only when both fine and coarse location are denied,
                // so holding either one is enough to open a chooser.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // This branch opens no chooser; the user has to tap igGps again after
                    // granting.
                    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,};
                    PermissionUtils.requestPermission(this, perms, 100);
                } else {
                    // With no GPS address yet, the two-option chooser opens; after a successful
                    // fix, the three-option chooser also offers the map view.
                    if (StringUtil.isStringEmpty(gpsaddress))
                        showChoiceGps();
                    else
                        showAlreadyGpsed();
                }
                break;
            case R.id.igStype://选择类型
                // Types belong to the category LargeId, so without it the failure is reported and
                // the picker is not opened.
                if (StringUtil.isStringEmpty(LargeId)) {
                    ReportUtil.Report("error", "AddDailyActivity", "未获取到大类编号544", "err");
                    LayoutUtil.toast("未获取到大类编号，请返回上页重试");
                } else {
                    intent = new Intent(AddDailyActivity.this, CateGorySmallListActivity.class);
                    intent.putExtra("LargeId", LargeId);
                    startActivityForResult(intent, GETSTYPE);
                }
                break;
        }
    }

    //获取日期、时长---------------------------------------------
    String tvTodayDuration = "";
    /**
     * Asks for the hours already submitted on the date in igDate and builds the header text for
     * the duration dialog; for example, a duration of 3.5 gives the date followed by 已提交3.5小时. A
     * non-success code goes to getCodeAnother and leaves the previous text.
     */
    void getDateDuration() {
        RxHttpUtils.createApi(ApiService.class)
                .TodayDuration(igDate.getText())
                .compose(Transformer.<TodayDurationBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TodayDurationBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TodayDurationBean data) {
                        if (isSuccessCode(data.getCode())) {
                            tvTodayDuration = igDate.getText() + "已提交" + data.getData().getDuration() + "小时";
                        } else getCodeAnother(AddDailyActivity.this, data.getCode(), data.getMessage());
                    }
                });
    }

    //请求------------------------------------------
    public static void sendHandlerMessage(int what, Object object) {
        // This method is static so request helpers and other screens can post without a reference
        // to this activity; when no handler is set, the message is dropped.
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, object);
        handler.sendMessage(msg);
    }

    public static final int OBJECT = 0x79;
    /**
     * POSITION also serves as the request code for the sign-in address list, which is why
     * onActivityResult has a POSITION case.
     */
    public static final int POSITION = 0x7d;
    /**
     * The static field is what sendHandlerMessage posts to; ownHandler keeps this instance's
     * handler so onDestroy can hand it to release.
     */
    private static Handler handler = null;
    private Handler ownHandler = null;

    /**
     * The handler is created in onCreate without an explicit Looper, so it binds to the main
     * thread and can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        /**消息处理机制*/
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Returns instead of breaking, so the dismissProgressDialog at the end is
                    // skipped and the progress dialog stays up until a reply or failure message.
                    case MSG_SEND_REQUEST://发送请求
                        if (!isFinishing()) showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    case MSG_REQ_FAIL://请求失败
                        dismissProgressDialog();
                        // Shows the message DataHandle holds for the failed request; the request
                        // type in msg.obj is not read here.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Updates the shared connectivity flag and shows a toast only when the
                        // flag moves from false to true; repeated connect messages show nothing.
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
                    // Second step of sending with photos: the server's image ids are turned into
                    // one string and the report itself is created.
                    case Constant.HTTP_TYPE.UPLOADIMG://图片上传后
                        UploadFileBean uploadFileBean = DataHandle.getIns().getUploadFileBean();
                        if (isSuccessCodeNomal()) {
                            dismissProgressDialog();
                            // Returns early if the reply has no item list, so the report is not
                            // created.
                            if (uploadFileBean.getData().getItems() == null) {
                                LayoutUtil.toast("图片返回失败");
                                return;
                            }
                            if (uploadFileBean.getData().getItems().size() > 0) {
                                List<String> ids = uploadFileBean.getData().getItems();
                                // The ids are joined through Arrays.toString, and the brackets are
                                // removed; for example, ids 12 and 15 give "[12, 15]" and then
                                // "12, 15".
                                String urls = Arrays.toString(ids.toArray(new String[ids.size()]));
                                urls = urls.substring(1, urls.length() - 1);
                                uploadimages = urls;
                                // Reads every form value again at this moment, so edits made while
                                // the upload ran are included; the score is the m_score entry for
                                // the selected tab.
                                MyRequestUtil.getIns().DailyCreate(stypeId, contactId, comId, locationId, igDate.getText().toString()
                                        , igDuration.getText().toString(), m_score[tlScore.getCurrentTab()], etRemark.getText().toString(), uploadimages, igNum.getText(), AddDailyActivity.this);
                            } else {
                                LayoutUtil.toast("上传失败了");
                            }

                        } else {
                            getCodeAnother(AddDailyActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    // Final step: after a successful create, the report id is used for the
                    // optional time-wall share.
                    case Constant.HTTP_TYPE.DAILYCREATY://发表日报文字后
                        DailyCreateResultBean dailyCreateResultBean = DataHandle.getIns().getDailyCreateResultBean();
                        if (isSuccessCode(dailyCreateResultBean.getCode())) {
                            CreateTimeLine(dailyCreateResultBean.getData().getId());//同步到时间墙
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            // Tells the list screen to reload so the new report appears when this
                            // screen closes.
                            DailyListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);//刷新
                            // Finishes 900 ms after the success toast is posted rather than at
                            // once.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AddDailyActivity.this.finish();
                                }
                            }, 900);
                        } else {
                            getCodeAnother(AddDailyActivity.this);
                        }
                        break;
                    case Constant.HTTP_TYPE.SCORESTANDARD://评分标准
                        ScoreStandardBean scoreStandardBean = DataHandle.getIns().getScoreStandardBean();
                        if (isSuccessCode(scoreStandardBean.getCode())) {
                            // Replaces any earlier list with a fresh copy of the returned items.
                            scorestardlist = new ArrayList<>();
                            scorestardlist.addAll(scoreStandardBean.getData().getItems());
                        } else {
                            getCodeAnother(AddDailyActivity.this);
                        }
                        break;
                    case Constant.HTTP_TYPE.LOCATIONCREATE://位置创建后
                        if (isSuccessCodeNomal()) {
                            // Stores the id the server gave the GPS fix; it is the locationId sent
                            // with the report, unless a sign-in address is picked later.
                            locationId = DataHandle.getIns().getLocationId();
                        } else getCodeAnother(AddDailyActivity.this);
                        break;
                }
                // Every handled case except the early returns ends by closing the progress dialog.
                dismissProgressDialog();
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onReqSuc(int type) {
        // The request type becomes msg.what, so handleMessage dispatches on the Constant.HTTP_TYPE
        // values.
        sendHandlerMessage(type, null);
    }

    @Override
    public void onReqFail(int type) {
        // Failures are all routed to MSG_REQ_FAIL, with the original request type kept in msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, type);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // An OkHttp failure is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    //选择定位方式
    void showChoiceGps() {
        // Option 0 shows a waiting text and starts the location client after 600 ms. Option 1
        // opens the shared address list (type "2", not the user's own), whose result comes back
        // under POSITION.
        String[] items = new String[]{"定位当前位置", "选择签到地址"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        igGps.setText("正在获取位置，请稍候...");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLocationClient.startLocation();
                            }
                        }, 600);
                        break;
                    case 1:
                        intent = new Intent(AddDailyActivity.this, LocationListActivity.class);
                        intent.putExtra("isMine", false);
                        intent.putExtra("type", "2");
                        startActivityForResult(intent, POSITION);
                        break;
                }
            }
        });
        builder.show();
    }

    void showAlreadyGpsed() {
        // Same choices as showChoiceGps plus a map of the current longi and lati; only the map
        // option dismisses the dialog itself.
        String[] items = new String[]{"重新定位当前", "选择签到地址", "查看位置地图"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        igGps.setText("正在获取位置，请稍候...");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLocationClient.startLocation();
                            }
                        }, 600);
                        break;
                    case 1:
                        intent = new Intent(AddDailyActivity.this, LocationListActivity.class);
                        intent.putExtra("isMine", false);
                        intent.putExtra("type", "2");
                        startActivityForResult(intent, POSITION);
                        break;
                    case 2:
                        intent = new Intent(AddDailyActivity.this, WebView2Activity.class);
                        intent.putExtra("longi", longi);
                        intent.putExtra("lati", lati);
                        startActivity(intent);
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.show();
    }

    //选择时长
    void getScore() {
        // Builds 24 choices in half-hour steps, 0.5 through 12.0, formatted by Double, so index 3
        // shows "2.0" and index 23 shows "12.0".
        final String[] items = new String[24];
        Double item = 0.5;
        for (int i = 0; i < items.length; i++) {
            items[i] = "" + item;
            item = item + 0.5;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择时长(小时)");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                igDuration.setText(items[which]);
            }
        }).show();
    }

    void getContacts() {
        // Both customer sources reuse GETCONTACT and differ only in pageTab ("1" or "2");
        // colleagues come back under COLLEGE. Every one of these results also overwrites the
        // company.
        String[] items = new String[]{"我的客户", "公司客户", "公司同事"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择联系人来源");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        intent = new Intent(AddDailyActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                    case 1:
                        intent = new Intent(AddDailyActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                    case 2:
                        intent = new Intent(AddDailyActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, COLLEGE);
                        break;
                }
            }
        }).show();
    }

    //发布按钮------------------------------------------------------
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both branches send the same request and differ only in the warning text; nothing is sent
        // until the user confirms.
        if (item.getItemId() == R.id.save) {
            //确认提交后无法修改
            if (tlScore.getCurrentTab() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("您选择了" + mTitles_score[tlScore.getCurrentTab()] + "项，提交将公开受邀评价，确定提交吗？");
                builder.setPositiveButton("确定提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With photos, only the local paths are collected and compressed, and the
                        // report is created later from the upload reply; without photos, the
                        // report is created now with an empty image string.
                        if (selImageList != null && selImageList.size() > 0) {
                            List<String> imgfile = new ArrayList<>();//添加到已选择的图片
                            for (int i = 0; i < selImageList.size(); i++) {
                                imgfile.add(selImageList.get(i).path);
                            }
                            compassimage(imgfile);
                        } else {
                            MyRequestUtil.getIns().DailyCreate(stypeId, contactId, comId, locationId, igDate.getText().toString()
                                    , igDuration.getText().toString(), m_score[tlScore.getCurrentTab()], etRemark.getText().toString(), "", igNum.getText(), AddDailyActivity.this);
                        }
                    }
                });
                builder.setNegativeButton("返回修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {//未选择分数
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确认提交后定位、图片凭证依据将不支持修改，是否确认提交？");
                builder.setPositiveButton("确定提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same split as the scored branch: with photos, sending waits for
                        // compression and upload; without them, DailyCreate runs directly.
                        if (selImageList != null && selImageList.size() > 0) {
                            List<String> imgfile = new ArrayList<>();//添加到已选择的图片
                            for (int i = 0; i < selImageList.size(); i++) {
                                imgfile.add(selImageList.get(i).path);
                            }
                            compassimage(imgfile);
                        }else{
                            MyRequestUtil.getIns().DailyCreate(stypeId, contactId, comId, locationId, igDate.getText().toString()
                                    , igDuration.getText().toString(), m_score[tlScore.getCurrentTab()], etRemark.getText().toString(), "", igNum.getText(), AddDailyActivity.this);
                        }
                    }
                });
                builder.setNegativeButton("返回修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
        // Returns false for every item, including save.
        return false;
    }
    void CreateTimeLine(String dailyId)
    {
        // Shares only when the share box is checked. The post text is the company line, a newline,
        // and the remark, with the same image ids as the report, or empty when there were none.
        if (cbshare.isChecked()) {
            MyRequestUtil.getIns().TimeWallCreate(UserInfoKeeper.getCurrentUser().getData().getId()
                    , dailyId, igCompany.getText() + "\n" + etRemark.getText().toString(), uploadimages, StringUtil.getNowDate().toString(), this);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // IMAGE_ITEM_ADD (-1) is the position the adapter reports for the add cell; any other
        // position is an existing photo to preview.
        if (position == IMAGE_ITEM_ADD) {
            String[] items = new String[]{"拍照", "相册"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择获取方式");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent;
                    switch (which) {
                        case 0:
                            // Limits this pick to the remaining slots; for example, with 4 photos
                            // chosen, at most 5 more can be selected.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());//9张 - 已选择的
                            ImagePicker.getInstance().setCrop(false);        //不进行裁剪
                            ImagePicker.getInstance().setMultiMode(true);   //多选模式
                            intent = new Intent(AddDailyActivity.this, ImageGridActivity.class);
                            // The TAKE extra is the only difference from the album branch below.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());//9张 - 已选择的
                            ImagePicker.getInstance().setCrop(false);        //不进行裁剪
                            ImagePicker.getInstance().setMultiMode(true);   //多选模式
                            intent = new Intent(AddDailyActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            });
            builder.show();
        } else {
            // Opens the preview screen, where photos can be deleted; it returns the surviving list
            // under RESULT_CODE_BACK.
            Intent intent = new Intent(AddDailyActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Request codes for the image picker and the preview; onActivityResult tells them apart by
     * result code as well as request code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;

    private ArrayList<ImageItem> images = null;

    /**
     * Picker screens answer with RESULT_OK and string extras; the image screens answer with
     * ImagePicker result codes instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        if (resultCode == RESULT_OK) {
            Bundle bd = data.getExtras();
            // Missing extras become empty strings, so a picker that sends only id and name clears
            // comid and comname.
            String id = (bd.getString("id") == null) ? "" : bd.getString("id");
            String name = (bd.getString("name") == null) ? "" : bd.getString("name");
            String desc = (bd.getString("desc") == null) ? "" : bd.getString("desc");
            String comid = (bd.getString("comid") == null) ? "" : bd.getString("comid");
            String comname = (bd.getString("comname") == null) ? "" : bd.getString("comname");
            // These locals shadow the coordinate fields; only the POSITION case copies them into
            // the fields through this.
            String longi = (bd.getString("longi") == null) ? "" : bd.getString("longi");
            String lati = (bd.getString("lati") == null) ? "" : bd.getString("lati");
            switch (requestCode) {
                case GETCOMPANY:
                    igCompany.setText(name);
                    comId = id;
                    break;
                case GETCONTACT://联系人
                    igContacts.setText(name);
                    contactId = id;
                    // Choosing a contact also replaces the company with the contact's company,
                    // overwriting any earlier company choice.
                    igCompany.setText(comname);//相应的公司id更新
                    comId = comid;
                    break;
                case COLLEGE:
                    igContacts.setText(name);//相应的联系人id更新
                    contactId = id;
                    igCompany.setText(comname);//相应的公司id更新
                    comId = comid;
                    break;
                case GETSTYPE:
                    igStype.setText(name);
                    stypeId = id;
                    // Shows the chosen type's description, which stays hidden until a type is
                    // picked.
                    tvStypedes.setVisibility(View.VISIBLE);
                    tvStypedes.setText("类型描述：" + desc);
                    break;
                case GETLOCATION:
                    locationId = id;
                    igGps.setText(name);
                    break;
                case POSITION://签到地址点击地址
                    // A picked sign-in address replaces locationId and the coordinates but not
                    // gpsaddress, so the next tap on igGps still opens the two-option chooser.
                    locationId = id;
                    igGps.setText(name);
                    this.longi = longi;
                    this.lati = lati;
                    break;
                default:
                    break;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // New picks are appended to the existing photos; REQUEST_CODE_SELECT results never
                // replace the list.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview hands back the full remaining list, so the current selection is
                // cleared and rebuilt from it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    /**
     * 压缩所选图片，全部压缩完成后上传
     */
    public void compassimage(final List<String> list) {

        // Collects the compressed files as they finish; each onSuccess call adds one file.
        final List<File> uploadfile = new ArrayList<>();
        // Compresses every selected path into the folder from getPath; files under the ignoreBy
        // threshold of 100 are left to Luban's skip rule.
        Luban.with(this)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        uploadfile.add(file);
                        // The upload starts only when the number of compressed files equals the
                        // number of selected paths; with 3 photos, the third onSuccess triggers
                        // UploadFile.
                        if (list.size() == uploadfile.size())
                            MyRequestUtil.getIns().UploadFile(uploadfile, AddDailyActivity.this);
                    }

                    // After a compression error the counts can no longer match, so nothing is
                    // uploaded and the report is not created; the user has to submit again.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LayoutUtil.toast("图片压缩失败，请重试");
                    }
                }).launch();    //启动压缩

    }

    /**
     * 压缩图片路径
     */
    private String getPath() {
        // The folder sits under external storage at bbm/image.
        String path = Environment.getExternalStorageDirectory() + "/bbm/image/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists, so both branches return the same
        // path.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
