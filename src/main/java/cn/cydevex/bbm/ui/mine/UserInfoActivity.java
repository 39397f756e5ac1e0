/*
 * Shows and edits the signed-in user's profile, with a new avatar sent through pick, compress,
 * upload and save. onCreate builds the shared handler before requesting the profile, because
 * request callbacks arrive through sendHandlerMessage, which drops messages while the handler is
 * null. Each request result lands in handleMessage by message code: the profile read fills the
 * views, an avatar upload stores the returned path in newhead and submits the update, and a
 * successful update refreshes the cached user and MineFragment, then closes the screen. Tapping
 * the avatar opens a camera/album chooser, then onActivityResult, then compassimage, then
 * UploadFile.
 */
package cn.cydevex.bbm.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.UploadFileBean;
import cn.cydevex.bbm.bean.UserInfoBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.fragment.MineFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.mlibrary.util.CircleImageView;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * 请求相册
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * 请求预览
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.toolbar_userinfo)
    Toolbar toolbarUserinfo;
    @BindView(R.id.userhead_img_userinfo)
    CircleImageView userheadImgUserinfo;
    @BindView(R.id.user_name_userinfo)
    TextInputEditText userNameUserinfo;
    @BindView(R.id.user_mobile)
    TextInputEditText userMobile;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.igTel)
    ItemGroup igTel;
    @BindView(R.id.igDep)
    ItemGroup igDep;
    @BindView(R.id.igLevel)
    ItemGroup igLevel;
    @BindView(R.id.igJoin)
    ItemGroup igJoin;
    @BindView(R.id.igCom)
    ItemGroup igCom;
    /**
     * Set in onCreate and used as the Glide context in the handler and in onActivityResult.
     */
    private Context context;
    /**
     * Static so that the static sendHandlerMessage can reach the live instance; onDestroy hands it
     * to release together with ownHandler.
     */
    private static Handler handler;
    /**
     * Avatar path returned by the upload; starts empty, so a save from the menu before any upload
     * submits an empty avatar value.
     */
    private String newhead = "";
    /**
     * The handler built by this instance.
     */
    private Handler ownHandler;

    @Override
    protected void onDestroy() {
        // The shared static handler and this instance's own handler both go to release, and its
        // result replaces the static field before the base class tears down.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        context = this;
        // Must run before the profile request below, otherwise its result messages would be
        // dropped by sendHandlerMessage.
        initHandler();
        MyRequestUtil.getIns().UserInfo(this);
        initToolbar();
    }

    private void initToolbar() {
        toolbarUserinfo.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbarUserinfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarUserinfo.inflateMenu(R.menu.userinfo_menu);
        //点击事件（可选）
        toolbarUserinfo.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the save item is handled; it submits whatever is in the two input fields together
        // with newhead, and the reply arrives as UPDATEUSERINFOREAD.
        switch (menuItem.getItemId()) {
            case R.id.save:
                String name = userNameUserinfo.getText().toString();
                String mobile = userMobile.getText().toString();
                MyRequestUtil.getIns().UpdateUserInfo(name, mobile, newhead, this);
                break;
        }
        // Returns false for every item, including save.
        return false;

    }

    /**
     * Entry point for request callbacks on any thread; posts the code and payload to the shared
     * handler, or does nothing when no handler exists.
     */
    public static void sendHandlerMessage(int message, Object obj) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage(message, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //==========================网络请求===============================
                    case MSG_SEND_REQUEST:
                        // The progress dialog is skipped once the activity is finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // The failure text comes from DataHandle rather than from the message's
                        // obj, which holds the failed request code.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // 网络状态标记为断开时恢复并提示
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // 标记网络已断开
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    case Constant.HTTP_TYPE.USERINFOREAD:
                        // 读取用户信息
                        userInfoBean = DataHandle.getIns().getUserInfoBean().getData();
                        LogUtil.i("=Constant==USERINFOREAD=" + userInfoBean);
                        if (BaseActivity.isSuccessCodeNomal()) {
                            Glide.with(UserInfoActivity.this.context).load(userInfoBean.getPhotoAbs())
                                    .error(R.mipmap.headimg).into(userheadImgUserinfo);
                            tvName.setText(userInfoBean.getName());
                            igTel.setText(userInfoBean.getMobile());
                            // Department and last group are joined with a dash; the level line is
                            // name, dash, value and 分, so a value of 80 shows as "…-80分".
                            igDep.setText(userInfoBean.getDepartment().getName() + "-" + userInfoBean.getLastGroup().getName());
                            igLevel.setText(userInfoBean.getUserLevel().getName() + "-" + userInfoBean.getUserLevel().getValue() + "分");
                            igJoin.setText(userInfoBean.getEntryDate());
                            igCom.setText(userInfoBean.getEnterprise().getName());
                            userNameUserinfo.setText(userInfoBean.getName());
                            userMobile.setText(userInfoBean.getMobile());
                        } else {
                            getCodeAnother(UserInfoActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    case Constant.HTTP_TYPE.UPDATEUSERINFOREAD:
                        // 更新用户信息
                        UserInfoBean updateInfo = DataHandle.getIns().getUserInfoBean();
                        if (BaseActivity.isSuccessCodeNomal()) {
                            // The cached user is changed only when the reply carries an absolute
                            // photo path; name and mobile come from the input fields, not from the
                            // reply.
                            if (updateInfo != null && updateInfo.getData() != null && updateInfo.getData().getPhotoAbs() != null) {
                                UserInfoKeeper.getCurrentUser().getData().setName(userNameUserinfo.getText().toString());
                                UserInfoKeeper.getCurrentUser().getData().setMobile(userMobile.getText().toString());
                                UserInfoKeeper.getCurrentUser().getData().setPhotoAbs(updateInfo.getData().getPhotoAbs());
                                UserInfoKeeper.getCurrentUser().getData().setPhotoRel(updateInfo.getData().getPhotoRel());
                                MineFragment.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            }
                            // On success the screen closes whether or not the cache was updated.
                            finish();
                        } else {
                            getCodeAnother(UserInfoActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    case Constant.HTTP_TYPE.UPLOADIMG:
                        // 上传头像
                        UploadFileBean uploadFileBean = DataHandle.getIns().getUploadFileBean();
                        if (BaseActivity.isSuccessCodeNomal()) {
                            dismissProgressDialog();
                            // An upload reply without an item list returns early, which also skips
                            // super.handleMessage.
                            if (uploadFileBean.getData().getItems() == null) {
                                LayoutUtil.toast("图片返回失败");
                                return;
                            }
                            LayoutUtil.toasty("头像上传成功", 1);
                            if (uploadFileBean.getData().getItems().size() > 0) {
                                // Only the first returned item is used; it becomes newhead and a
                                // profile update is sent straight away, so an avatar change is
                                // saved without pressing save.
                                newhead = uploadFileBean.getData().getItems().get(0);
                                String name = userNameUserinfo.getText().toString();
                                String mobile = userMobile.getText().toString();
                                MyRequestUtil.getIns().UpdateUserInfo(name, mobile, newhead, UserInfoActivity.this);
                            } else {
                                LayoutUtil.toast("上传失败了");
                            }
                        } else {
                            getCodeAnother(UserInfoActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onReqSuc(int what) {
        // Request successes are routed by their own code, matching the HTTP_TYPE cases in the
        // handler.
        sendHandlerMessage(what, null);
    }

    @Override
    public void onReqFail(int what) {
        // A failure is sent as MSG_REQ_FAIL with the failing request code carried as obj.
        sendHandlerMessage(MSG_REQ_FAIL, what);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    UserInfoBean.DataBean userInfoBean;

    @OnClick(R.id.userhead_img_userinfo)
    public void onViewClicked() {
        selectPic();
    }

    /*调用系统相册-选择图片*/
    //调用拍照和相册
    void selectPic() {
        String[] items = {"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
        //添加标题
        builder.setTitle("请选择获取方式");
        //添加列表
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both choices turn on cropping and single selection before opening the same
                // picker with REQUEST_CODE_SELECT; the camera choice differs only by the "TAKE"
                // extra set to true.
                switch (which) {
                    case 0:
                        ImagePicker.getInstance().setCrop(true);
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent cameraIntent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                        cameraIntent.putExtra("TAKE", true);
                        startActivityForResult(cameraIntent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        ImagePicker.getInstance().setCrop(true);
                        ImagePicker.getInstance().setMultiMode(false);

                        Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                }
            }
        });
        //显示对话框
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Picked images arrive with RESULT_CODE_ITEMS and EXTRA_RESULT_ITEMS.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only a picker result for REQUEST_CODE_SELECT with data is handled.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // The first picked image is shown at once as a local preview, before
                    // compression and upload finish.
                    Glide.with(context).load(Uri.fromFile(new File(images.get(0).path))).into(userheadImgUserinfo);
                    List<String> path = new ArrayList<>();
                    path.add(images.get(0).path);
                    // The dialog opened here is dismissed in compassimage's error path or by the
                    // upload result in the handler.
                    showProgressDialog();
                    compassimage(path);
                }
            }
        }
    }

    //鲁班压缩图片
    public void compassimage(final List<String> imglist) {
        // Collects compressed files; Luban reports each file separately through onSuccess.
        final List<File> uploadfile = new ArrayList<>();
        Luban.with(this).load(imglist)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，全部压缩完成后上传
                        uploadfile.add(file);
                        // Uploads once, when every input has produced a compressed file; with the
                        // single path from onActivityResult that is the first success.
                        if (imglist.size() == uploadfile.size()) {
                            MyRequestUtil.getIns().UploadFile(uploadfile, UserInfoActivity.this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dismissProgressDialog();
                        LayoutUtil.toast("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    private String getPath() {
        // Compressed files go to a bbm/image folder under external storage; the same path is
        // returned whether mkdirs created it or it already existed.
        String path = Environment.getExternalStorageDirectory() + "/bbm/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    public static final int IMAGE_ITEM_ADD = -1;
    ArrayList<ImageItem> images = null;
}
