/*
 * Collects a new accident record (the chosen car, an event date, a free-text description and up to
 * eight photos) and submits it to the server. Pressing Save reads the form. With photos, each one
 * is compressed by Luban, the compressed files are uploaded, and the UPLOADIMG handler case joins
 * the returned items into one string and calls CarAccCreate. Without photos, CarAccCreate is
 * called at once with an empty photo string. Network callbacks post codes to the static handler,
 * so every UI change runs on the main thread. A CARACCCREATE success asks AccidentListActivity to
 * refresh and then closes this screen.
 */
package cn.cydevex.bbm.ui.vehicle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.ImagePickerAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.UploadFileBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.view.SetGroup;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AccCreateActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Request codes for a car-selection result; onActivityResult treats both the same way, taking
     * the returned id and name, but only GETCAR is started in this class.
     */
    public static final int OBJECT = 121;
    public static final int GETCAR = 131;


    /**
     * Position that onItemClick treats as the add-photo tile rather than an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 第一次请求
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * 第二次请求
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.sgObj)
    SetGroup sgObj;
    @BindView(R.id.sgTime)
    SetGroup sgTime;

    @BindView(R.id.gvImage)
    RecyclerView recyclerView;
    @BindView(R.id.ll_imgs)
    LinearLayout llImgs;
    private ImagePickerAdapter adapter;
    /**
     * The same list object is given to the adapter and passed back through setImages; it sets the
     * remaining picker limit and supplies the paths that Save compresses.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    /**
     * Caps the photo count; the picker limit is this minus the photos already chosen, so with 3
     * chosen the picker allows 5 more.
     */
    private int maxImgCount = 8;


    /**
     * Car id sent as the first argument of CarAccCreate; it comes from the "id" extra or a
     * car-picker result and stays empty if neither is given.
     */
    String objid = "";
    /**
     * Set from sgTime's title only when Save is pressed, and read again by the UPLOADIMG case once
     * the upload finishes.
     */
    String date = "";

    /**
     * Last image list returned by the picker or the preview screen.
     */
    ArrayList<ImageItem> images = null;
    //消息
    private static Handler handler;
    /**
     * This instance's own handler, passed with the static one to release in onDestroy.
     */
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_create);
        ButterKnife.bind(this);
        // Extras are read only when present; otherwise objid stays empty and the car row keeps its
        // default title.
        if (getIntent().getExtras() != null) {
            objid = getIntent().getStringExtra("id");
            sgObj.setRightTitle(getIntent().getStringExtra("carname"));
        }

        initToolbar();
        initHandler();
        initWidget();
        initView();
    }

    private void initView() {
        // Shows the current date as the default; this title is what Save submits unless the date
        // dialog replaces it.
        sgTime.setRightTitle(StringUtil.getNowDate().toString());
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posts onto whatever handler the static field holds at call time, and returns silently when
     * none is registered.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak") private void initHandler() {

        // One handler is stored twice: the static reference serves callers of sendHandlerMessage,
        // and the instance reference lets onDestroy identify this activity's handler.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.HTTP_TYPE.UPLOADIMG:
                        // 图片返回成功
                        UploadFileBean uploadFileBean = DataHandle.getIns().getUploadFileBean();
                        if (isSuccessCodeNomal()) {
                            dismissProgressDialog();
                            if (uploadFileBean.getData().getItems() == null) {
                                LayoutUtil.toast("图片返回失败");
                                return;
                            }
                            if (uploadFileBean.getData().getItems().size() > 0) {
                                List<String> beanlist = uploadFileBean.getData().getItems();
                                // Arrays.toString yields "[a, b]", and cutting the first and last
                                // characters leaves "a, b". For example, items x.jpg and y.jpg
                                // become "x.jpg, y.jpg" for the photo argument.
                                String str[] = new String[beanlist.size()];
                                String objStr = Arrays.toString(beanlist.toArray(str));
                                objStr = objStr.substring(1, objStr.length() - 1);
                                // Uses the date captured at Save and the description text as it is
                                // at this moment.
                                MyRequestUtil.getIns().CarAccCreate(objid, date, etContent.getText().toString(), objStr, AccCreateActivity.this);
                            } else {
                                LayoutUtil.toast("上传失败了");
                            }
                        } else {
                            getCodeAnother(AccCreateActivity.this);
                        }
                        // Dismisses again so that the failure branch also closes the progress
                        // dialog.
                        dismissProgressDialog();
                        break;
                    case MSG_SEND_REQUEST:
                        // The dialog is shown only while the activity is not finishing.
                        if (!AccCreateActivity.this.isFinishing()) AccCreateActivity.this.showProgressDialog(AccCreateActivity.this.getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // Record created: show the server message, post a refresh to the accident
                    // list's handler, and close this screen.
                    case Constant.HTTP_TYPE.CARACCCREATE:

                        if (BaseActivity.isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            AccidentListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            AccCreateActivity.this.finish();
                        } else {
                            getCodeAnother(AccCreateActivity.this);
                        }
                        break;
                    // onReqFail carries the event code in obj, but this case ignores it and shows
                    // the message stored in DataHandle.
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // Only a change from disconnected to connected sets the flag and shows a
                    // toast; repeated connect messages do nothing.
                    case MSG_NETWORK_CONNECT:
                        // 网络连接
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;

                    // A disconnect only clears the flag and shows no toast.
                    case MSG_NETWORK_DISCONNECT:
                        // 网络断开
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     *
     * 功能模块接口：回送数据的处理接口
     *
     * @param    event        数据成功事件
     *
     */

    @Override
    public void onReqSuc(int event) {

        // The success event code itself becomes msg.what, so UPLOADIMG or CARACCCREATE selects the
        // matching handler case.
        AccCreateActivity.sendHandlerMessage(event, null);
    }

    /**
     *
     * 功能模块接口：回送数据的处理接口
     *
     * @param    event        数据失败事件
     *
     */

    @Override
    public void onReqFail(int event) {

        // Every failure maps to MSG_REQ_FAIL, with the original event code attached as obj.
        sendHandlerMessage(AccCreateActivity.MSG_REQ_FAIL, event);

    }
    /**
     *
     * 功能模块接口：发送请求的处理接口
     *
     *
     *
     */

    @Override
    public void sendReq() {
        // 发送请求: 在发送网络请求的地方
        // 功能模块接口：发送请求的处理接口
        sendHandlerMessage(AccCreateActivity.MSG_SEND_REQUEST, null);
    }


    @Override
    public void onFailure(Call call) {

        // Any OkHttp call failure is reported to the user as a timeout.
        sendHandlerMessage(AccCreateActivity.MSG_REQ_TIMEOUT, null);

    }
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // This menu supplies the save item that onMenuItemClick checks for.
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
    public void onItemClick(View view, final int position) {
        // The add tile opens a camera-or-album chooser; any other position opens a preview of the
        // chosen photos where they can be deleted.
        if (position == IMAGE_ITEM_ADD) {
            final String[] items = {"拍照", "相册"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择获取方式");
            //设置单选项目
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: // 拍照
                            // The limit is recomputed on each open from the remaining slots.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            ImagePicker.getInstance().setCrop(false);
                            ImagePicker.getInstance().setMultiMode(true);
                            Intent intent = new Intent(AccCreateActivity.this, ImageGridActivity.class);
                            // The only difference from the album branch is the TAKE extra passed
                            // to ImageGridActivity.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1: // 相册
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            ImagePicker.getInstance().setCrop(false);
                            ImagePicker.getInstance().setMultiMode(true);
                            Intent intent1 = new Intent(AccCreateActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            });
            builder.show();

        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // The preview receives the full list and returns the surviving list under
            // RESULT_CODE_BACK.
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // RESULT_OK is used here only for car-picker results, which carry "id" and "name" extras.
        if (resultCode == RESULT_OK) { //数据是通过过滤器过来的，因此直接根据请求码判断
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            switch (requestCode) {
                case OBJECT: {
                    sgObj.setRightTitle(name);
                    objid = id;
                }
                break;
                case GETCAR: {
                    sgObj.setRightTitle(name);
                    objid = id;
                }
                break;
                default:
                    break;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {   //预览时点击“完成”后，删除按钮后的事件处理
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                //预览时点击“完成”后，删除按钮后的事件处理--返回图片集合
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }

    }


    @OnClick({R.id.sgObj, R.id.sgTime})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.sgObj:
                intent = new Intent(this, CarListActivity.class);
                intent.putExtra("forSel", true);
                // "forSel" opens the car list for selection; its id and name return through
                // onActivityResult under GETCAR.
                startActivityForResult(intent, GETCAR);
                break;
            case R.id.sgTime:
                Calendar calendar = Calendar.getInstance(); // 得到日历
                // The chosen day is formatted as yyyy-MM-dd with zero-padded month and day. The
                // local variable date shadows the field; the field is set only at Save, from
                // sgTime's title.
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择发生日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        Date date = result.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String dateResult = sdf.format(date);
                        sgTime.setRightTitle(dateResult);
                    }
                }, true);
                break;

            default:
                break;

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item does anything, and false is returned in every case.
        if (item.getItemId() == R.id.save) {
            final String content = etContent.getText().toString();
            date = sgTime.getRightTitle();
            // With photos, the create call is delayed until compression and upload finish; without
            // photos, it is sent immediately with an empty photo string.
            if (selImageList.size() > 0) {
                showProgressDialog();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < selImageList.size(); i++) {
                    list.add(selImageList.get(i).path);
                }
                compassimage(list);
            } else {
                MyRequestUtil.getIns().CarAccCreate(objid,date,content,"",this);
            }
        }
        return false;
    }


    /**
     * Luban skips compressing files smaller than 100 KB and writes its output under getPath().
     * Each resulting file is collected, and the upload starts only when the count matches the
     * input list. If any file fails, the count never reaches the target, so no upload is sent; the
     * dialog is dismissed and a toast is shown instead.
     */
    public void compassimage(List<String> list) { //图片处理
        final List uploadfile = new ArrayList();
        Luban.with(this)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadfile.add(file);
                        // For example, with 3 paths the upload starts on the third successful
                        // callback.
                        if (list.size() == uploadfile.size()) {
                            MyRequestUtil.getIns().UploadFile(uploadfile, AccCreateActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        LayoutUtil.toast("图片压缩失败");
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        // The static handler is replaced by what release returns for this activity's handler.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * Points to a bbm/image folder on external storage; the mkdirs result is ignored, and the same
     * path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/bbm/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
