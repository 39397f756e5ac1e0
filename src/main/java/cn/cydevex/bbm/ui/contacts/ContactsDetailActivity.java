/*
 * Shows one contact's detail record and lets the user edit and save it. onCreate binds the views,
 * sets up the toolbar and a main-thread Handler, then asks MyRequestUtil for the record named by
 * the "id" extra. The request callbacks (onReqSuc, onReqFail, sendReq, onFailure) only post
 * messages through the static handler, and handleMessage turns those messages into UI work. A
 * successful detail reply fills the screen in setData, which also stores the record and the
 * company, department and job IDs that the save menu later sends back. Pickers started from the
 * form replace those IDs in onActivityResult, and a successful update tells the contacts list to
 * refresh and closes the screen.
 */
package cn.cydevex.bbm.ui.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.LinkmanDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.common.CompanyListActivity;
import cn.cydevex.bbm.ui.common.DepartmentListActivity;
import cn.cydevex.bbm.ui.common.JobListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

/**
 * Description ： 联系人详情
 */

public class ContactsDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Static so sendHandlerMessage can reach it without an instance. It points at the handler of
     * the instance that ran onCreate most recently, until that instance's onDestroy clears it.
     * Messages sent while it is null are dropped.
     */
    private static Handler handler;
    /**
     * This instance's own handler, kept so onDestroy can pass it to release alongside the shared
     * static one.
     */
    private Handler ownHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;
    @BindView(R.id.ivTel)
    ImageView ivTel;
    @BindView(R.id.ivMoblie)
    ImageView ivMoblie;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.tvCom)
    TextView tvCom;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    /**
     * Null until the detail reply reaches setData. The save menu reads it only once the record has
     * loaded; the call icons check for null first.
     */
    LinkmanDetailBean.DataBean dataBean;
    @BindView(R.id.ll_editableview)
    LinearLayout llEditableview;
    @BindView(R.id.user_name)
    TextInputEditText userName;
    @BindView(R.id.user_company)
    TextInputEditText userCompany;
    @BindView(R.id.user_department)
    TextInputEditText userDepartment;
    @BindView(R.id.user_work)
    TextInputEditText userWork;
    @BindView(R.id.user_mobile)
    TextInputEditText userMobile;
    @BindView(R.id.user_tel)
    TextInputEditText userTel;
    @BindView(R.id.user_email)
    TextInputEditText userEmail;
    @BindView(R.id.user_id)
    TextInputEditText userId;
    @BindView(R.id.user_birthday)
    TextInputEditText userBirthday;
    @BindView(R.id.user_address)
    TextInputEditText userAddress;
    @BindView(R.id.user_remark)
    TextInputEditText userRemark;
    /**
     * Company, department and job IDs sent on save. setData fills them from the record and
     * onActivityResult replaces them with picked values. The save menu sends "" whenever
     * StringUtil.isStringEmpty reports one of them empty.
     */
    String comId = "";
    /**
     * Sent with save. It changes only when the company picker returns an empty id, so a chosen
     * company that has an id leaves it at its earlier value, which is "" at start.
     */
    String comName = "";
    String DepId = "";
    String JobId = "";
    /**
     * Gender code sent on save: "m" or "f" once chosen in the gender dialog, otherwise whatever
     * setData copied from the record.
     */
    String gender = "";
    Intent intent;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which picker
     * answered.
     */
    final int GETCOMPANY = 100;
    final int GETDEPARTMENT = 101;
    final int GETJOB = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactsdetail);
        // Binding must come first because the init steps below use the bound views. The handler is
        // set up before initData so the reply to the detail request has a handler to reach.
        ButterKnife.bind(this);
        //初始化导航条
        initToolbar();
        //初始化handler
        initHandler();
        //初始化基础数据
        initData();
    }

    /**
     * Requests the detail only when the launching intent carries extras. Without them the screen
     * keeps its empty layout and no save menu appears, since only setData adds the menu.
     */
    private void initData() {
        setWaterMark(tvWaterMark);
        if (getIntent().getExtras() != null) {
            //传递ID
            String id = getIntent().getStringExtra("id");
            // The reply comes back through this activity's callbacks into the LINKMANDETAIL case
            // of the handler. If the extras lack "id", null is passed on.
            MyRequestUtil.getIns().LinkmanDetail(id, this);
        }
    }

    //初始化Toolbar
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一个Activity
                onBackPressed();
            }
        });

        // Menu clicks go to onMenuItemClick; the menu itself is only inflated by setData for
        // editable records.
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only reachable after setData inflated the menu, so dataBean is set here. Each field is
        // read from the form as typed, and the reply to this request comes back as LINKMANUPDATE.
        if (item.getItemId() == R.id.save) {
            String id = dataBean.getId() == null ? "" : dataBean.getId();
            String name = userName.getText().toString();
            String mobile = userMobile.getText().toString();
            String tel = userTel.getText().toString();
            String email = userEmail.getText().toString();
            String idcard = userId.getText().toString();
            String birthday = userBirthday.getText().toString();
            String address = userAddress.getText().toString();
            String remark = userRemark.getText().toString();
            String companyid = StringUtil.isStringEmpty(comId) ? "" : comId;
            String departguid = StringUtil.isStringEmpty(DepId) ? "" : DepId;
            String postid = StringUtil.isStringEmpty(JobId) ? "" : JobId;

            MyRequestUtil.getIns().CustomerUpdate(id, name, gender, mobile, tel, email, idcard, birthday, address, remark, companyid, comName, departguid, postid, this);
        }
        // Returns false whatever item was clicked.
        return false;
    }

    /**
     * 使用辅助类发送Message到主线程执行，以此来驱动UI更新
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        // The Handler was created in onCreate on the main thread, so the queued message is handled
        // on the main looper even when the callback ran on a network thread.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Every request callback lands here as a what code, and every case runs on the main
        // thread, so the cases can touch views directly.
        handler = ownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The failing request's code travels in msg.obj but is not read; the shown
                    // text comes from DataHandle.
                    case MSG_REQ_FAIL:  //请求出错
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case Constant.HTTP_TYPE.LINKMANDETAIL:
                        // The parsed reply is read from the shared DataHandle singleton, not from
                        // msg.obj, which onReqSuc sends as null.
                        LinkmanDetailBean linkmanDetailBean = DataHandle.getIns().getLinkmanDetailBean();
                        if (isSuccessCodeNomal()) {
                            // A reply without data leaves the screen empty.
                            if (linkmanDetailBean != null && linkmanDetailBean.getData() != null) {
                                setData(linkmanDetailBean.getData());
                            }
                        } else {
                            getCodeAnother(ContactsDetailActivity.this);
                        }
                        break;
                    // On success the list screen gets a REFRESH message through its own static
                    // sender so it reloads, and this screen then closes.
                    case Constant.HTTP_TYPE.LINKMANUPDATE:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            //修改完成，刷新列表
                            ContactsListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(ContactsDetailActivity.this);
                        }
                        break;
                    case MSG_REQ_TIMEOUT:  //请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Returns instead of breaking, so the shared dismissProgressDialog at the end
                    // is skipped and the dialog just shown stays up until a later message. The
                    // isFinishing check keeps a closing activity from showing a dialog.
                    case MSG_SEND_REQUEST:  //发送请求
                        if (!ContactsDetailActivity.this.isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        return;
                    // Toasts and records the new state only on the change from disconnected to
                    // connected; a repeated connect message does nothing.
                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    // Only records the disconnected state, with no toast.
                    case MSG_NETWORK_DISCONNECT:
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                }
                super.handleMessage(msg);
                // Runs for every case except MSG_SEND_REQUEST, closing the progress dialog opened
                // when the request was sent.
                dismissProgressDialog();
            }
        };
    }

    /**
     * Called only from the LINKMANDETAIL case, with non-null data. It reads getDepartment, getPost
     * and getCompany without null checks, so the record is expected to carry all three.
     */
    void setData(LinkmanDetailBean.DataBean data) {
        dataBean = data;
        // Only a record whose editable flag is exactly "1" gets the save menu; other records are
        // view-only although the form is still filled.
        if ("1".equals(data.getEditable())) {
            toolbar.inflateMenu(R.menu.userinfo_menu);
        }

        gender = data.getGender();
        // Maps the gender code to an icon: "m" gives male, "f" gives female, and anything else,
        // null included, gives the neutral icon.
        if ("m".equals(data.getGender())) {
            ivGender.setImageResource(R.mipmap.ic_male);
        } else if ("f".equals(data.getGender())) {
            ivGender.setImageResource(R.mipmap.ic_fmale);
        } else {
            ivGender.setImageResource(R.mipmap.ic_sexnull);
        }
        tvName.setText(data.getName());
        // Department and post are joined by a dash; for example "Sales" and "Manager" give
        // "Sales-Manager".
        tvDepart.setText(data.getDepartment().getName() + "-" + data.getPost().getName());
        tvCom.setText(data.getCompany().getName());

        userName.setText(data.getName());
        userCompany.setText(data.getCompany().getName());
        userDepartment.setText(data.getDepartment().getName());
        userWork.setText(data.getPost().getName());
        // Province, city and street are joined with no separator; for example "A", "B" and "C"
        // give "ABC".
        tvAdd.setText(data.getCompany().getProvince() + data.getCompany().getCity() + data.getCompany().getAddress());
        userMobile.setText(data.getMobile());
        userTel.setText(data.getTel());
        userEmail.setText(data.getEmail());
        userId.setText(data.getIdcard());
        userBirthday.setText(data.getBirthday());
        userAddress.setText(data.getAddress());
        userRemark.setText(data.getRemark());

        // Kept so that a save without any picker use sends the record's own IDs back.
        comId = data.getCompany().getId();
        DepId = data.getDepartment().getId();
        JobId = data.getPost().getId();
    }

    @Override
    public void onReqSuc(int what) {
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int what) {
        // The failing request code goes in msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, what);
    }

    @Override
    public void sendReq() {
        // Fired when a request starts; the handler shows the progress dialog.
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Every okhttp failure is shown as the timeout message, whatever its cause.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @OnClick({R.id.ivGender, R.id.ivTel, R.id.ivMoblie, R.id.tv_name, R.id.tvAdd, R.id.user_department, R.id.user_work, R.id.user_company, R.id.user_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGender:
            case R.id.tv_name:
                // Index 0 picks male ("m") and index 1 female ("f"), matching the order of the two
                // labels. The choice changes only the icon and the gender sent on save.
                final String[] gnderlist = new String[]{"男", "女"};
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("请选择性别");
                builder3.setItems(gnderlist, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                ivGender.setImageResource(R.mipmap.ic_male);
                                gender = "m";
                                break;
                            case 1:
                                gender = "f";
                                ivGender.setImageResource(R.mipmap.ic_fmale);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.ivMoblie:
                // The ivMoblie icon offers the number from getTel, and ivTel below offers
                // getMobile. Both check dataBean first because the record may not have loaded yet.
                if (dataBean == null || StringUtil.isStringEmpty(dataBean.getTel())) {
                    LayoutUtil.toast("电话号码未记录");
                    return;
                }
                showCallDialog(dataBean.getTel(), "电话");
                break;
            case R.id.ivTel:
                if (dataBean == null || StringUtil.isStringEmpty(dataBean.getMobile())) {
                    LayoutUtil.toast("手机号码未记录");
                    return;
                }
                showCallDialog(dataBean.getMobile(), "手机");
                break;
            case R.id.tvAdd:
                // Copies whatever tvAdd shows, which after a company pick is that company's
                // address rather than the record's.
                copytoBoard("地址", tvAdd.getText().toString());
                break;
            case R.id.user_company:
                // Each picker reports back in onActivityResult under its request code; intent is a
                // shared field reused by each launch.
                intent = new Intent(this, CompanyListActivity.class);
                startActivityForResult(intent, GETCOMPANY);
                break;
            case R.id.user_department:
                intent = new Intent(this, DepartmentListActivity.class);
                startActivityForResult(intent, GETDEPARTMENT);
                break;
            case R.id.user_work:
                intent = new Intent(this, JobListActivity.class);
                startActivityForResult(intent, GETJOB);
                break;
            case R.id.user_birthday:
                // The date dialog opens on today's date, not on the stored birthday. The picked
                // date is written as yyyy-MM-dd; for example 7 March 1990 gives 1990-03-07.
                Calendar c = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择出生日期", c, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        String str = sf.format(result.getTime());
                        userBirthday.setText(str);
                    }
                }, true);
                break;
        }

    }

    private void showCallDialog(final String tel, String title) {
        final String[] oparetion = new String[]{"呼叫号码", "发送短信", "复制号码"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择操作:" + tel);
        builder.setItems(oparetion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //拨打电话权限
                if (i == 0 && ActivityCompat.checkSelfPermission(AppApplication.getIns().getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    LayoutUtil.toast("电话权限未允许");
                    return;
                }
                switch (i) {
                    case 0:
                        Uri uri = Uri.parse("tel:" + tel);
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        break;
                    case 1:
                        Uri smsuri = Uri.parse("smsto:" + tel);
                        Intent sms = new Intent(Intent.ACTION_SENDTO, smsuri); // 这个方法中的参数是要发送的地址
                        // Prefills the message with the contact's name. dataBean is non-null here
                        // because the caller checked it before opening this dialog.
                        sms.putExtra("sms_body", dataBean.getName());
                        startActivity(sms);
                        break;
                    case 2:
                        copytoBoard("号码", tel);
                        break;
                }
            }
        });
        builder.show();
    }

    void copytoBoard(String title, String text) {
        ClipboardManager cm = (ClipboardManager) this
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed; the title argument only shapes the toast text.
        ClipData clipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(clipData);
        LayoutUtil.toasty(title + "已经复制到剪切板", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. With RESULT_OK the returned intent is expected to
        // carry extras with id, name and address.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            String address = bundle.getString("address");

            switch (requestCode) {
                case GETCOMPANY:
                    userCompany.setText(name);
                    // A picked company also replaces the shown address.
                    tvAdd.setText(address);
                    comId = id;
                    // comName is set only when the company has no id; save then sends this name
                    // with an empty companyid.
                    if (StringUtil.isStringEmpty(id)) {
                        comName = name;
                    }
                    break;
                case GETDEPARTMENT:
                    userDepartment.setText(name);
                    DepId = id;
                    break;
                case GETJOB:
                    userWork.setText(name);
                    JobId = id;
                    break;
            }
        }
    }
}
