/*
 * Screen for composing a timeline post: text, a target person, a date and up to nine images,
 * optionally prefilled from a daily report passed as the "dataBean" extra. Images are picked or
 * previewed through the ImagePicker screens, and onActivityResult applies each result to
 * selImageList, imgs_rel and the grid adapter. On the send menu item, local images are compressed
 * with Luban and uploaded; the upload reply arrives as a handler message, and the post is then
 * sent with the returned paths joined to the kept server paths. The request callbacks only post
 * messages to a static handler, so every UI reaction runs in handleMessage on the main thread.
 */
package cn.cydevex.bbm.ui.circle;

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
import cn.cydevex.bbm.bean.daily.DailyDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.fragment.TimeLineFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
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
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建时间轴
 */

public class CreateCircleActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, Toolbar.OnMenuItemClickListener {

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
    /**
     * Cap on the total number of images; each picker launch may add this minus the number already
     * selected.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Position the adapter reports for the add tile; onItemClick checks it to open the source
     * chooser instead of the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Request code for choosing the target colleague; its RESULT_OK reply carries "id" and "name"
     * extras.
     */
    public static final int OBJECT = 121;
    private ImagePickerAdapter adapter;
    /**
     * Passed to the adapter at construction and again through setImages after every change; may
     * hold both server images from a daily report and newly picked files.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private Intent intent;

    private List<String> imgs_ab =new ArrayList<>();//绝对地址列表

    /**
     * Rebuilt after every pick or preview from the selected items whose name contains "upload/",
     * and sent with the post as the images already on the server.
     */
    private List<String> imgs_rel =new ArrayList<>();//相对地址


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle);
        ButterKnife.bind(this);
        // Only prefilled when launched with extras; otherwise dailybean stays null and the screen
        // starts empty.
        if(getIntent().getExtras() != null){
            intent = getIntent();
            dailybean = (DailyDetailBean.DataBean) intent.getSerializableExtra("dataBean");
        }
        initToolbar();
        initHandler();
        // Must run before the prefill below, because it creates selImageList and the adapter that
        // the loop fills.
        initWidget();
        initView();


        // Sharing a daily report locks the target and date rows, sets dailyId so the upload reply
        // also appends the kept server paths, and seeds the grid with the report's images.
        if (dailybean!=null){
            sgObj.setClickable(false);
            sgTime.setClickable(false);
            dailyId=dailybean.getId();
            toolbar.setTitle("分享日报");
            etContent.setText(dailybean.getCompany().getName()+"\n"+dailybean.getDesc());
            imgs_ab=dailybean.getImgAbs();
            imgs_rel=dailybean.getImgRel();
            if (imgs_ab!=null&&imgs_ab.size()>0){
                // Walks backwards, so the report's images appear in reverse order; each item takes
                // imgs_ab[i] as its path and imgs_rel[i] as its name, the name that later rebuilds
                // of imgs_rel match on.
                for (int i = imgs_ab.size() - 1; i >= 0; i--) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imgs_ab.get(i);
                    imageItem.name=imgs_rel.get(i);
                    selImageList.add(imageItem);
                }

                adapter.setImages(selImageList,imgs_rel);
            }

        }


    }

    /**
     * 初始化View
     */
    private void initView() {
        // Defaults: the target is the current user and the date is today; the colleague picker and
        // the date dialog can change them.
        sgObj.setRightTitle(UserInfoKeeper.getCurrentUser().getData().getName());
        sgTime.setRightTitle(StringUtil.getNowDate().toString());
        objid = UserInfoKeeper.getCurrentUser().getData().getId();
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Static so that sendHandlerMessage can reach the live activity without a reference to it; it
     * is null until initHandler runs.
     */
    private static Handler handler;
    private Handler ownHandler;
    public static void sendHandlerMessage(int what, Object obj) {
        // Messages are dropped while no handler is set.
        if (handler == null)
            return;

        Message m = handler.obtainMessage(what, obj);
        handler.sendMessage(m);
    }

    @Override
    protected void onDestroy() {
        // Passes both the static handler and this instance's own handler to release and stores
        // what it returns, before the base class is destroyed.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created on the thread running onCreate, so messages are handled on the main looper; the
        // same object is kept both statically and per instance.
        handler = ownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_SEND_REQUEST:

                        // No progress dialog is shown once the activity is finishing.
                        if (!CreateCircleActivity.this.isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }

                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // Post created: on a normal success code the server message is shown, the
                    // timeline is told to refresh and the screen closes; other codes go to
                    // getCodeAnother.
                    case Constant.HTTP_TYPE.TIMEWALLCREATE:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            TimeLineFragment.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            finish();
                        } else {
                            getCodeAnother(CreateCircleActivity.this);
                        }
                        break;

                    case Constant.HTTP_TYPE.UPLOADIMG:

                        // Upload reply: the server paths it returns become the post's image list.
                        UploadFileBean uploadFileBean = DataHandle.getIns().getUploadFileBean();
                        if (isSuccessCodeNomal()) {
                            dismissProgressDialog();
                            if (uploadFileBean.getData().getItems() == null) {
                                LayoutUtil.toast("图片返回失败");
                                // Returns early, skipping the dismiss and super.handleMessage
                                // below; the dialog was already dismissed above.
                                return;
                            } else if (uploadFileBean.getData().getItems().size() > 0) {
                                List<String> imgs = uploadFileBean.getData().getItems();

                                // When sharing a daily report, the kept server paths go after the
                                // new uploads, e.g. uploads [u1] and imgs_rel [r1, r2] give [u1,
                                // r1, r2].
                                if (!StringUtil.isStringEmpty(dailyId)){
                                    for (int i=0;i<imgs_rel.size();i++){
                                        imgs.add(imgs_rel.get(i));
                                    }
                                }

                                // Joins with ", ": Arrays.toString yields "[u1, r1]" and the
                                // substring strips the brackets to "u1, r1"; an empty list gives
                                // "".
                                String s = Arrays.toString(imgs.toArray(new String[imgs.size()]));
                                String substring = s.substring(1, s.length() - 1);
                                MyRequestUtil.getIns().TimeWallCreate(objid, dailyId, etContent.getText().toString(), substring, date, CreateCircleActivity.this);
                            } else {
                                LayoutUtil.toast("上传失败了");
                            }
                        } else {
                            getCodeAnother(CreateCircleActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    // msg.obj holds the failed request type but is not read; the message stored in
                    // DataHandle is shown instead.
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
                    case MSG_NETWORK_CONNECT:

                        // Toasts only when the flag in DataHandle goes from disconnected to
                        // connected; the disconnect case below just clears the flag without a
                        // toast.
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
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }


    DailyDetailBean.DataBean dailybean;
    /**
     * Success uses the request type itself as the message code, so handleMessage matches
     * TIMEWALLCREATE and UPLOADIMG directly.
     */
    @Override
    public void onReqSuc(int type) {

        sendHandlerMessage(type, null);
    }

    @Override
    public void onReqFail(int type) {
        // The failed request type travels as msg.obj.
        sendHandlerMessage(MSG_REQ_FAIL, type);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // A failed okhttp call is reported to the user as a timeout.
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }


    /**
     * 初始化
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_send);
        // The back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {

        if (position == IMAGE_ITEM_ADD) {
            final String[] items = {"拍照", "相册"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择获取方式");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both choices open the same grid screen with the same limit, e.g. with 3
                    // images already chosen at most 6 more can be picked; only the first also sets
                    // EXTRAS_TAKE_PICKERS.
                    switch (which) {
                        case 0:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            ImagePicker.getInstance().setCrop(false);
                            ImagePicker.getInstance().setMultiMode(true);
                            Intent intent = new Intent(CreateCircleActivity.this, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            ImagePicker.getInstance().setCrop(false);
                            ImagePicker.getInstance().setMultiMode(true);
                            Intent intent1 = new Intent(CreateCircleActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.show();
        } else {
            // Any other position opens the preview screen, where images can be deleted, over the
            // adapter's current images; its edits come back as RESULT_CODE_BACK for
            // REQUEST_CODE_PREVIEW.
            Intent intentp = new Intent(this, ImagePreviewDelActivity.class);
            intentp.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentp.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentp.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentp, REQUEST_CODE_PREVIEW);
        }
    }

    ArrayList<ImageItem> images = null;
    String objid = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // For RESULT_OK only the OBJECT request is acted on, and the extras are read before the
        // request code is checked.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String id = extras.getString("id");
            String name = extras.getString("name");
            switch (requestCode) {
                case OBJECT:
                    sgObj.setRightTitle(name);
                    objid = id;
                    break;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Picker result: new items are appended to the current selection, then imgs_rel is
            // rebuilt from scratch from every selected item whose name contains "upload/".
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    imgs_rel.clear();
                    if (selImageList!=null&&selImageList.size()>0){
                        for (int i = 0; i <selImageList.size() ; i++) {
                            if (selImageList.get(i).name!= null &&selImageList.get(i).name.contains("upload/") )
                                imgs_rel.add(selImageList.get(i).name);
                            LogUtil.i("==添加图片返回=="+i+selImageList.get(i).name);
                        }
                    }
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // Preview result: the returned list replaces the selection as a whole, so images
            // deleted in the preview leave both selImageList and the rebuilt imgs_rel.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imgs_rel.clear();
                    for (int i = 0; i <selImageList.size() ; i++) {
                        if (selImageList.get(i).name!= null &&selImageList.get(i).name.contains("upload/") )
                            imgs_rel.add(selImageList.get(i).name);
                    }


                    adapter.setImages(selImageList);
                }
            }
        }
    }

    String date = "";
    String dailyId = "";
    /**
     * Both rows reach this method through the generated binding's debounced listeners.
     */
    @OnClick({R.id.sgObj, R.id.sgTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sgTime:

                // Opens a date dialog starting at today; the chosen date is shown as yyyy-MM-dd,
                // and onMenuItemClick later reads it back from the title as the post date.
                Calendar currentTime = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择日期", currentTime, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = sdf.format(result.getTime());
                        sgTime.setRightTitle(dateStr);
                    }
                }, true);

                break;
            case R.id.sgObj:

                // "forSel" asks the colleague list for a selection; its reply arrives in
                // onActivityResult under OBJECT.
                Intent intent = new Intent(CreateCircleActivity.this, ColleagueSortListActivity.class);
                intent.putExtra("forSel", true);
                startActivityForResult(intent, OBJECT);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Only the send item acts; date is stored in a field here so the upload reply in the
        // handler can send it too.
        if (id == R.id.save) {

            String content = etContent.getText().toString();
            date = sgTime.getRightTitle();
            LogUtil.i("==selImageList.size()=="+selImageList.size());
            // With images, the progress dialog is shown and every selected path is collected for
            // compassimage; without images, the post is sent at once with an empty image string.
            if (selImageList.size() > 0) {
                showProgressDialog();
                List<String> path = new ArrayList<>();
                for (int i = 0; i < selImageList.size(); i++) {
                    path.add(selImageList.get(i).path);
                }
                LogUtil.i("=path.size()===" + path.size());
                if (path.size() <= 0) {
                    //没有选择新图片
                    String imgs = Arrays.toString(imgs_rel.toArray(new String[imgs_rel.size()]));
                    String substring = imgs.substring(1, imgs.length() - 1);
                    MyRequestUtil.getIns().TimeWallCreate(objid, dailyId, content, substring, date, CreateCircleActivity.this);
                } else {
                    //添加了
                    LogUtil.i("==compassimage(paths)=size="+path.size());
                    compassimage(path);
                }
            } else {
                MyRequestUtil.getIns().TimeWallCreate(objid, dailyId, content, "", date, CreateCircleActivity.this);
            }


        }
        // Returns false in every case.
        return false;
    }

    /**
     * Uploads only local images: each selected path that starts with "http" is dropped from a copy
     * of Paths. If none remain, the post is sent at once with imgs_rel joined as "a, b"; otherwise
     * the files are compressed and uploaded, and the post is created later by the UPLOADIMG case
     * in the handler.
     */
    public void compassimage(final List<String> Paths) {
        final List<File> uploadfile = new ArrayList<>();
        //里面有没有照片的路径
        LogUtil.i("-compassimage-list-" + Paths.size() + "-selImageList.size-" + selImageList.size());
        // Works on a copy, so the removals leave the caller's list unchanged.
        final List<String>  paths=new ArrayList<>(Paths);
        for (ImageItem imageItem:selImageList){
            if (imageItem.path.startsWith("http")){
                LogUtil.i("==selImageList.path=ture="+imageItem.path);
                // remove(Object) drops one matching entry per item, e.g. paths [httpA, /sd/a.jpg]
                // becomes [/sd/a.jpg].
                paths.remove(imageItem.path);
            }else {
                LogUtil.i("==selImageList.path=false="+imageItem.path);
            }
        }
        LogUtil.i("=compassimage=mlist=="+paths.size());
        if (paths.size()<=0){
            String imgs = Arrays.toString(imgs_rel.toArray(new String[imgs_rel.size()]));
            String substring = imgs.substring(1, imgs.length() - 1);
            MyRequestUtil.getIns().TimeWallCreate(objid, dailyId, etContent.getText().toString(), substring, date, CreateCircleActivity.this);
        }else {
            // Files under 100 KB are left uncompressed (ignoreBy), and the results are written to
            // the folder from getPath().
            Luban.with(this)
                    .load(paths)
                    .ignoreBy(100)
                    .setTargetDir(getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            uploadfile.add(file);
                            // onSuccess runs once per compressed file, and the upload starts only
                            // when the count matches, e.g. 3 local paths start it on the third
                            // success; a file that fails goes to onError and is never counted.
                            if (paths.size() == uploadfile.size()) {
                                MyRequestUtil.getIns().UploadFile(uploadfile, CreateCircleActivity.this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            dismissProgressDialog();
                            LayoutUtil.toast("图片压缩失败");
                        }
                    }).launch();
        }

    }
    /**
     * 压缩图片的保存目录
     */
    private String getPath() {
        // mkdirs returns false when the folder already exists or cannot be created, and the same
        // path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/bbm/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
