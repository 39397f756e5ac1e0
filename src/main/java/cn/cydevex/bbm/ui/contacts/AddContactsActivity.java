/*
 * Collects a new contact's details through per-field input dialogs and picker screens, checks for
 * duplicate contacts, and submits the record from the toolbar save item. Network callbacks
 * (onReqSuc, onReqFail, sendReq, onFailure) only post messages through the static
 * sendHandlerMessage. The handler built in initHandler then does all UI work, reading response
 * data from the DataHandle singleton rather than from the message. Committing a name or mobile
 * number sends a LinkManList query, and any matches open showRepeatDialog. Picking a row there
 * sends AddToMineLinkMan, and its ADDTOMINE result opens the contact detail screen. Saving sends
 * CustomerAdd, whose CUSTOMERADD result refreshes ContactsListActivity and closes this screen.
 */
package cn.cydevex.bbm.ui.contacts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.ContactsListBean;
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
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.mlibrary.util.DialogUtils;
import cn.cydevex.mlibrary.view.ItemGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *  * function:添加客户界面（输入手机号或姓名时去重）
 *
 */
public class AddContactsActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Static so that the static sendHandlerMessage can reach it. It holds the handler of the most
     * recently created instance, null until initHandler runs and after that instance is destroyed.
     */
    private static Handler handler;
    /**
     * Per-instance reference to the handler created in initHandler, passed to release in onDestroy
     * together with the shared static field.
     */
    private Handler ownHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igName)
    ItemGroup igName;
    @BindView(R.id.igMobile)
    ItemGroup igMobile;//手机号
    @BindView(R.id.igTel)
    ItemGroup igTel;//座机
    @BindView(R.id.igEmail)
    ItemGroup igEmail;
    @BindView(R.id.igCompany)
    ItemGroup igCompany;//所属供应商
    @BindView(R.id.igId)
    ItemGroup igId;//身份证号
    @BindView(R.id.igDepartment)
    ItemGroup igDepartment;//部门
    @BindView(R.id.igJob)
    ItemGroup igJob;//职务
    @BindView(R.id.igGender)
    ItemGroup igGender;//性别
    @BindView(R.id.igBirthday)
    ItemGroup igBirthday;//出生日期
    @BindView(R.id.igAddress)
    ItemGroup igAddress;//地址
    @BindView(R.id.etRemark)
    EditText etRemark;//备注
    /**
     * Gate for onViewClicked: while false, taps on the item groups open no dialog or picker.
     */
    boolean Editable = true;
    Intent intent;
    /**
     * Request codes for the three picker screens; onActivityResult uses them to route each
     * returned id and name into the matching field.
     */
    final int GETCOMPANY = 100;
    final int GETDEPARTMENT = 101;
    final int GETJOB = 102;
    /**
     * Set true by the name dialog and false by the mobile dialog just before each duplicate query.
     * Both queries report back as LINKMANLIST, so this flag is the only way showRepeatDialog can
     * tell which kind of check produced the matches.
     */
    boolean isNameCheck = true;
    /**
     * Id of the existing contact tapped in the duplicate dialog; it is sent with AddToMineLinkMan
     * and later passed as the "id" extra to ContactsDetailActivity.
     */
    String checkSelectId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);

        // Binding must come before initToolbar, because the toolbar field is only filled by
        // ButterKnife.bind.
        ButterKnife.bind(this);
        initToolbar();
        initHandler();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.userinfo_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Menu item taps go to onMenuItemClick, where only the save item triggers a request.
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Static entry point used by the request callbacks. Messages are dropped silently when no
     * handler exists yet.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        // The handler is built with the no-argument constructor during onCreate, so it runs on the
        // looper of that thread. That keeps dialog and toast work in handleMessage on the UI
        // thread, whatever thread posts the message.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak") private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST://发送请求
                        // The progress dialog is only shown while the activity is not finishing,
                        // because a dialog cannot be attached to a closing window.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_REQ_FAIL://请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_NETWORK_CONNECT://网络恢复
                        // The shared connectivity flag is flipped only on a real transition, so
                        // the toast appears once per reconnect rather than on every repeated
                        // connect message.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT://网络断开
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.LINKMANLIST://客户列表（去重查询结果）
                        // The query result is read from the DataHandle singleton, because onReqSuc
                        // posts the message with a null obj.
                        ContactsListBean contactsListBean = DataHandle.getIns().getContactsListBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                if (contactsListBean != null && contactsListBean.getData().getItems() != null) {
                                    List<ContactsListBean.DataBean.ItemsBean> listBeans = new ArrayList<>();
                                    listBeans.addAll(contactsListBean.getData().getItems());
                                    // The dialog opens only when at least one existing contact
                                    // matches; an empty result lets the user carry on entering
                                    // data.
                                    if (listBeans.size() > 0) {//去重验证
                                        showRepeatDialog(listBeans);
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                getCodeAnother(AddContactsActivity.this);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a null data
                            // section, is treated like a non-success code and handed to
                            // getCodeAnother.
                            getCodeAnother(AddContactsActivity.this);

                        }
                        break;
                    case Constant.HTTP_TYPE.CUSTOMERADD: //新添加联系人成功
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            // The contact list screen is told to refresh before this screen
                            // finishes, so the new contact shows up there.
                            ContactsListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                            finish();
                        } else {
                            getCodeAnother(AddContactsActivity.this);
                        }
                        break;
                    case Constant.HTTP_TYPE.ADDTOMINE://客户被关联到我的在线客户
                        if (isSuccessCodeNomal()) {
                            DialogUtils.showConfirmDialog(AddContactsActivity.this, "\u6210\u529f\u5173\u8054\u5230\u6211\u7684\u5ba2\u6237\uff0c\u70b9\u51fb\u786e\u5b9a\u67e5\u770b", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming refreshes the contact list, opens the detail
                                    // screen for the contact chosen in showRepeatDialog, and then
                                    // closes this screen.
                                    ContactsListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                                    intent = new Intent(AppApplication.getIns().getBaseContext(), ContactsDetailActivity.class);
                                    intent.putExtra("id", checkSelectId);
                                    startActivity(intent);
                                    finish();

                                }
                            }).show();

                        } else {
                            getCodeAnother(AddContactsActivity.this);
                        }
                        break;
                    default:
                        break;

                }
                // Every message except MSG_SEND_REQUEST closes the progress dialog. As a result,
                // the dialog shown when a request starts stays up until that request's success,
                // failure or timeout message arrives.
                super.handleMessage(msg);
                if (msg.what != MSG_SEND_REQUEST)
                    dismissProgressDialog();
            }
        };
    }

    @Override
    protected void onDestroy() {
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int what) {
        // The request code becomes msg.what, so the HTTP_TYPE cases in the handler's switch
        // dispatch on which request finished.
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int what) {
        // Case 11 shows the message kept in DataHandle, not this request code.
        sendHandlerMessage(MSG_REQ_FAIL, what);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Every failed call, whatever its cause, is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }
    /**
     * Gender code chosen in the gender dialog: "m" for index 0, "f" for index 1, and empty until a
     * choice is made.
     */
    String gender="";
    /**
     * Ids returned by the company, department and job pickers; each stays empty until
     * onActivityResult stores a RESULT_OK result.
     */
    String comId ="";
    String DepId  ="";
    String JobId  ="";
    @OnClick({R.id.igName, R.id.igMobile, R.id.igTel, R.id.igEmail, R.id.igCompany, R.id.igId, R.id.igDepartment, R.id.igJob, R.id.igGender, R.id.igBirthday, R.id.igAddress})
    public void onViewClicked(View view) {
        if (Editable) {
            switch (view.getId()) {

                // The dialog is prefilled with the current text. On commit, the text is written
                // back to the item. A non-empty value also starts a duplicate query flagged as a
                // name check, whose matches arrive as LINKMANLIST.
                case R.id.igName://输入姓名：弹出文字框，确定后去重查询
                    final ReplyDialog rdlgName = new ReplyDialog(this);
                    rdlgName.setText(igName.getText().toString()).setHintText("\u8bf7\u8f93\u5165\u59d3\u540d").setInputType(InputType.TYPE_CLASS_TEXT)
                            .setOnBtnCommitClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rdlgName.dismiss();
                                    igName.setText(rdlgName.getContent());
                                    if (!StringUtil.isStringEmpty(rdlgName.getContent())) {
                                        isNameCheck = true;
                                        MyRequestUtil.getIns().LinkManList(0, "2", rdlgName.getContent(), AddContactsActivity.this);
                                    }
                                }
                            }).show();
                    break;
                // Same flow as the name field, but with numeric input. The query is flagged as a
                // mobile check, which changes the duplicate dialog's title and negative button.
                case R.id.igMobile://手机号
                    final ReplyDialog rdlgMobile = new ReplyDialog(this);
                    rdlgMobile.setText(igMobile.getText().toString()).setHintText("\u8bf7\u8f93\u5165\u624b\u673a\u53f7").setInputType(InputType.TYPE_CLASS_NUMBER)
                            .setOnBtnCommitClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rdlgMobile.dismiss();
                                    igMobile.setText(rdlgMobile.getContent());
                                    if (!StringUtil.isStringEmpty(rdlgMobile.getContent())) {
                                        isNameCheck = false;
                                        MyRequestUtil.getIns().LinkManList(0, "2", rdlgMobile.getContent(), AddContactsActivity.this);
                                    }
                                }
                            }).show();

                    break;
                // The landline, email, id number and address dialogs only write the text back to
                // their item and run no duplicate query.
                case R.id.igTel://座机
                    final ReplyDialog rdlgTel = new ReplyDialog(this);
                    rdlgTel.setText(igTel.getText().toString()).setHintText("\u8bf7\u8f93\u5165\u7535\u8bdd").setInputType(InputType.TYPE_CLASS_NUMBER)
                            .setOnBtnCommitClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rdlgTel.dismiss();
                                    igTel.setText(rdlgTel.getContent());
                                }
                            }).show();
                    break;
                case R.id.igEmail:
                    final ReplyDialog rdlg = new ReplyDialog(this);
                    rdlg.setText(igEmail.getText().toString()).setHintText("\u8bf7\u8f93\u5165\u90ae\u7bb1").setInputType(InputType.TYPE_CLASS_TEXT)
                            .setOnBtnCommitClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rdlg.dismiss();
                                    igEmail.setText(rdlg.getContent());
                                }
                            }).show();
                    break;
                // The chosen company's id and name come back through onActivityResult under
                // GETCOMPANY.
                case R.id.igCompany://所属供应商：选择供应商（返回id）
                    intent = new Intent(this, CompanyListActivity.class);
                    startActivityForResult(intent, GETCOMPANY);
                    break;
                case R.id.igId:
                    final ReplyDialog rdlgId = new ReplyDialog(this);
                    rdlgId.setText(igId.getText().toString()).setHintText("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7").setInputType(InputType.TYPE_CLASS_TEXT)
                            .setOnBtnCommitClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rdlgId.dismiss();
                                    igId.setText(rdlgId.getContent());
                                }
                            }).show();
                    break;
                case R.id.igDepartment://部门：选择部门（返回id）
                    intent = new Intent(this, DepartmentListActivity.class);
                    startActivityForResult(intent, GETDEPARTMENT);
                    break;
                case R.id.igJob://职务：选择职务（返回id）
                    intent = new Intent(this, JobListActivity.class);
                    startActivityForResult(intent, GETJOB);
                    break;
                case R.id.igGender:
                    final String[] items = {"\u7537", "\u5973"};
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setTitle("\u8bf7\u9009\u62e9\u6027\u522b");
                    adb.setItems(items, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // The list index selects both the label shown on the item and the
                            // stored code, for example index 1 stores "f".
                            switch (which) {
                                case 0:
                                    igGender.setText("\u7537");
                                    gender="m";
                                    break;
                                case 1:
                                    gender="f";
                                    igGender.setText("\u5973");
                                    break;
                            }
                        }
                    }).show();

                    break;
                case R.id.igBirthday://出生日期，时间弹窗
                    Calendar max = Calendar.getInstance();
                    DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "\u8bf7\u9009\u62e9\u51fa\u751f\u65e5\u671f", max, new IDialogResultListener<Calendar>() {
                        @Override
                        public void onDataResult(Calendar result) {
                            // The chosen date is formatted as year-month-day, so 5 March 1990
                            // becomes "1990-03-05". Only that text is kept and sent on save.
                            SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");
                            String ymdtime = sdfymd.format(result.getTime());
                            igBirthday.setText(ymdtime);
                        }
                    }, true);

                    break;
                case R.id.igAddress:
                    final ReplyDialog replyDialog = new ReplyDialog(this);
                    replyDialog.setText(igAddress.getText().toString()).setHintText("\u8bf7\u8f93\u5165\u5730\u5740").setInputType(InputType.TYPE_CLASS_TEXT)
                            .setOnBtnCommitClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    replyDialog.dismiss();
                                    igAddress.setText(replyDialog.getContent());
                                }
                            }).show();
                    break;
            }
        }
    }

    /**
     * 点击保存时添加联系人
     * @param item
     * @return
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // All values are read from the visible items at save time, so whatever the user last
            // committed in each dialog is what gets sent.
            String name = igName.getText().toString(), mobile = igMobile.getText().toString(), tel = igTel.getText().toString(),
                    email = igEmail.getText().toString(), id = igId.getText().toString(), birth = igBirthday.getText().toString(),
                    address = igAddress.getText().toString(), remark = etRemark.getText().toString();
            String finalCompany = comId,othercom = igCompany.getText();
            String department = DepId, job = JobId;
            // When no company was picked, comId is empty. The item's text is then sent in the
            // othercom slot with an empty company id. Once a company is picked, only its id is
            // sent and the othercom slot is empty.
            if (StringUtil.isStringEmpty(finalCompany))
                MyRequestUtil.getIns().CustomerAdd(name, mobile, tel, email, id, birth, address, remark, "", othercom, department, job, this);
            else
            MyRequestUtil.getIns().CustomerAdd(name, mobile, tel, email, id, birth, address, remark, finalCompany, "", department, job, this);

        }
        // Returning false reports the menu click as not consumed, including after a save request
        // has been sent.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only read when the picker returns RESULT_OK, and the intent is then expected
        // to carry "id" and "name" extras. Cancelling a picker leaves the previous id and label in
        // place.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String id = extras.getString("id");
            String name = extras.getString("name");
            switch (requestCode) {
                case GETCOMPANY:
                    igCompany.setText(name);
                    comId = id;
                    break;
                case GETDEPARTMENT:
                    igDepartment.setText(name);
                    DepId = id;
                    break;
                case GETJOB:
                    igJob.setText(name);
                    JobId = id;
                    break;
            }
        }
    }

    /**
     * Shows the contacts that already match the entered name or number, and lets the user link one
     * of them to their own contacts instead of creating a duplicate.
     */
    void showRepeatDialog(final List<ContactsListBean.DataBean.ItemsBean> listBeans) {
            /*
            弹出对话框展示已存在客户信息
            */
        LayoutInflater factory = LayoutInflater.from(AddContactsActivity.this);
        View v = factory.inflate(R.layout.dialog_2line, null);
        List<Map<String, String>> list = new ArrayList<>();

        //设置要在listview上显示的数据
        for (int i = 0; i < listBeans.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            // Each row has two lines: name-mobile, and company-department-post. For example, a
            // match named "Ann" with mobile "123" shows "Ann-123" on the first line.
            map.put("name", listBeans.get(i).getName() + "-" + listBeans.get(i).getMobile());
            map.put("depart", listBeans.get(i).getCompany().getName() + "-" + listBeans.get(i).getDepartment().getName() + "-" + listBeans.get(i).getPost().getName());
            list.add(map);
        }
        ListView listview = (ListView) v.findViewById(R.id.listview);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        // 设置列表适配器
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//单选
        // The adapter maps the "name" key to tvName and the "depart" key to tvDes in each row
        // layout.
        listview.setAdapter(new SimpleAdapter(AddContactsActivity.this, list, R.layout.item_2line, new String[]{"name", "depart"}, new int[]{R.id.tvName, R.id.tvDes}));
        // The title's opening word depends on isNameCheck, so it names the field that matched.
        tvTitle.setText((isNameCheck ? "\u59d3\u540d" : "\u53f7\u7801") + "\u5df2\u5b58\u5728\uff0c\u70b9\u51fb\u53ef\u5173\u8054\u5230\u6211\u7684\u5ba2\u6237");

        final AlertDialog ad = new AlertDialog.Builder(AddContactsActivity.this)
                .setView(v)
                .setNegativeButton(isNameCheck ? "\u4e0d\u662f\u540c\u4e00\u4e2a\u4eba" : "\u91cd\u65b0\u8f93\u5165", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isNameCheck)
                            dialog.cancel();
                        else
                            igMobile.setText("");
                    }
                }).create();
        // Touching outside the dialog or pressing back cannot close it, so the only exits are the
        // negative button or tapping a row.
        ad.setCanceledOnTouchOutside(false);
        ad.setCancelable(false);
        ad.show();


//        关联到该联系人
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("TAG", "ok");
                //调用添加到我的客户接口

                checkSelectId=listBeans.get(i).getId();
                MyRequestUtil.getIns().AddToMineLinkMan(checkSelectId, AddContactsActivity.this);

                ad.dismiss();

            }
        });
    }

}
