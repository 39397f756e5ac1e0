/*
 * Shows one cash fund request for viewing, editing, voiding or sharing, or shows a blank form for
 * creating one, depending on whether an "id" extra arrived. With an id, getDetail fetches the
 * record, fills the fields and mList of handlers, and initLayout draws mList as removable tags.
 * Handlers are added through AdoptorListActivity, whose reply lands in onActivityResult, and
 * removed by tapping their tag. The save menu item sends the amount, account, remark and
 * comma-joined handler ids to FundModify or FundCreate, and on a success code tells
 * CashStandByListActivity to refresh and closes.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.reimburse.CashFundDetailBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.common.AdoptorListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.view.CustomTagLayout;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class CashFundDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igId)
    ItemGroup igId;
    @BindView(R.id.igCount)
    ItemGroup igCount;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.llAccount)
    LinearLayout llAccount;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.igObj)
    ItemGroup igObj;
    @BindView(R.id.tagLayout)
    CustomTagLayout tagLayout;
    @BindView(R.id.llDropView)
    LinearLayout llDropView;

    /**
     * An empty id means create mode; the same test in onCreate, initToolbar and onMenuItemClick
     * picks the title, the menu and which API is called.
     */
    String id = "";
    /**
     * Request code given to startActivityForResult for the handler picker and matched again in
     * onActivityResult.
     */
    private final int CHOOSECOLLEGE = 0x81;
    private Intent intent;
    boolean editable = true;

    /**
     * Handlers attached to the request, in tag order; each item's index is the tag set on its view
     * in initLayout, and their user ids are what save sends.
     */
    ArrayList<CashFundDetailBean.DataBean.AdoptBean> mList = new ArrayList<>();
    /**
     * Last loaded record; it stays null in create mode or until getDetail succeeds, which is why
     * copySuccess returns early on null.
     */
    CashFundDetailBean.DataBean cashFundDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_fund_detail);
        ButterKnife.bind(this);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Extras are checked first; with none, id keeps its empty default and the screen opens in
        // create mode.
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
        }
        if (StringUtil.isStringEmpty(id)) {
            toolbar.setTitle("备用金申请");
            // A new request has no id yet, so its id row is hidden.
            igId.setVisibility(View.GONE);
        } else {
            setWaterMark(tvWaterMark);
            toolbar.setTitle("备用金详情");
            getDetail();
        }
        initToolbar();
        // The clipboard field set here is the one copySuccess later writes the share text into;
        // the value read back below is discarded.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        if (clipboardManager.hasPrimaryClip()) {
            clipboardManager.getPrimaryClip().getItemAt(0).getText();
        }
    }
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // Create mode gets userinfo_menu and view mode gets modify_share; onMenuItemClick handles
        // the save and share items from these.
        if(StringUtil.isStringEmpty(id)) {
            toolbar.inflateMenu(R.menu.userinfo_menu);
        }else {
            toolbar.inflateMenu(R.menu.modify_share);
        }
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Fetches the record for id on the schedulers set by Transformer.switchSchedulers and fills
     * the form in the callback; a network error only shows a toast and leaves the fields as they
     * were.
     */
    void getDetail(){
        RxHttpUtils.createApi(ApiService.class)
                .FundDetail(id)
                .compose(Transformer.<CashFundDetailBean>switchSchedulers(null))
                .subscribe(new CommonObserver<CashFundDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CashFundDetailBean responseBody) {
                        // Non-success codes go to getCodeAnother with the server message instead
                        // of filling the form.
                        if (BaseActivity.isSuccessCode(responseBody.getCode())){
                            cashFundDetailBean =  responseBody.getData();
                            igId.setText(cashFundDetailBean.getId());

                            igCount.setText(cashFundDetailBean.getSum());

                            etAccount.setText(cashFundDetailBean.getAccount());
                            etContent.setText(cashFundDetailBean.getRemark());

                            // Clearing before addAll makes a repeated load replace the handler
                            // list rather than append to it.
                            mList.clear();
                            mList.addAll(responseBody.getData().getAdopt());
                            // Only a dropable value of exactly "1" shows the section holding
                            // btnDrop; any other value, null included, hides it.
                            if("1".equals(cashFundDetailBean.getDropable())){
                                llDropView.setVisibility(View.VISIBLE);
                            }else{
                                llDropView.setVisibility(View.GONE);
                            }
                            initLayout();
                        }else{
                            getCodeAnother(context, responseBody.getCode(), responseBody.getMessage());
                        }
                    }
                });
    }

    /**
     * Rebuilds every tag from mList: clears tagLayout, inflates flow_layout per item, labels it
     * with the user name and stores the list index as the view tag.
     */
    private void initLayout() {
        tagLayout.removeAllViewsInLayout();
        for (int i = 0; i < mList.size(); i++) {
            final View tempView = LayoutInflater.from(this).inflate(R.layout.flow_layout, tagLayout, false);
            tempView.setTag(i);
            ((TextView) tempView.findViewById(R.id.tv)).setText(mList.get(i).getUserName());

            tempView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the index from the last rebuild, and it stays valid because every
                    // removal rebuilds all tags. For example, with three tags, tapping tag 0
                    // leaves two tags tagged 0 and 1.
                    int tag = (int) v.getTag();
                    tagLayout.removeView(v);
                    mList.remove(tag);
                    initLayout();
                }
            });
            tagLayout.addView(tempView);
        }
    }

    /**
     * Three clickable views share this handler and are told apart by view id.
     */
    @OnClick({R.id.btnDrop, R.id.igCount, R.id.igObj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDrop:
                // Asks for a void reason, then sends it with id to FundDrop; on a success code the
                // list screen is told to refresh and this screen closes.
                DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager(), "请输入作废原因", "", "输入原因", new IDialogResultListener<String>() {
                    @Override
                    public void onDataResult(String content) {
                        RxHttpUtils.createApi(ApiService.class)
                                .FundDrop(id, content)
                                .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                                .subscribe(new CommonObserver<BaseBackBean>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        LayoutUtil.toast(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseBackBean baseBackBean) {
                                        if (BaseActivity.isSuccessCode(baseBackBean.getCode())){
                                            LayoutUtil.toasty(baseBackBean.getMessage(),1);
                                            CashStandByListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);// 通知更新列表
                                            finish();
                                        } else {
                                            getCodeAnother(context, baseBackBean.getCode(), baseBackBean.getMessage());
                                        }
                                    }
                                });
                    }
                }, true);
                break;
            case R.id.igCount:
                final ReplyDialog replyDialog = new ReplyDialog(this);
                // Edits the amount in a dialog prefilled with the current value. The input type
                // allows signed decimals, and the committed text goes into igCount exactly as
                // entered.
                replyDialog.setText(igCount.getText().toString())
                        .setHintText("请输入金额")
                        .setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyDialog.dismiss();
                            igCount.setText(replyDialog.getContent());
                        }
                    })
                    .show();
                break;
            case R.id.igObj://谁经手？
                // Opens the handler picker in selection mode for the fund type; the pick comes
                // back through onActivityResult with CHOOSECOLLEGE.
                intent = new Intent(this, AdoptorListActivity.class);
                intent.putExtra("forSel", true);
                intent.putExtra("type","fund");
                startActivityForResult(intent, CHOOSECOLLEGE);
                break;
        }
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId()==R.id.save){
            // Collects the handler user ids in mList order.
            List<String> userIds = new ArrayList<>();
            for (int i=0;i<mList.size();i++){
                userIds.add(mList.get(i).getUserId());
            }
            // Arrays.toString gives "[a, b]", and cutting the first and last characters leaves "a,
            // b". With no handlers it gives "[]", which becomes an empty string.
            String idString=Arrays.toString(userIds.toArray(new String[userIds.size()]));
            idString = idString.substring(1, idString.length() - 1);

            String account = etAccount.getText().toString();
            String content = etContent.getText().toString();
            // A non-empty id marks an existing record, so it is modified; otherwise a new one is
            // created. The two calls take their arguments in different orders: the amount comes
            // fourth in FundModify and first in FundCreate.
            if(!StringUtil.isStringEmpty(id)) {//修改
                RxHttpUtils.createApi(ApiService.class)
                        .FundModify(id, account,content, igCount.getText().toString(), idString)
                        .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                        .subscribe(new CommonObserver<BaseBackBean>() {
                            @Override
                            protected void onError(String errorMsg) {
                                LayoutUtil.toast(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseBackBean baseBackBean) {
                                if (BaseActivity.isSuccessCode(baseBackBean.getCode())) {
                                    LayoutUtil.toasty(baseBackBean.getMessage(), 1);

                                    CashStandByListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);// 通知更新列表
                                    finish();
                                }else{
                                    getCodeAnother(context, baseBackBean.getCode(), baseBackBean.getMessage());
                                }
                            }
                        });
            }else{//新增
                RxHttpUtils.createApi(ApiService.class)
                        .FundCreate(igCount.getText().toString(),account,content, idString)
                        .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                        .subscribe(new CommonObserver<BaseBackBean>() {
                            @Override
                            protected void onError(String errorMsg) {
                                LayoutUtil.toast(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseBackBean baseBackBean) {
                                if (BaseActivity.isSuccessCode(baseBackBean.getCode())) {
                                    LayoutUtil.toasty(baseBackBean.getMessage(), 1);

                                    CashStandByListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);// 通知更新列表
                                    finish();
                                }else{
                                    getCodeAnother(context, baseBackBean.getCode(), baseBackBean.getMessage());
                                }
                            }
                        });
            }
        }else if (item.getItemId()==R.id.share){
            copySuccess();
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    ClipboardManager clipboardManager;

    /**
     * Builds the share text from the creator name and the record id wrapped in
     * keystartword_fundcash markers plus keystartword. It then puts the text on the clipboard and
     * offers to open a messaging app, and does nothing before a record has loaded.
     */
    void copySuccess() {
        if (cashFundDetailBean == null) {
            return;
        }
        String s = "【蜂后行为】分享"+cashFundDetailBean.getCreatorName()+"的备用金申请单"+getString(R.string.keystartword_fundcash)+cashFundDetailBean.getId()+getString(R.string.keystartword_fundcash)+getString(R.string.keystartword);
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is written through the clipboardManager field set in onCreate; clip is only
        // read back and its value is discarded.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, s));
        if (clip.hasPrimaryClip()) {
            clip.getPrimaryClip().getItemAt(0).getText();
        }
        AlertDialog.Builder msgDialog =
                new AlertDialog.Builder(this);
        msgDialog.setTitle("蜂后行为口令");
        msgDialog.setIcon(R.mipmap.ic_httplogo1);
        msgDialog.setMessage("口令已经复制到剪切板，是否打开微信粘贴分享？");
        msgDialog.setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Launching by explicit component throws ActivityNotFoundException when that app
                // is not installed, and the catch turns this into a toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    LayoutUtil.toast("检查到您手机没有安装微信，请安装后使用该功能");
                }
            }
        });
        msgDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dlg = msgDialog.create();
        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves mList unchanged.
        if (resultCode == RESULT_OK) {
            // A RESULT_OK reply is expected to carry extras holding "id" and "name".
            Bundle bundle = data.getExtras();
            // This local id shadows the record id field and holds the picked user's id.
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                case CHOOSECOLLEGE:
                    CashFundDetailBean.DataBean.AdoptBean adoptBean = new CashFundDetailBean.DataBean.AdoptBean();
                    adoptBean.setUserName(name);
                    adoptBean.setUserId(id);
                    mList.add(adoptBean);
                    initLayout();
                    break;
            }
        }
    }

    /**
     * Empty bodies for callbacks declared by BaseActivity or its interfaces; this screen's
     * requests report through RxHttpUtils observers instead.
     */
    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void onReqSuc(int what) {

    }

    @Override
    public void onReqFail(int what) {

    }

    @Override
    public void sendReq() {

    }
}
