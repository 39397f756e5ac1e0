/*
 * Screen for ending a vehicle use: it reads the car name, use id and optional cabinet number/code
 * from the launching intent, and prefills the user from the logged-in account. It then fetches the
 * current use record, whose first item can override that user, and the list of parking addresses.
 * The user fills in mileage, user and address through dialogs or a colleague picker, and the save
 * menu item sends an end request through MyRequestUtil with this activity as callback. The
 * callbacks post to a static Handler that runs on the UI thread. On a successful answer, the
 * Handler either starts the cabinet-open dialog or tells CarDetailActivity to refresh and then
 * closes.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.CarAddressListBean;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.car.CloseHintActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueListActivity;
import cn.cydevex.bbm.ui.dialog.DialogCallBack;
import cn.cydevex.bbm.ui.dialog.ShowDialog;
import cn.cydevex.bbm.ui.dialog.WaitResetDialog;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

import okhttp3.Call;

public class CarFinishActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Request code for the colleague picker; onActivityResult matches on it.
     */
    public static final int OBJECT = 121;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igKil)
    ItemGroup igKil;
    @BindView(R.id.igUser)
    ItemGroup igUser;
    @BindView(R.id.igAddress)
    ItemGroup igAddress;
    @BindView(R.id.etRemark)
    EditText etRemark;
    String carname = "";
    String id="";
    String userId = "";
    /**
     * Both cabinet fields stay null unless the intent supplies them; the cabinet dialog needs both
     * to be non-empty.
     */
    String cabinetNum = null;
    String cabinetCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_finish);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing key, so any extra the intent lacks becomes
        // null here, replacing the defaults above.
        if (getIntent().getExtras() != null) {
            carname = getIntent().getStringExtra("carname");
            id=getIntent().getStringExtra("id");
            cabinetNum = getIntent().getStringExtra("cabinetNum");
            cabinetCode = getIntent().getStringExtra("cabinetCode");
        }
        // Default user is the logged-in one; getCurrentUseData may replace it once its answer
        // arrives.
        igUser.setText(UserInfoKeeper.getCurrentUser().getData().getName());
        userId = UserInfoKeeper.getCurrentUser().getData().getId();
        // The two fetches report through RxHttp observers rather than the Handler, so starting
        // them before initHandler is fine. Only the save request depends on the Handler.
        getCurrentUseData();
        getCartAddressList();
        initToolbar();
        initHandler();
    }

    private void initToolbar() {
        // With no "carname" extra the title is just the prefix, because carname defaults to an
        // empty string.
        toolbar.setTitle("结束使用" + carname);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.userinfo_menu);// 设置右上角的填充菜单
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Menu clicks, including the save item, go to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);

    }

      /**
       * Requests page 0 of the use list with Constant.PAGESIZE rows, empty filters, this use's id
       * and "1". If the response holds at least one item, the first item's user replaces the
       * prefilled name and userId.
       */
      void getCurrentUseData(){
          RxHttpUtils
                  .createApi(ApiService.class)
                  .CarUseList(0,Constant.PAGESIZE,"","",id,"1")
                  .compose(Transformer.switchSchedulers(httpDialog))
                  .subscribe(new CommonObserver<CarUseListBean>() {
                      @Override
                      protected void onError(String error) {
                          LayoutUtil.toast(error);
                      }

                      @Override
                      protected void onSuccess(CarUseListBean bean) {
                          if (isSuccessCode(bean.getCode())) {
                              if (bean != null && bean.getData().getItems()!=null) {
                                   // An empty item list leaves the logged-in user in place.
                                   if (bean.getData().getItems().size()>0){
                                       igUser.setText( bean.getData().getItems().get(0).getUser().getName());
                                       userId= bean.getData().getItems().get(0).getUser().getId();
                                   }
                              }
                          } else {
                              getCodeAnother(CarFinishActivity.this);
                          }
                      }
                  });
      }

    //发送消息
    public static void sendHandlerMessage(int msgType, Object obj) {
        // Messages sent before initHandler runs, or after onDestroy has cleared the field, are
        // dropped without notice.
        if (handler == null)
            return;
        // obtainMessage takes a pooled Message with what set to msgType and obj set to obj.
        Message msg = handler.obtainMessage(msgType, obj);
        handler.sendMessage(msg);
    }

    /**
     * Static so the static sendHandlerMessage can reach the live screen. Only the most recently
     * created instance's Handler is reachable.
     */
    private static Handler handler = null;

    /**
     * The handler created by this instance, so onDestroy clears the static one only if it is ours.
     */
    private Handler ownHandler = null;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created with the no-argument constructor during onCreate, so it is bound to the main
        // looper. handleMessage therefore runs on the UI thread and can touch views.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what is either the code passed through onReqSuc, such as CARFINISHAPPLY, or one
                // of the MSG_ constants used by the request callbacks below.
                switch (msg.what) {

                    // end-of-use request answered
                    case Constant.HTTP_TYPE.CARFINISHAPPLY:

                        // Closes the progress dialog that MSG_SEND_REQUEST opened.
                        dismissProgressDialog();
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            // The cabinet flow needs both values to be non-null and non-empty. For
                            // example, if only cabinetNum is set, the else branch runs: the detail
                            // screen is refreshed and this screen closes.
                            if (cabinetCode != null && !cabinetCode.isEmpty()
                                    && cabinetNum != null &&!cabinetNum.isEmpty()){
                                doAfterOpen();
                            }else {
                                // Posts to CarDetailActivity's static handler before finishing, so
                                // that screen reloads its data.
                                CarDetailActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                                finish();
                            }

                        } else {
                            getCodeAnother(CarFinishActivity.this);

                        }
                        break;

                    case MSG_SEND_REQUEST:
                        // The dialog is not shown while the activity is finishing, because it
                        // would attach to a closing window.
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // The int code arrives in msg.obj, but the toast text is read from
                        // DataHandle.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // The connected flag keeps the toast from repeating; only the first
                        // connect message after a disconnect shows it.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // A disconnect only clears the flag and shows nothing.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The returned value is written back to the static field, which decides whether later
        // sendHandlerMessage calls still reach a Handler.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // The three texts are sent as they are, with no check here, so empty fields go out
                // as empty strings.
                String Kilstr = igKil.getText().toString();
                String addressstr = igAddress.getText().toString();
                String remarkstr = etRemark.getText().toString();
                // Passing this as the callback makes the request report back through sendReq,
                // onReqSuc, onReqFail and onFailure below.
                MyRequestUtil.getIns().CarEndApply(id, userId, Kilstr, addressstr, remarkstr, this);

            default:
                break;
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }

    @Override
    public void onReqSuc(int msg) {
        // The request's own code becomes msg.what, which is how the CARFINISHAPPLY case is
        // reached.
        sendHandlerMessage(msg, null);
    }

    @Override
    public void onReqFail(int msg) {
        // The failure code rides along as msg.obj under the MSG_REQ_FAIL type.
        sendHandlerMessage(MSG_REQ_FAIL, msg);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A failed OkHttp call is reported as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @OnClick({R.id.igUser, R.id.igAddress, R.id.igKil})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.igKil:
                final ReplyDialog replyDialog = new ReplyDialog(this);
                // The dialog opens with the current mileage text. Its input type allows digits, a
                // decimal point and a sign, and the value is copied back only when the commit
                // button is pressed.
                replyDialog.setText(igKil.getText().toString())
                        .setHintText("请输入里程数")
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                                | InputType.TYPE_NUMBER_FLAG_SIGNED)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyDialog.dismiss();
                                igKil.setText(replyDialog.getContent());
                            }
                        }).show();
                break;

            case R.id.igUser:
                intent = new Intent(this, ColleagueListActivity.class);
                // The chosen colleague comes back through onActivityResult under OBJECT, as "id"
                // and "name" extras.
                intent.putExtra("forSel", true);
                startActivityForResult(intent, OBJECT);
                break;

            case R.id.igAddress:
                showAddressDialog();
                break;
        }
    }

    /**
     * The list is stored only when the code is a success and data is non-null. Otherwise the field
     * keeps its old value, which stays null if no earlier load succeeded, so the next address tap
     * fetches again.
     */
    void getCartAddressList(){
        RxHttpUtils.createApi(ApiService.class)
                .CarAddressList()
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarAddressListBean>() {
                    @Override
                    protected void onError(String error) {
                        LayoutUtil.toast(error);
                    }

                    @Override
                    protected void onSuccess(CarAddressListBean carAddressListBean) {
                        if (isSuccessCode(carAddressListBean.getCode())) {

                            if (carAddressListBean != null && carAddressListBean.getData() !=null){
                                CarFinishActivity.this.carAddressListBean=carAddressListBean;
                            }
                        } else {
                            getCodeAnother(CarFinishActivity.this);

                        }

                    }
                });
    }

    CarAddressListBean carAddressListBean;
    //创建对话框显示list中的数据
    private void showAddressDialog() {
        // If the list is not loaded yet, a fetch starts and no dialog appears; the user has to tap
        // again after it arrives.
        if (carAddressListBean == null || carAddressListBean.getData().getItems()==null) {
            getCartAddressList();
            LogUtil.i("==CarAddressList=null=");
            return;
        }
        // The addresses are copied in list order, so the dialog's index `which` points back to the
        // same item.
        final String[] items = new String[carAddressListBean.getData().getItems().size()];
        for (int i = 0; i < carAddressListBean.getData().getItems().size(); i++) {
            items[i] = carAddressListBean.getData().getItems().get(i).getAddress();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择停放地址");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the address text is kept, and it is what onMenuItemClick sends.
                igAddress.setText(items[which]);
            }
        });
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bundle bundle = null;
        String id, name;
        LogUtil.i("=requestCode=" + requestCode);
        // A cancelled picker leaves the current user unchanged.
        if (resultCode == RESULT_OK) {
            bundle = data.getExtras();

            id = bundle.getString("id");
            name = bundle.getString("name");

            // Other request codes are ignored.
            switch (requestCode) {
                case OBJECT:

                    igUser.setText(name);
                    userId = id;
                    break;
            }
        }
    }

    /**
     * Shows cabinetNum and asks whether the cabinet opened. "已打开" opens CloseHintActivity with the
     * number and then finishes. "未打开" opens a WaitResetDialog for cabinetCode and finishes once
     * its callback fires. Neither path posts the refresh message to CarDetailActivity.
     */
    private void doAfterOpen() {
        ShowDialog showDialog = new ShowDialog(this, false) ;
        showDialog.customs("提示", "已打开", "未打开",R.layout.custom_cabinet_dialog,
                new DialogCallBack.CustomTwoBtn() {
                    @Override
                    public void bindView(ShowDialog dialog, View v) {
                        TextView cabinet = v.findViewById(R.id.tv_cabinet) ;
                        cabinet.setText(cabinetNum);
                    }

                    @Override
                    public void clickTrue(ShowDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(CarFinishActivity.this, CloseHintActivity.class);
                        intent.putExtra("num", cabinetNum);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void clickFalse(ShowDialog dialog, View view) {
                        dialog.dismiss();
                        WaitResetDialog resetDialog = new WaitResetDialog(CarFinishActivity.this,
                                cabinetCode, waitDialog -> {
                            waitDialog.dismiss();
                            finish();
                        });
                        resetDialog.show();
                    }
                }).show();
    }
}
