/*
 * Builds a form for filing a new request: the user picks a request type, an owner contact, one or
 * more approvers shown as removable tags, an amount and an account, then the toolbar save item
 * posts them. The type list is fetched in onCreate and arrives through the request callbacks
 * (onReqSuc, onReqFail, sendReq, onFailure), which forward ids to a static Handler that updates
 * the UI, reading results from the DataHandle singleton. mList and selectIds hold approver names
 * and ids as parallel lists. TypeId and belongerId hold the chosen type and owner ids sent on
 * save. When the launching intent carries a "dataBean" extra, every field is prefilled from it.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.leave.ApplyDetailBean;
import cn.cydevex.bbm.bean.leave.ApplyTypeListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.common.AdoptorListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.mlibrary.view.ItemGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OtherApplyActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igType)
    ItemGroup igType;
    @BindView(R.id.tvStypedes)
    TextView tvStypedes;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.igBelonger)
    ItemGroup igBelonger;
    @BindView(R.id.igObj)
    ItemGroup igObj;
    @BindView(R.id.igMoney)
    ItemGroup igMoney;
    /**
     * Filled only by the APPLYTYPELIST response and read by showTypeDialog; it stays empty until
     * that response arrives, so the picker shows "没有可选项" before then.
     */
    List<ApplyTypeListBean.DataBean.ItemsBean> typelist = new ArrayList<>();

    /**
     * Static so other classes can post to the live screen through sendHandlerMessage. It is null
     * before initHandler runs, and it is reassigned in onDestroy.
     */
    private static Handler handler;
    /**
     * Keeps this instance's own Handler so onDestroy can pass it to release together with the
     * shared static field.
     */
    private Handler ownHandler;
    private Intent intent;
    /**
     * Approver ids, kept index-aligned with mList (name at i, id at i), so every add or remove
     * must touch both lists at the same position.
     */
    List<String> selectIds = new ArrayList<>();
    private String TypeId = "";
    private String belongerId = "";

    /**
     * Request codes that let onActivityResult tell the approver picker (CHOOSECOLLEGE) from the
     * owner picker (GETCONTACT).
     */
    private final int CHOOSECOLLEGE = 129;
    ArrayList<String> mList = new ArrayList<>();
    final int GETCONTACT = 111;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.tagLayout)
    CustomTagLayout tagLayout;
    //复制的申请数据
    ApplyDetailBean.DataBean copybean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apply);
        ButterKnife.bind(this);
        intent = getIntent();
        // Null when the screen is opened without a "dataBean" extra; initCopy then leaves the form
        // blank.
        copybean = (ApplyDetailBean.DataBean) intent.getSerializableExtra("dataBean");
        initToolbar();
        initHandler();
        // Order matters: the type request starts before the form is filled, and initCopy runs last
        // because it writes into the bound views and may replace the approver tags.
        initData();
        //初始化布局
        initLayout(mList);
        initCopy();
    }

    /**
     * Copies a previous request into the form. Money falls back to "" when StringUtil reports it
     * empty, and a null linkman gives an empty owner name and id. Approvers replace mList and
     * selectIds only when the copy has at least one.
     */
    void initCopy() {
        if (copybean != null) {
            TypeId = copybean.getApplyType().getId();
            igType.setText(copybean.getApplyType().getName());
            igMoney.setText(StringUtil.isStringEmpty(copybean.getMoney()) ? "" : copybean.getMoney());
            etAccount.setText(copybean.getAccount());
            igBelonger.setText(copybean.getLinkman() == null ? "" : copybean.getLinkman().getName());
            belongerId = copybean.getLinkman() == null ? "" : copybean.getLinkman().getId();
            tvStypedes.setText(copybean.getApplyType().getDesc());
            tvStypedes.setVisibility(View.VISIBLE);
            etContent.setText(copybean.getDesc());
            if (copybean.getAdoptor() != null && copybean.getAdoptor().size() > 0) {
                mList.clear();
                selectIds.clear();
                // Both lists are appended in the same order, which keeps name and id aligned by
                // index.
                for (int i = 0; i < copybean.getAdoptor().size(); i++) {
                    mList.add(copybean.getAdoptor().get(i).getName());
                    selectIds.add(copybean.getAdoptor().get(i).getId());
                }
                //初始化布局
                initLayout(mList);
            }
        }
    }


    private void initData() {
        // Only starts the request; the result is consumed in the handler's APPLYTYPELIST case.
        MyRequestUtil.getIns().ApplyTypeList(this);
    }

    /**
     *
     *
     * @param list 初始化flowlayout
     */
    private void initLayout(ArrayList<String> list) {
        // Rebuilds every tag from scratch and stores each tag's list index as its view tag. Names
        // are read from mList, not the parameter, which matches because each caller passes mList.
        tagLayout.removeAllViewsInLayout();
        for (int i = 0; i < list.size(); i++) {
            final View inflate = LayoutInflater.from(this).inflate(R.layout.flow_layout, tagLayout, false);
            inflate.setTag(i);
            TextView tv = inflate.findViewById(R.id.tv);
            tv.setText(mList.get(i));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxing to int makes remove pick the remove(int index) overload, so it
                    // removes by position rather than by matching an object.
                    int tag = (int) v.getTag();
                    tagLayout.removeView(inflate);
                    mList.remove(tag);
                    selectIds.remove(tag);
                    // Rebuilding renumbers the remaining tags; for example, removing index 1 of
                    // three leaves two tags tagged 0 and 1, so later clicks still hit the right
                    // entries.
                    initLayout(mList);
                }
            });
            tagLayout.addView(inflate);
        }
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle("添加申请");
        // The inflated menu supplies the save item handled in onMenuItemClick.
        toolbar.inflateMenu(R.menu.userinfo_menu);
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
        if (item.getItemId() == R.id.save) {
            //处理人
            String[] ids = new String[selectIds.size()];
            // Approver ids are joined into one string: Arrays.toString gives "[a, b]", and
            // stripping the first and last characters leaves "a, b"; an empty list gives "[]" and
            // then "". The joined ids go to ApplyCreate with the type, reason, owner, account and
            // amount.
            ids = selectIds.toArray(ids);
            String s = Arrays.toString(ids);
            s = s.substring(1, s.length() - 1);
            //事由
            String des = etContent.getText().toString();
            //调接口
            MyRequestUtil.getIns().ApplyCreate(TypeId, des, s, belongerId, etAccount.getText().toString(), igMoney.getText(), this);
        }
        // Returns false whether or not the item was save.
        return false;
    }

    /**
     * Drops the message silently when no handler exists, for example before onCreate or after
     * onDestroy. Otherwise it queues the message so that handleMessage runs on the handler's
     * looper.
     */
    public static void sendHandlerMessage(int msgId, Object obj) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(msgId, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running initHandler, which is
        // the main thread in onCreate, so callbacks from other threads reach the views on it.
        handler = new Handler() {
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:// 发出请求
                        // Skips the progress dialog when the activity is already finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:// 回调失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:// 请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Toasts only when the stored flag changes from disconnected to connected,
                        // so repeated connect messages show nothing.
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
                    case Constant.HTTP_TYPE.APPLYTYPELIST://申请类型列表
                        ApplyTypeListBean bean = DataHandle.getIns().getApplyTypeListBean();
                        // On success with null data or items, typelist keeps its previous
                        // contents. On a failure code, BaseActivity's getCodeAnother handles the
                        // code and message.
                        if (isSuccessCode(bean.getCode())) {
                            if (bean.getData() != null && bean.getData().getItems() != null) {
                                typelist.clear();
                                typelist.addAll(bean.getData().getItems());
                            }
                        } else {
                            getCodeAnother(OtherApplyActivity.this, bean.getCode(), bean.getMessage());
                        }
                        break;

                    case Constant.HTTP_TYPE.APPLYCREATE://新增申请
                        // On success the list screen is told to refresh through its own static
                        // handler before this screen closes. The progress dialog is dismissed on
                        // both branches.
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            OtherApplyListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(OtherApplyActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Saved for onDestroy.
        ownHandler = handler;
    }

    @Override
    protected void onDestroy() {
        // The return value of release is written back to the shared static field.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public void onReqSuc(int currentMsg) {
        // The request id becomes msg.what, so the handler's switch selects the matching response
        // case.
        sendHandlerMessage(currentMsg, null);
    }

    @Override
    public void onReqFail(int currentMsg) {
        // The id rides along as msg.obj, but the MSG_REQ_FAIL case shows the message taken from
        // DataHandle instead.
        sendHandlerMessage(MSG_REQ_FAIL, currentMsg);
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
     * Builds one name/description row per type in typelist order, so the clicked position indexes
     * typelist directly. The dialog cannot be cancelled by back or an outside touch, so it closes
     * only when a type is picked.
     */
    private void showTypeDialog() {
        if (typelist != null && typelist.size() > 0) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_2line, null);
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < typelist.size(); i++) {
                Map<String, String> m = new HashMap<>();
                m.put("name", typelist.get(i).getName());
                m.put("depart", typelist.get(i).getDesc());
                list.add(m);
            }
            ListView listview = (ListView) v.findViewById(R.id.listview);
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listview.setAdapter(new SimpleAdapter(this, list, R.layout.item_2line, new String[]{"name", "depart"}, new int[]{R.id.tvName, R.id.tvDes}));
            tvTitle.setText("选择类型");
            final AlertDialog dialogforlabel = new AlertDialog.Builder(this).setView(v).create();
            dialogforlabel.setCanceledOnTouchOutside(false);
            dialogforlabel.setCancelable(false);
            dialogforlabel.show();
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    igType.setText(typelist.get(position).getName());
                    TypeId = typelist.get(position).getId();
                    tvStypedes.setText(typelist.get(position).getDesc());
                    tvStypedes.setVisibility(View.VISIBLE);
                    dialogforlabel.dismiss();
                }
            });
        } else {
            LayoutUtil.toasty("没有可选项", 4);
        }
    }

    /**
     * Dispatches the four clickable items bound in OtherApplyActivity_ViewBinding.
     */
    @OnClick({R.id.igType, R.id.igBelonger, R.id.igObj, R.id.igMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.igType:
                showTypeDialog();
                break;
            case R.id.igBelonger://所属人
                getContacts();
                break;
            case R.id.igObj://审批人
                // Reassigns the intent field, which afterwards no longer holds the launching
                // intent.
                intent = new Intent(this, AdoptorListActivity.class);
                intent.putExtra("forSel", true);
                intent.putExtra("type", "apply");
                startActivityForResult(intent, CHOOSECOLLEGE);
                break;
            case R.id.igMoney://金额
                //输入
                final ReplyDialog replyDialog = new ReplyDialog(this);
                // The input type accepts digits with a decimal point and a sign. The confirm
                // button copies the entered text into igMoney.
                replyDialog.setText(igMoney.getText().toString()).setHintText("请输入金额").setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER).setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyDialog.dismiss();
                        igMoney.setText(replyDialog.getContent());
                    }
                }).show();
                break;
        }
    }


    /**
     * @function 获取联系人
     */
    void getContacts() {
        // Options 0 and 1 open ContactsListActivity on pageTab "1" or "2", and option 2 opens
        // SelectCollegeSortOutActivity. All three use GETCONTACT, so any pick sets the owner the
        // same way.
        final String[] items = {"我的客户", "公司客户", "公司同事",};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择联系人来源");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        intent = new Intent(OtherApplyActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                    case 1:
                        intent = new Intent(OtherApplyActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                    case 2:
                        intent = new Intent(OtherApplyActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                }
            }
        });
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, and their extras must carry "id" and "name". GETCONTACT
        // replaces the owner, while CHOOSECOLLEGE appends an approver without checking for one
        // already in the list, so picking the same person twice shows two tags.
        if (resultCode == RESULT_OK) {
            Bundle bun = data.getExtras();
            final String id = bun.getString("id");
            final String name = bun.getString("name");
            switch (requestCode) {
                case GETCONTACT:
                    igBelonger.setText(name);
                    belongerId = id;
                    break;
                case CHOOSECOLLEGE:
                    mList.add(name);
                    selectIds.add(id);
                    initLayout(mList);
                    break;
            }
        }
    }
}
