/*
 * Shows one worker's profile for an id. onCreateView binds the views, creates the message handler
 * and requests UserDetail. setData passes the result to the host activity through the static
 * WorkInfoIne listener, then fills read-only fields and tints icons by gender. setData also stores
 * dataBean, Mobile and shortMobile, which the click handler reads for dialing, SMS, clipboard
 * copies, the photo viewer and a quick-second-tap ID number toast. Before a successful load these
 * hold null or empty strings. Status callbacks reach the UI through the same static-handler
 * pattern as the daily list.
 */
package cn.cydevex.bbm.fragment.worker;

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
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseFragment;
import cn.cydevex.bbm.bean.UserDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.WebViewImageLook.PhotoBrowserActivity;
import cn.cydevex.mlibrary.util.CircleImageView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.bumptech.glide.Glide;

import okhttp3.Call;

public class WorkerInfoFragment extends BaseFragment {
    @BindView(R.id.tiYears)
    TextInputLayout tiYears;
    @BindView(R.id.tiAddress)
    TextInputLayout tiAddress;
    @BindView(R.id.tiBirth)
    TextInputLayout tiBirth;
    @BindView(R.id.tiId)
    TextInputLayout tiId;
    @BindView(R.id.tvWaterMark)
    TextView tvWaterMark;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.user_mobile)
    TextInputEditText userMobile;
    @BindView(R.id.user_tel)
    TextInputEditText userTel;
    @BindView(R.id.user_id)
    TextInputEditText userId;
    @BindView(R.id.user_address)
    TextInputEditText userAddress;
    @BindView(R.id.user_birthday)
    TextInputEditText userBirthday;
    @BindView(R.id.user_remark)
    TextInputEditText userRemark;
    @BindView(R.id.user_years)
    TextInputEditText userYears;

    @BindView(R.id.user_level)
    TextInputEditText user_level;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.tvCom)
    TextView tvCom;
    Unbinder unbinder;

    /**
     * Null until a successful load. The ivHead and tv_depart clicks check it before reading from
     * it.
     */
    UserDetailBean.DataBean dataBean;
    /**
     * Static, so it outlives the fragment instance. It is set from getInstance's context and
     * cleared in onDestroy only under the conditions checked there.
     */
    public static WorkInfoIne listener;

    /**
     * The context must implement WorkInfoIne, or the cast throws ClassCastException. id is stored
     * in the field, not in arguments, so an instance the system recreates with the no-arg
     * constructor starts with id "".
     */
    public static WorkerInfoFragment getInstance(String id, Context context) {
        WorkerInfoFragment fragment = new WorkerInfoFragment();
        listener = (WorkInfoIne) context;
        fragment.id = id;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_worker_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        initHandler();
        initData();
        return view;
    }

    private void initData() {
        setWaterMark(tvWaterMark);
        RxHttpUtils.createApi(ApiService.class).UserDetail(id)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<UserDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(UserDetailBean response) {
                        setData(response);
                    }
                });
    }

    /**
     * Failures take two paths. Any exception from the outer block, such as a null dataset, calls
     * getCodeAnother, and null data does nothing. Exceptions while filling fields are only logged,
     * so later fields stay unset. Example: a null department makes getDepartment().getName()
     * throw, so tvCom, the phone fields, Mobile and the gender tint are all skipped.
     */
    void setData(UserDetailBean dataset) {
        try {
            if (!isSuccessCode(dataset.getCode())) {
                getCodeAnother(getContext());
            } else if (dataset.getData() != null) {
                // The listener is notified before any field is filled, so the host receives the
                // data even when filling later throws.
                listener.UserDetail(dataset.getData());
                try {
                    dataBean = dataset.getData();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getContext()).load(dataBean.getPhotoAbs()).error(R.mipmap.headimg).into(ivHead);
                        }
                    }).run();

                    userYears.setText(dataBean.getEntryDate() + "入职");
                    tvName.setText(dataBean.getName());
                    tvDepart.setText(dataBean.getDepartment().getName());
                    tvCom.setText(dataBean.getEnterprise().getName());
                    userMobile.setText(dataBean.getMobile());
                    userTel.setText(dataBean.getShortn());
                    userId.setText(dataBean.getIdcard());
                    // Both rows are always hidden even though their texts are set. The ID number
                    // appears only through the quick second tap on tv_depart.
                    tiId.setVisibility(View.GONE);
                    tiBirth.setVisibility(View.GONE);
                    userAddress.setText(dataBean.getAddress());
                    // The address row is shown only when the address is not empty.
                    tiAddress.setVisibility(StringUtil.isStringEmpty(dataBean.getAddress()) ? View.GONE : View.VISIBLE);
                    userBirthday.setText(dataBean.getBirthday());
                    userRemark.setText(dataBean.getRemark());

                    // An empty remark hides the edit text itself, not a surrounding
                    // TextInputLayout.
                    if (StringUtil.isStringEmpty(dataBean.getRemark())) {
                        userRemark.setVisibility(View.GONE);
                    }
                    // The level is shown as name and value joined by a hyphen.
                    user_level.setText(dataBean.getUserLevel().getName() + "-" + dataBean.getUserLevel().getValue());
                    // Making the fields unfocusable turns them into display-only text, while taps
                    // on user_mobile and user_tel still reach onViewClicked for copying.
                    userMobile.setFocusable(false);
                    userTel.setFocusable(false);
                    userId.setFocusable(false);
                    userAddress.setFocusable(false);
                    userBirthday.setFocusable(false);
                    userRemark.setFocusable(false);
                    // These are kept for the call, SMS and copy handlers; both stay "" until this
                    // line runs.
                    Mobile = dataBean.getMobile();
                    shortMobile = dataBean.getShortn();
                    // Only "m" and "f" change the tint. Any other value keeps the colors set by
                    // the layout.
                    if ("m".equals(dataBean.getGender())) {
                        ivHead.setBorderColor(getColorResouce(R.color.txt_link_blue));
                        ivCall.setColorFilter(getColorResouce(R.color.txt_link_blue));
                        ivMsg.setColorFilter(getColorResouce(R.color.txt_link_blue));
                    } else if ("f".equals(dataBean.getGender())) {
                        ivHead.setBorderColor(getColorResouce(R.color.pink));
                        ivCall.setColorFilter(getColorResouce(R.color.pink));
                        ivMsg.setColorFilter(getColorResouce(R.color.pink));
                    }
                } catch (Exception e) {
                    LogUtil.i("==Constant.HTTP_TYPE.USERDETAIL=e=" + e);
                }
            }
        } catch (Exception e) {
            getCodeAnother(getContext());
        }
    }

    /**
     * Static, so only the most recently created handler receives messages. Posts are dropped until
     * initHandler runs, and again once that instance's onDestroyView has cleared it.
     */
    private static Handler handler;
    /**
     * Kept alongside the static field so onDestroyView can pass this instance's handler to
     * BaseActivity.release.
     */
    private Handler ownHandler;

    /**
     * When no handler is registered, the message is silently dropped.
     */
    public static void sendHandlerMessage(int type, Object object) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(type, object);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.MSG_SEND_REQUEST:                                        //发送请求
                        showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_FAIL:                                       //请求失败
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT:                                    //请求超时
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // The flag lives in the shared DataHandle instance, so a warning shown by
                    // another screen also suppresses this toast until a 14 message clears it.
                    case 13:                                        //网络不可用
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);                                   //已提示网络质量较差
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case 14:                                  //网络可用
                        if (DataHandle.getIns().isNetworkConnect())
                            DataHandle.getIns().setNetworkConnect(false);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
                // Every message except MSG_SEND_REQUEST closes the progress dialog, unknown types
                // included.
                if (msg.what != Constant.VIEW_REFRESH.MSG_SEND_REQUEST) {
                    dismissProgressDialog();
                }
            }
        };
    }

    @Override
    public void onReqSuc(int type) {
        sendHandlerMessage(type, null);
    }

    @Override
    public void onReqFail(int type) {
        // The original type is sent as obj. The handler ignores it and shows DataHandle's stored
        // message.
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_FAIL, type);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT, null);
    }


    public interface WorkInfoIne {
        void UserDetail(UserDetailBean.DataBean userDetail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This runs after unbind, so the static handler no longer leads to this fragment's
        // destroyed views.
        handler = BaseActivity.release(handler, ownHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared only if it still points at this activity and that activity is
        // finishing or changing configuration. A listener installed by a later getInstance with
        // another context is left alone.
        if (getActivity() != null && listener == getActivity()
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            listener = null;
        }
    }

    @OnClick({R.id.tv_depart, R.id.ivCall, R.id.ivMsg, R.id.user_tel, R.id.ivHead, R.id.user_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_depart:
                // 两次点击间隔小于 waitTime 时显示身份证号
                long currentTime = System.currentTimeMillis();
                if ((currentTime - touchTime) >= waitTime) {
                    touchTime = currentTime;
                } else if (dataBean != null) {
                    LayoutUtil.toast(dataBean.getIdcard());
                }
                break;
            case R.id.ivCall:
                // With no mobile number recorded, a toast replaces the dialog. The dialog still
                // offers the short number alongside it.
                if (StringUtil.isStringEmpty(Mobile)) {
                    LayoutUtil.toast("手机号码未记录");
                    return;
                }
                showCallDialog(Mobile, shortMobile, "手机");
                break;
            case R.id.ivMsg:
                Uri uri = Uri.parse("smsto:" + Mobile);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(it);
                break;
            case R.id.user_mobile:
                if (StringUtil.isStringEmpty(Mobile)) {
                    return;
                }

                // The copy is skipped entirely when the number is empty, so the clipboard keeps
                // its old content.
                ClipboardManager manager = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", Mobile);
                manager.setPrimaryClip(clipData);
                LayoutUtil.toasty("号码已经复制到剪切板", 1);
                break;
            case R.id.user_tel:
                if (StringUtil.isStringEmpty(shortMobile)) {
                    return;
                }

                ClipboardManager manager2 = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData2 = ClipData.newPlainText("Label", shortMobile);
                manager2.setPrimaryClip(clipData2);
                LayoutUtil.toasty("号码已经复制到剪切板", 1);
                break;
            case R.id.ivHead:
                if (dataBean == null) {
                    return;
                }
                // The viewer always receives a one-element array whose current image is the
                // profile photo URL.
                String[] imageUrls = {dataBean.getPhotoAbs()};
                String curImageUrl = imageUrls[0];
                if (imageUrls.length < 0) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("imageUrls", imageUrls);
                intent.putExtra("curImageUrl", curImageUrl);
                intent.setClass(getContext(), PhotoBrowserActivity.class);
                // The viewer is started through the context rather than the fragment, and the
                // Intent is kept in the intent field.
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * The quick-tap window, in milliseconds, used by the tv_depart handler.
     */
    long waitTime = 2000;
    long touchTime = 0;

    /**
     * id is the request key from getInstance. Mobile and shortMobile stay "" until setData fills
     * them.
     */
    String id = "", Mobile = "", shortMobile = "";
    Intent intent;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("=WorkerInfoFragment=isVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (dataBean == null) {
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void showCallDialog(final String number, final String shortMobile, String type) {
        // Item 0 is the short number and item 1 the long number. An empty number is labelled as
        // such but stays selectable.
        String[] items = {"呼叫短号:" + (StringUtil.isStringEmpty(shortMobile) ? "空" : shortMobile), "呼叫长号:" + (StringUtil.isStringEmpty(number) ? "空" : number)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择操作:");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // CALL_PHONE is checked against the application context at the moment an item is
                // picked. Without it, only a toast appears and no dialer opens.
                if (ActivityCompat.checkSelfPermission(AppApplication.getIns().getBaseContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    LayoutUtil.toast("电话权限未允许");
                    return;
                }
                // which is the index into items, so 0 dials shortMobile and 1 dials number.
                // ACTION_DIAL opens the dialer prefilled rather than placing the call.
                switch (which) {
                    case 0:
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shortMobile));//设置电话号码
                        startActivity(intent);
                        // 跳转到拨号界面，同时传递电话号码
                        break;
                    case 1:
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));//设置电话号码
                        startActivity(intent);
                        // 跳转到拨号界面，同时传递电话号码
                        break;

                }
            }
        });
        builder.show();
    }
}
