/*
 * Shows one cash-fund request, fetched by the id taken from the intent extra. onCreate binds the
 * views, starts the detail request and prepares the toolbar and an empty adapter. When the detail
 * arrives, getDetail fills the key/value rows, shows or hides the void notice and the action
 * buttons by the server's "1" flags, and builds a status timeline for the adapter. The void and
 * accept buttons each open an input dialog and post its text with the same id. On success they
 * tell the list screen to refresh and close this one.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.reimburse.FundAdoptAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.reimburse.CashFundDetailBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.FullyLinearLayoutManager;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.KeyValueItem;
import cn.cydevex.bbm.util.view.button.SuperButton;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
 备用金
 */
public class CashFundAdoptActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Request id read from the intent. It stays empty when there are no extras and becomes null if
     * the extras lack an "id" entry. The detail, void and accept requests all use it.
     */
    String id = "";
    /**
     * Null until the detail request succeeds. copySuccess does nothing until the detail has
     * loaded.
     */
    CashFundDetailBean.DataBean cashFundDetailBean;
    @BindView(R.id.kvId)
    KeyValueItem kvId;
    @BindView(R.id.kvCount)
    KeyValueItem kvCount;

    @BindView(R.id.kvAccount)
    KeyValueItem kvAccount;
    @BindView(R.id.kvRemark)
    KeyValueItem kvRemark;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.lladoptlistview)
    LinearLayout lladoptlistview;
    @BindView(R.id.tvDrop)
    TextView tvDrop;
    @BindView(R.id.btnDrop)
    SuperButton btnDrop;
    @BindView(R.id.btnAccept)
    SuperButton btnAccept;
    @BindView(R.id.lladoptview)
    LinearLayout lladoptview;
    /**
     * Placeholder that setListData installs as the adapter's empty view when it is given no rows.
     */
    private View notDataView;
    FundAdoptAdapter adapter;
    @BindView(R.id.ivZuofei)
    ImageView ivZuofei;
    /**
     * Obtained in onCreate. copySuccess writes the share phrase through this instance.
     */
    ClipboardManager clipboardManager;
    @BindView(R.id.tvOther)
    TextView tvOther;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_fund_adopt);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
        }
        setWaterMark(tvWaterMark);
        getDetail();
        initToolbar();

        // FLAG_SECURE makes the system block screenshots and screen recording of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Inflated against the RecyclerView's parent only to get matching layout params.
        // attachToRoot false leaves it detached until the adapter takes it as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView tvNodata = notDataView.findViewById(R.id.tvNodata);
        tvNodata.setText("还没有审核信息");
        adapter = new FundAdoptAdapter(this);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        recycleview.setAdapter(adapter);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            item.getText();
        }
    }

    /**
     * The back arrow delegates to onBackPressed. Menu clicks go to onMenuItemClick, which this
     * activity implements through Toolbar.OnMenuItemClickListener.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_kouling);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int code) {

    }

    @Override
    public void onReqFail(int errorType) {

    }

    /**
     * Fetches the detail for id. onError only shows a toast and leaves cashFundDetailBean unset,
     * so the share action stays inert after a failed load.
     */
    void getDetail() {
        RxHttpUtils.createApi(ApiService.class)
                .FundDetail(id)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<CashFundDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CashFundDetailBean bean) {
                        // A non-success code is passed, with the server message, to the base
                        // class's getCodeAnother, and the screen is not filled.
                        if (isSuccessCode(bean.getCode())) {
                            cashFundDetailBean = bean.getData();
                            kvId.setValue(cashFundDetailBean.getId());
                            kvCount.setValue(cashFundDetailBean.getSum());
                            kvAccount.setValue(cashFundDetailBean.getAccount());
                            kvRemark.setValue(cashFundDetailBean.getRemark());
                            // mList is replaced with the server's review list, while the adapter
                            // is given the larger statuslist built below.
                            mList.clear();
                            mList.addAll(bean.getData().getAdopt());
                            // Comparing from the constant side is null-safe. A null or any value
                            // other than "1" counts as voided, which shows the reason text and the
                            // void stamp image.
                            if ("1".equals(cashFundDetailBean.getValid())) {
                                tvDrop.setVisibility(View.GONE);
                                ivZuofei.setVisibility(View.GONE);
                            } else {
                                ivZuofei.setVisibility(View.VISIBLE);
                                tvDrop.setVisibility(View.VISIBLE);
                                tvDrop.setText("作废原因：" + cashFundDetailBean.getDropReason());
                            }
                            // Each action button appears only when its flag is exactly "1". Any
                            // other value, null included, hides it.
                            if ("1".equals(cashFundDetailBean.getDropable())) {
                                btnDrop.setVisibility(View.VISIBLE);
                            } else {
                                btnDrop.setVisibility(View.GONE);
                            }
                            if ("1".equals(cashFundDetailBean.getAdoptable1())) {
                                btnAccept.setVisibility(View.VISIBLE);
                            } else {
                                btnAccept.setVisibility(View.GONE);
                            }
                            "1".equals(cashFundDetailBean.getEditable1());
                            // Status timeline: creation, review steps, payment and voiding
                            List<CashFundDetailBean.DataBean.AdoptBean> statuslist = new ArrayList<>();
                            statuslist.clear();
                            // The first row is synthetic: the creator name with the creation time
                            // plus a suffix, placed ahead of the server's review entries.
                            CashFundDetailBean.DataBean.AdoptBean statusBean1 = new CashFundDetailBean.DataBean.AdoptBean();
                            statusBean1.setUserName(cashFundDetailBean.getCreatorName());
                            statusBean1.setAdoptTime(cashFundDetailBean.getCreateTime() + "创建");
                            statuslist.add(statusBean1);
                            statuslist.addAll(cashFundDetailBean.getAdopt());
                            // The final-review row and the payment row are each added only when
                            // both the name and the time are non-empty, so a half-filled step is
                            // left out.
                            if (!StringUtil.isStringEmpty(cashFundDetailBean.getAdoptorName()) && !StringUtil.isStringEmpty(cashFundDetailBean.getAdoptTime()))
                            {
                                CashFundDetailBean.DataBean.AdoptBean statusBean2 = new CashFundDetailBean.DataBean.AdoptBean();
                                statusBean2.setUserName(cashFundDetailBean.getAdoptorName());
                                statusBean2.setAdoptTime(cashFundDetailBean.getAdoptTime() + "复审");
                                statuslist.add(statusBean2);
                            }
                            if (!StringUtil.isStringEmpty(cashFundDetailBean.getPayorName()) && !StringUtil.isStringEmpty(cashFundDetailBean.getPayTime()))
                            {
                                CashFundDetailBean.DataBean.AdoptBean statusBean2 = new CashFundDetailBean.DataBean.AdoptBean();
                                statusBean2.setUserName(cashFundDetailBean.getPayorName());
                                statusBean2.setAdoptTime(cashFundDetailBean.getPayTime() + "打款");
                                statuslist.add(statusBean2);
                            }
                            // Same test as the earlier valid check, so a request not marked "1"
                            // ends with a void row. Example: valid "0", two review entries, final
                            // review filled and payment empty gives five rows: creation, two
                            // reviews, final review, void.
                            if (!"1".equals(cashFundDetailBean.getValid())) {
                                CashFundDetailBean.DataBean.AdoptBean statusBean2 = new CashFundDetailBean.DataBean.AdoptBean();
                                // Tags the void row with the marker userId "drop" instead of a
                                // user id.
                                statusBean2.setUserId("drop");
                                statusBean2.setUserName(cashFundDetailBean.getDroporName());
                                statusBean2.setAdoptTime(cashFundDetailBean.getDropTime() + "作废");
                                statuslist.add(statusBean2);
                            }
                            // statuslist always holds at least the creation row here, so this call
                            // replaces the adapter data rather than showing the empty view.
                            setListData(statuslist);
                        } else {
                            getCodeAnother(context, bean.getCode(), bean.getMessage());
                        }
                    }
                });

    }

    /**
     * Cleared and refilled on each successful load, so reloading does not duplicate entries.
     */
    ArrayList<CashFundDetailBean.DataBean.AdoptBean> mList = new ArrayList<>();

    /**
     * Treats null and an empty list alike: both install notDataView as the empty view. Otherwise
     * setNewData replaces the adapter's items with ds.
     */
    private void setListData(List ds) {
        int size = ds == null ? 0 : ds.size();
        if (size <= 0) {
            adapter.setEmptyView(notDataView);
        } else {
            adapter.setNewData(ds);
        }
    }

    /**
     * Builds a share phrase from the creator name and the request id, copies it to the clipboard,
     * then asks whether to open another app to paste it.
     */
    void copySuccess() {
        if (cashFundDetailBean == null) {
            return;
        }
        // The id sits between two copies of the keystartword_fundcash resource, followed by the
        // keystartword resource.
        String kouling = "【蜂后行为】分享" + cashFundDetailBean.getCreatorName() + "的备用金申请单" + getString(R.string.keystartword_fundcash) + cashFundDetailBean.getId() + getString(R.string.keystartword_fundcash) + getString(R.string.keystartword);
        ClipboardManager cmManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, kouling));
        if (cmManager.hasPrimaryClip()) {
            ClipData clipData = cmManager.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            item.getText();
        }
        new AlertDialog.Builder(this)
                .setTitle("蜂后行为口令")
                .setIcon(R.mipmap.ic_httplogo1)
                .setMessage("口令已经复制到剪切板，是否打开微信粘贴分享？")
                .setPositiveButton("去微信粘贴", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the other app's launcher activity by explicit component name.
                        // FLAG_ACTIVITY_NEW_TASK puts it in its own task.
                        try {
                            Intent weixin = new Intent(Intent.ACTION_MAIN);
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            weixin.addCategory(Intent.CATEGORY_LAUNCHER);
                            weixin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            weixin.setComponent(cmp);
                            startActivity(weixin);
                        } catch (ActivityNotFoundException e) {
                            // Reached when that component is not installed, because startActivity
                            // then throws ActivityNotFoundException.
                            LayoutUtil.toast("检查到您手机没有安装微信，请安装后使用该功能");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })
                .create()
                .show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the kouling item is handled. Other ids fall through, and the method returns false
        // in every case.
        switch (item.getItemId()) {
            case R.id.kouling:
                copySuccess();
                break;
        }
        // 返回 true 表示处理了点击事件，否则返回 false 。
        return false;
    }

    /**
     * Both buttons share one handler, dispatched by view id. Each button is visible only when
     * getDetail's flags allow its action.
     */
    @OnClick({R.id.btnDrop, R.id.btnAccept})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDrop:
                Drop();
                break;
            case R.id.btnAccept:
                AdoptAccept();
                break;
        }
    }

    /**
     * Asks for a void reason with an empty starting text, then posts the entered text with id to
     * FundDrop.
     */
    void Drop() {
        DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager()
                , "请输入作废原因"
                , ""
                , "输入原因"
                , new IDialogResultListener<String>() {
                    @Override
                    public void onDataResult(String pram) {
                        RxHttpUtils.createApi(ApiService.class)
                                .FundDrop(id, pram)
                                .compose(Transformer.switchSchedulers(null))
                                .subscribe(new CommonObserver<BaseBackBean>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        LayoutUtil.toast(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseBackBean bean) {
                                        // On success the standby list is sent a refresh message
                                        // before finish, so that screen reloads. A non-success
                                        // code keeps this screen open and hands the code and
                                        // message to getCodeAnother.
                                        if (isSuccessCode(bean.getCode())) {
                                            LayoutUtil.toasty(bean.getMessage(), 1);
                                            CashStandByListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                                            finish();
                                        } else {
                                            getCodeAnother(CashFundAdoptActivity.this, bean.getCode(), bean.getMessage());
                                        }
                                    }
                                });
                    }
                }, true);


    }

    /**
     * Opens the same input dialog prefilled with the current remark, so confirming without edits
     * resubmits that remark. The text goes to FundAdopt1 with id.
     */
    void AdoptAccept() {


        DialogFragmentHelper.showInsertDialog(this, getSupportFragmentManager()
                , "编辑TA的备注"
                , kvRemark.getValue()
                , "备注信息无误直接'确定'提交即可"
                , new IDialogResultListener<String>() {
                    @Override
                    public void onDataResult(String pram) {
                        // Handles the result as Drop does: a toast on error, and
                        // refresh-then-finish on a success code.
                        RxHttpUtils.createApi(ApiService.class)
                                .FundAdopt1(id, pram)
                                .compose(Transformer.switchSchedulers(null))
                                .subscribe(new CommonObserver<BaseBackBean>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        LayoutUtil.toast(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseBackBean bean) {
                                        if (isSuccessCode(bean.getCode())) {
                                            LayoutUtil.toasty(bean.getMessage(), 1);
                                            CashStandByListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                                            finish();
                                        } else {
                                            getCodeAnother(CashFundAdoptActivity.this, bean.getCode(), bean.getMessage());
                                        }
                                    }
                                });
                    }
                }, true);

    }


}
