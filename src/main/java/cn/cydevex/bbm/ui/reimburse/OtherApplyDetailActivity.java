/*
 * Shows one application request loaded by its id, lets its owner edit the type, money, account,
 * contact, description and adopters and save them, and lets a viewer who is not the owner accept
 * or refuse it. Request callbacks from MyRequestUtil post to a static Handler, which reads the
 * parsed beans from DataHandle and fills the views on the main thread. initHandler must run before
 * any request is sent, because sendHandlerMessage drops messages while the handler is null.
 * Adopter names and ids live in two parallel lists drawn as tags, and a successful save, accept or
 * refuse asks the list screen to refresh and then closes this one.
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
import android.widget.Button;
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

public class OtherApplyDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Static so that the static sendHandlerMessage can reach it from request callbacks; it is null
     * before initHandler runs and after onDestroy releases it.
     */
    private static Handler handler = null;
    /**
     * The handler this instance created, passed to release in onDestroy together with the static
     * field, whose result then replaces the static field.
     */
    private Handler ownHandler = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igType)
    ItemGroup igType;
    @BindView(R.id.igMoney)
    ItemGroup igMoney;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.igBelonger)
    ItemGroup igBelonger;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvStypedes)
    TextView tvStypedes;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    @BindView(R.id.llCheckView)
    LinearLayout llCheckView;

    /**
     * Defaults to true when the intent carries no extras, so the screen opens as the owner's
     * editable view.
     */
    private boolean isMine = true;
    /**
     * Filled by the type-list response; showTypeDialog reads it, so the type picker only works
     * after that response has arrived.
     */
    List<ApplyTypeListBean.DataBean.ItemsBean> typelist = new ArrayList<>();
    @BindView(R.id.tagLayout)
    CustomTagLayout tagLayout;
    @BindView(R.id.igObj)
    ItemGroup igObj;
    /**
     * Adopter ids kept index for index with the names in mList; the tag click handler and save
     * both rely on the two lists staying the same length and order.
     */
    List<String> selectIds = new ArrayList<>();
    /**
     * Cleared in onCreate for non-owners; every edit path except the money field checks it and
     * shows a toast instead of editing.
     */
    boolean editable = true;
    /**
     * TypeId, ApplyId and belongerId are the ids sent by ApplyUpdate; they start empty and are
     * filled from the detail response or the pickers.
     */
    private String TypeId = "";
    private String ApplyId = "";
    private Intent intent;
    /**
     * Request codes passed to startActivityForResult; they must differ from GETCONTACT so
     * onActivityResult can tell the adopter picker from the contact picker.
     */
    private final int CHOOSECOLLEGE = 0x81;

    ArrayList<String> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apply_detail);
        ButterKnife.bind(this);
        initToolbar();
        if (getIntent().getExtras() != null) {
            ApplyId = getIntent().getStringExtra("id");
            isMine = getIntent().getBooleanExtra("isMine", true);
        }
        // A non-owner gets a read-only description and the accept and refuse buttons in
        // llCheckView.
        if (!isMine) {
            editable = false;
            etContent.setFocusable(editable);
            llCheckView.setVisibility(View.VISIBLE);
        }

        // Both results come back through sendHandlerMessage as codes 10080 and 10076.
        initHandler();
        MyRequestUtil.getIns().ApplyDetail(ApplyId, this);
        MyRequestUtil.getIns().ApplyTypeList(this);

    }

    private void initToolbar() {

        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.userinfo_menu);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Called from network callbacks; returns silently when no handler exists, so results that
     * arrive after onDestroy are dropped instead of touching destroyed views.
     */
    public static void sendHandlerMessage(int msgWhat, Object object) {
        if (handler == null) {
            return;
        }
        Message m = handler.obtainMessage(msgWhat, object);
        handler.sendMessage(m);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Shows the progress dialog only while the activity is not finishing, since
                    // showing a dialog on a closing window would fail.
                    case MSG_SEND_REQUEST:
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        // The failure code rides along as msg.obj, but the toast shows the message
                        // kept in DataHandle.
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // The two network cases only flip the shared connection flag when it
                        // actually changes, so repeated notices of the same state do nothing.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case MSG_NETWORK_CONNECT:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);

                        }
                        break;

                    case Constant.HTTP_TYPE.APPLYTYPELIST:
                        ApplyTypeListBean applyTypeListBean = DataHandle.getIns().getApplyTypeListBean();

                        // Only a success code with a non-null item list replaces typelist; other
                        // codes go to getCodeAnother and leave the previous list in place.
                        if (isSuccessCode(applyTypeListBean.getCode())) {

                            if (applyTypeListBean.getData() != null && applyTypeListBean.getData().getItems() != null) {
                                typelist.clear();
                                typelist.addAll(applyTypeListBean.getData().getItems());

                            }

                        } else {
                            getCodeAnother(OtherApplyDetailActivity.this, applyTypeListBean.getCode(), applyTypeListBean.getMessage());
                        }
                        dismissProgressDialog();
                        break;
                    case Constant.HTTP_TYPE.APPLYDETAIL:
                        ApplyDetailBean applyDetailBean = DataHandle.getIns().getApplyDetailBean();

                        // Fills every field from the detail bean; when the request is not the
                        // viewer's own, the content and account fields keep the focusability that
                        // onCreate gave them.
                        if (isSuccessCode(applyDetailBean.getCode())) {
                            if (applyDetailBean.getData() != null) {
                                try {
                                    ApplyId = applyDetailBean.getData().getId();
                                    TypeId = applyDetailBean.getData().getApplyType().getId();
                                    igType.setText(applyDetailBean.getData().getApplyType().getName());

                                    // An empty money string shows as blank, and a missing linkman
                                    // blanks both the shown contact code and belongerId.
                                    igMoney.setText(StringUtil.isStringEmpty(applyDetailBean.getData().getMoney()) ? "" : applyDetailBean.getData().getMoney());
                                    etAccount.setText(applyDetailBean.getData().getAccount());
                                    igBelonger.setText(applyDetailBean.getData().getLinkman() == null ? "" : applyDetailBean.getData().getLinkman().getCode());
                                    belongerId = applyDetailBean.getData().getLinkman() == null ? "" : applyDetailBean.getData().getLinkman().getId();

                                    tvStypedes.setText(applyDetailBean.getData().getApplyType().getDesc());
                                    tvStypedes.setVisibility(View.VISIBLE);

                                    etContent.setText(applyDetailBean.getData().getDesc());
                                    if (isMine) {
                                        etContent.setFocusable(editable);
                                        etAccount.setFocusable(editable);
                                    }

                                    // The early return skips the dismiss and super call after the
                                    // switch, so the progress dialog is dismissed here first.
                                    if (applyDetailBean.getData().getAdoptor() == null || applyDetailBean.getData().getAdoptor().size() <= 0) {
                                        dismissProgressDialog();
                                        return;
                                    }
                                    // Both lists are cleared before refilling so a repeated detail
                                    // response does not duplicate adopters; each adopter adds its
                                    // name and id at the same index.
                                    mList.clear();
                                    selectIds.clear();
                                    for (int i = 0; i < applyDetailBean.getData().getAdoptor().size(); i++) {
                                        mList.add(applyDetailBean.getData().getAdoptor().get(i).getName());
                                        selectIds.add(applyDetailBean.getData().getAdoptor().get(i).getId());
                                    }
                                    initLayout(mList);


                                } catch (Exception e) {
                                    LayoutUtil.toast(e + "");
                                }
                            }

                        } else {
                            getCodeAnother(OtherApplyDetailActivity.this, applyDetailBean.getCode(), applyDetailBean.getMessage());
                        }
                        dismissProgressDialog();
                        break;
                    // Refuse, save and accept share one outcome: on success the list screen is
                    // told to refresh and this screen finishes; on failure getCodeAnother handles
                    // the code.
                    case Constant.HTTP_TYPE.APPLYDROP:
                    case Constant.HTTP_TYPE.APPLYUPDATE:
                    case Constant.HTTP_TYPE.APPLYADOPT:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            OtherApplyListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(OtherApplyDetailActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        ownHandler = handler;

    }


    @Override
    public void onReqSuc(int code) {
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int code) {
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        // Releasing here keeps later request callbacks from posting into this destroyed activity's
        // views.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }


    @OnClick({R.id.btnRefuse, R.id.igObj, R.id.btnAccept, R.id.igBelonger, R.id.igType, R.id.igMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRefuse:
                // Refuse and accept send the current ApplyId with an empty second argument; their
                // results arrive as APPLYDROP and APPLYADOPT.
                MyRequestUtil.getIns().ApplyDrop(ApplyId,"", this);
                break;
            case R.id.btnAccept:
                MyRequestUtil.getIns().ApplyAdopt(ApplyId,"", this);
                break;
            case R.id.igMoney:
                final ReplyDialog replyDialog = new ReplyDialog(this);
                // Opens a reply dialog prefilled with the current amount and limited to signed
                // decimal numbers; committing writes the entered text back to igMoney.
                replyDialog.setText(igMoney.getText().toString()).setHintText("请输入金额").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL).setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyDialog.dismiss();
                        igMoney.setText(replyDialog.getContent());
                    }
                }).show();
                break;
            case R.id.igType:
                if (!editable) {
                    LayoutUtil.toast("不可编辑");
                    return;
                }
                showTypeDialog();
                break;
            case R.id.igBelonger:
                if (!editable) {
                    LayoutUtil.toast("不可编辑");
                    return;
                }
                getContacts();
                break;
            case R.id.igObj:
                if (!editable) {
                    LayoutUtil.toast("不可编辑");
                    return;
                }
                // The adopter picker's result comes back under CHOOSECOLLEGE and is appended to
                // the tag list in onActivityResult.
                intent = new Intent(OtherApplyDetailActivity.this, AdoptorListActivity.class);
                intent.putExtra("forSel", true);
                intent.putExtra("type", "apply");
                startActivityForResult(intent, CHOOSECOLLEGE);
                break;
        }
    }

    //选择联系人来源：我的客户，公司客户，公司同事
    void getContacts() {
        String[] items = {"我的客户", "公司客户", "公司同事"};

        AlertDialog.Builder listDialog = new AlertDialog.Builder(OtherApplyDetailActivity.this);
        listDialog.setTitle("请选择联系人来源");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The first two choices open the same contacts list on tab "1" or "2"; the third
                // opens the colleague picker; all three share GETCONTACT, so any pick replaces the
                // contact the same way.
                switch (which) {
                    case 0:
                        intent = new Intent(OtherApplyDetailActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);

                        break;
                    case 1:
                        intent = new Intent(OtherApplyDetailActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                    case 2:
                        intent = new Intent(OtherApplyDetailActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                }
            }
        }).show();
    }

    /**
     * Request code for the contact pickers, matched in onActivityResult.
     */
    final int GETCONTACT = 0x6f;

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.save) {
            if (!editable) {
                LayoutUtil.toast("不可编辑");
            } else {

                // Arrays.toString wraps the ids in brackets with ", " between them and substring
                // strips the brackets: ids ["3", "7"] become "[3, 7]" and then "3, 7"; an empty
                // list becomes "[]" and then "".
                String adoptorIdsArray = Arrays.toString(selectIds.toArray(new String[selectIds.size()]));
                String adoptorIds = adoptorIdsArray.substring(1, adoptorIdsArray.length() - 1);

                String content = etContent.getText().toString();

                MyRequestUtil.getIns().ApplyUpdate(ApplyId, TypeId, content, adoptorIds, belongerId, etAccount.getText().toString(), igMoney.getText(), this);
            }


        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    private void showTypeDialog() {
        // typelist is only filled after the type-list response, so an empty list shows a toast
        // instead of an empty picker.
        if (typelist != null && typelist.size() > 0) {
            final View view = LayoutInflater.from(OtherApplyDetailActivity.this).inflate(R.layout.dialog_2line,null);

            List<Map<String, Object>> dataList = new ArrayList<>();
            for (int i = 0; i < typelist.size(); i++) {
                Map<String, Object> map = new HashMap<>();

                // Each type becomes a map whose "name" and "depart" keys SimpleAdapter binds to
                // tvName and tvDes in item_2line.
                map.put("name", typelist.get(i).getName());
                map.put("depart", typelist.get(i).getDesc());

                dataList.add(map);
            }

            ListView listView = (ListView) view.findViewById(R.id.listview);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new SimpleAdapter(OtherApplyDetailActivity.this, dataList, R.layout.item_2line, new String[]{"name", "depart"}, new int[]{R.id.tvName, R.id.tvDes}));
            tvTitle.setText("选择类型");
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(view).create();
            // The dialog cannot be cancelled by touch or the back key, so choosing a type is the
            // only way to close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing an item updates the shown name, the TypeId sent on save and the
                    // description text together.
                    igType.setText(typelist.get(position).getName());
                    TypeId = typelist.get(position).getId();
                    tvStypedes.setText(typelist.get(position).getDesc());
                    tvStypedes.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            });
        } else {
            LayoutUtil.toasty("没有可选项", 4);
        }
    }

    private String belongerId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including cancel, leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            // Assumes the picker returned extras holding "id" and "name".
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                case GETCONTACT:
                    // A contact pick replaces the previous contact, while an adopter pick appends,
                    // so picking the same adopter twice adds it twice.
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

    private void initLayout(final ArrayList<String> data) {
        // Rebuilds every tag from scratch so each tag's index matches its position in mList and
        // selectIds.
        tagLayout.removeAllViewsInLayout();
        for (int i = 0; i < data.size(); i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.flow_layout, tagLayout, false);
            // The tag holds the position in mList and selectIds that this view shows.
            view.setTag(i);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            // Reads mList rather than data; every caller passes mList, so the two are the same
            // list.
            textView.setText(mList.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!editable){
                        LayoutUtil.toast("不可编辑");
                        return;
                    }
                    // Casting to int makes remove pick the by-index overload, removing the same
                    // position from both lists.
                    int clickId = (int) v.getTag();
                    tagLayout.removeView(v);
                    mList.remove(clickId);
                    selectIds.remove(clickId);
                    // Redrawing renumbers the remaining tags: removing index 1 of three shifts the
                    // old index 2 to 1, which a stale tag would otherwise miss.
                    initLayout(mList);
                }
            });

            tagLayout.addView(view);
        }
    }
}
