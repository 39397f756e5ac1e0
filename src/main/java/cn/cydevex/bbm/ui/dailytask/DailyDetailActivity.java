/*
 * Shows one daily work record, fetched by the id passed in the Intent, as an editable form, and
 * sends the edited values back to the server. onCreate binds the views, installs a Handler and
 * fires the detail request. The network callbacks (onReqSuc, onReqFail, sendReq, onFailure) do no
 * UI work themselves; they post codes to that Handler, which fills the form, shows progress or
 * errors, and closes the screen after a successful update. Each editable value lives in two
 * places: the ItemGroup text and an id string such as stypeId, contactId or comId. These are
 * filled from the loaded record and replaced by picker screens through onActivityResult. The save
 * menu item sends them together, with the score read from the selected tab through m_score.
 */
package cn.cydevex.bbm.ui.dailytask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.cydevex.bbm.adapter.ImagePickerAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.UploadFileBean;
import cn.cydevex.bbm.bean.daily.DailyDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.WebView2Activity;
import cn.cydevex.bbm.ui.common.CateGorySmallListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.bbm.ui.mine.WorkTimeActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.ReportUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.DialogFragmentHelper;
import cn.cydevex.bbm.util.dialog.IDialogResultListener;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.mlibrary.view.ItemGroup;

import com.flyco.tablayout.SegmentTabLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zzti.fengyongge.imagepicker.PhotoPreviewActivity;
import com.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own image-grid click listener and toolbar menu listener, so image taps and the save
 * action both land on methods of this class.
 */
public class DailyDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.igDate)
    ItemGroup igDate;
    @BindView(R.id.igStype)
    ItemGroup igStype;
    @BindView(R.id.igDuration)
    ItemGroup igDuration;
    @BindView(R.id.igContacts)
    ItemGroup igContacts;
    @BindView(R.id.igNum)
    ItemGroup igNum;
    @BindView(R.id.igCompany)
    ItemGroup igCompany;
    @BindView(R.id.igGps)
    ItemGroup igGps;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.igImg)
    ItemGroup igImg;
    @BindView(R.id.gvImage)
    RecyclerView recyclerView;
    @BindView(R.id.tvStypedes)
    TextView tvStypedes;
    @BindView(R.id.tlScore)
    SegmentTabLayout tlScore;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * form row a returned id and name belong to.
     */
    final int GETCOMPANY = 110;
    final int GETCONTACT = 111;
    final int GETLOCATION = 114;
    final int GETSTYPE = 113;
    /**
     * Static so that the static sendHandlerMessage can reach the Handler of the live instance; it
     * holds whichever instance last ran initHandler, and messages are dropped while it is null.
     */
    private static Handler handler;
    /**
     * The Handler this instance created, kept apart from the static field so onDestroy can pass
     * both references to release.
     */
    private Handler ownHandler;
    private Intent intent;
    private ImagePickerAdapter adapter;
    private int maxImgCount = 6;
    /**
     * Position the adapter reports for its add cell; onItemClick treats it as a request to add
     * images, which this screen refuses.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int OBJECT = 121;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Backing list for the image grid; the adapter is built with this same reference, and changes
     * are pushed to it through adapter.setImages.
     */
    private ArrayList<ImageItem> selImageList;
    private List<String> imgs_ab = new ArrayList<>();
    /**
     * Parallel to m_score: tab index i shows mTitles_score[i] and sends m_score[i], so tab 2 sends
     * "6", while tab 0 sends an empty string rather than "0".
     */
    private String[] mTitles_score = {"0分", "3分", "6分", "9分", "12分",};
    private String[] m_score = {"", "3", "6", "9", "12",};

    /**
     * Record id from the launching Intent, used both for the detail request and as the key of the
     * update request.
     */
    String id = "";
    /**
     * Server ids of the chosen type, contact, company and location; they start empty, are filled
     * from the loaded record, and are replaced by picker results.
     */
    String stypeId = "";
    String comId = "";
    String contactId = "";
    String locationId = "";
    /**
     * Category id from the Intent, required before the type picker can be opened.
     */
    String LargeId = "";
    String titleName = "详情";
    /**
     * Coordinates of the stored location; tapping igGps opens the map only when both are
     * non-empty.
     */
    String longi = "";
    String lati = "";
    String gpsaddress = "";
    /**
     * The loaded record; it stays null until the detail response arrives, and saving does nothing
     * while it is null.
     */
    DailyDetailBean.DataBean dataBean;
    ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
        // Extras are read only when present; otherwise id and LargeId keep their empty defaults.
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            LargeId = getIntent().getStringExtra("LargeId");
        }
        // The Handler must exist before the request is fired, because the response arrives through
        // sendHandlerMessage, which drops messages while the static handler is null.
        initHandler();
        MyRequestUtil.getIns().DailyDetail(id, this);

        // The widgets are set up after the request is sent. This works because sendMessage only
        // queues the response, and it is handled on this thread after onCreate returns.
        initToolbar();
        initWidget();
        // Tab 0 is the starting value; the detail response later moves it to match the stored
        // score.
        tlScore.setTabData(mTitles_score);
        tlScore.setCurrentTab(0);
    }

    private void initToolbar() {
        toolbar.setTitle(titleName);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The inflated menu supplies the save item that onMenuItemClick reacts to.
        toolbar.inflateMenu(R.menu.userinfo_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyDetailActivity.this.onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        // The adapter shares selImageList and caps the grid at maxImgCount (six) images.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Lets callers on any thread hand a code and optional object to this screen's UI thread
     * through the shared Handler; with no handler it returns without sending.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created during onCreate on the main thread, so the no-argument constructor binds it to
        // the main Looper, and every case below runs on the UI thread.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_NETWORK_DISCONNECT:
                        // The stored network state is changed only when it actually changes, so
                        // the connect toast appears once per reconnection, not once per repeated
                        // message.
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
                    case MSG_SEND_REQUEST:
                        // The progress dialog is not shown while the activity is already
                        // finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    // Image upload response: the server paths it returns are joined into one
                    // string and sent with the current form values in a DailyCreate request.
                    case Constant.HTTP_TYPE.UPLOADIMG:
                        UploadFileBean uploadFileBean = DataHandle.getIns().getUploadFileBean();
                        if (isSuccessCodeNomal()) {
                            dismissProgressDialog();
                            if (uploadFileBean.getData().getItems() == null) {
                                LayoutUtil.toast("图片返回失败");
                                return;
                            }
                            if (uploadFileBean.getData().getItems().size() > 0) {
                                List<String> list = uploadFileBean.getData().getItems();
                                // Arrays.toString turns ["a", "b"] into "[a, b]"; cutting off the
                                // first and last characters leaves "a, b", which is passed as
                                // items.
                                String listString = Arrays.toString(list.toArray(new String[list.size()]));
                                String items = listString.substring(1, listString.length() - 1);
                                // m_score is indexed by the current tab, so the score sent matches
                                // the visible selection.
                                MyRequestUtil.getIns().DailyCreate(stypeId, contactId, comId, locationId, igDate.getText().toString(), igDuration.getText().toString(), m_score[tlScore.getCurrentTab()], etRemark.getText().toString(), items, igNum.getText(), DailyDetailActivity.this);
                            } else {
                                LayoutUtil.toast("上传失败了");
                            }

                        } else {
                            getCodeAnother(DailyDetailActivity.this);
                        }
                        dismissProgressDialog();
                        break;
                    // Detail response: copies the record into the form rows and id fields. Any
                    // exception while reading nested objects, such as a null category or linkman,
                    // is caught and reported with a toast, and rows set before it keep their
                    // values.
                    case Constant.HTTP_TYPE.DAILYDETAIL:
                        DailyDetailBean dailyDetailBean = DataHandle.getIns().getDailyDetailBean();
                        if (isSuccessCode(dailyDetailBean.getCode())) {
                            if (dailyDetailBean == null || dailyDetailBean.getData() == null) {
                                dismissProgressDialog();
                                return;
                            }
                            dataBean = dailyDetailBean.getData();
                            try {
                                igDate.setText(dataBean.getDate());
                                igStype.setText(dataBean.getCategorySmall().getName());
                                stypeId = dataBean.getCategorySmall().getId();
                                igDuration.setText(dataBean.getDuration());
                                igContacts.setText(dataBean.getLinkman().getName());
                                contactId = dataBean.getLinkman().getId();
                                igNum.setText(dataBean.getAmount());
                                // A company is shown only when it has a name, and a null company
                                // id is stored as an empty string so comId stays non-null.
                                if (dataBean.getCompany().getName() != null) {
                                    igCompany.setText(dataBean.getCompany().getName());
                                    comId =dataBean.getCompany().getId() == null ? "" : dataBean.getCompany().getId();
                                } else igCompany.setText("未关联公司信息");
                                // Coordinates and location id are copied only together with an
                                // address; otherwise longi and lati stay empty, and tapping igGps
                                // shows a toast instead of the map.
                                if (dailyDetailBean.getData().getLocation().getAddress() != null) {
                                    igGps.setText(dataBean.getLocation().getAddress());
                                    longi = dataBean.getLocation().getLongi();
                                    lati = dataBean.getLocation().getLati();
                                    locationId = dataBean.getLocation().getId();
                                } else igGps.setText("未设置定位");
                                etRemark.setText(dataBean.getDesc());

                                // Maps the stored scores 0, 3, 6, 9 and 12 to tabs 0 to 4, the
                                // inverse of m_score; any other value leaves the tab where it was,
                                // which is tab 0 after onCreate.
                                int score = dataBean.getScore();
                                switch (score) {
                                    case 0:
                                        tlScore.setCurrentTab(0);
                                        break;
                                    case 3:
                                        tlScore.setCurrentTab(1);
                                        break;
                                    case 6:
                                        tlScore.setCurrentTab(2);
                                        break;
                                    case 9:
                                        tlScore.setCurrentTab(3);
                                        break;
                                    case 12:
                                        tlScore.setCurrentTab(4);
                                        break;
                                }
                                imgs_ab = dataBean.getImgAbs();
                                // Only a non-empty image list fills the grid; a null or empty list
                                // hides the grid instead.
                                if (imgs_ab != null && imgs_ab.size() > 0) {
                                    // Walks the list backwards, so server images [a, b, c] appear
                                    // in the grid as c, b, a; they are appended to whatever
                                    // selImageList already holds.
                                    for (int i = imgs_ab.size() - 1; i >= 0; i--) {
                                        ImageItem item = new ImageItem();
                                        item.path = imgs_ab.get(i);
                                        selImageList.add(item);
                                    }
                                    adapter.setImages(selImageList);
                                } else recyclerView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                LayoutUtil.toast("数据格式返回错误");
                            }
                        } else {
                            getCodeAnother(DailyDetailActivity.this);
                        }
                        dismissProgressDialog();
                        break;

                    // Stores the id of a newly created location, so the next save refers to it.
                    case Constant.HTTP_TYPE.LOCATIONCREATE:
                        if (isSuccessCodeNomal()) {
                            locationId = DataHandle.getIns().getLocationId();
                        } else {
                            getCodeAnother(DailyDetailActivity.this);
                        }
                        break;
                    // On a successful update, the list screen is told to refresh through its own
                    // static handler, and this screen then closes.
                    case Constant.HTTP_TYPE.DAILYUPDATE:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                            DailyListActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH, null);
                            DailyDetailActivity.this.finish();
                        } else {
                            getCodeAnother(DailyDetailActivity.this);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Each network callback only forwards a code to the Handler, which does the UI work; a success
     * posts the command code itself, which is how the HTTP_TYPE cases are reached.
     */
    @Override
    public void onReqSuc(int cmd) {
        sendHandlerMessage(cmd, null);
    }

    /**
     * A failure posts MSG_REQ_FAIL with the command as its object; the handler shows the message
     * stored in DataHandle.
     */
    @Override
    public void onReqFail(int cmd) {
        sendHandlerMessage(MSG_REQ_FAIL, cmd);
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
        // Both Handler references go to release before super.onDestroy, and the static field takes
        // whatever release returns.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * One click handler for the form rows; each case edits or opens one row, and rows without a
     * case ignore the tap.
     */
    @OnClick({R.id.igDate, R.id.igStype, R.id.igDuration, R.id.igContacts, R.id.igCompany, R.id.igGps, R.id.igNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.igStype:
                // The type picker needs the category id from the Intent; without it, the problem
                // is reported and the user is told to go back and retry.
                if (!StringUtil.isStringEmpty(LargeId)) {
                    intent = new Intent(this, CateGorySmallListActivity.class);
                    intent.putExtra("LargeId", LargeId);
                    startActivityForResult(intent, GETSTYPE);
                } else {
                    ReportUtil.Report("error", "DailyDetailActivity", "未获取到大类编号395", "err");
                    LayoutUtil.toast("未获取到大类编号，请返回上页重试");
                }
                break;
            case R.id.igDate:
                // The date dialog opens on today's date, and the chosen date is written as
                // year-month-day with a zero-padded month and day.
                Calendar calendar = Calendar.getInstance();
                DialogFragmentHelper.showDateDialog(getSupportFragmentManager(), "请选择日期", calendar, new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String date = sdf.format(result.getTime());
                        igDate.setText(date);
                    }
                }, true);
                break;
            case R.id.igDuration:
                // The duration is kept exactly as typed: the input type allows a sign and a
                // decimal point, and the text is shown and later sent with no parsing or range
                // check.
                final ReplyDialog replyDialog2 = new ReplyDialog(DailyDetailActivity.this);
                replyDialog2.setText(igDuration.getText().toString()).setHintText(
                        "请输入时长(保留一位小数)")
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                replyDialog2.dismiss();
                                igDuration.setText(replyDialog2.getContent());
                            }
                        }).show();
                break;
            case R.id.igContacts:
                getContacts();
                break;
            case R.id.igNum:
                final ReplyDialog replyDialog = new ReplyDialog(DailyDetailActivity.this);
                // The count dialog starts from the current count, and its top-right link opens
                // WorkTimeActivity.
                replyDialog.setTopDesc("注：填写当天做了几件同样的事，方便统计工作量").setText(igNum.getText()).setTopRightDesc("")
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                replyDialog.dismiss();
                                // Reduces the input to a positive integer: blank becomes 1; "abc"
                                // or "2.5" fail parsing and become 1; "0" or "-3" parse but are
                                // not positive and become 1; "4" stays 4.
                                String retText=replyDialog.getContent().trim();
                                if (retText.isEmpty()) retText="1";
                                int num;
                                try {
                                    num=Integer.parseInt(retText);
                                } catch (NumberFormatException e) {
                                    num=1;
                                }
                                igNum.setText(num>0?String.valueOf(num):"1");
                            }
                        })
                        .setHintText("请输入数量（默认1）")
                        .setOnBtnTopRightDescClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intent2Activity(WorkTimeActivity.class);
                            }
                        })
                        .show();
                break;
            case R.id.igGps:
                // The map screen opens only when both coordinates are non-empty; if either one is
                // missing, the record counts as having no location.
                if (!(StringUtil.isStringEmpty(longi) || StringUtil.isStringEmpty(lati))) {
                    intent = new Intent(this, WebView2Activity.class);
                    intent.putExtra("longi", longi);
                    intent.putExtra("lati", lati);
                    startActivity(intent);
                } else LayoutUtil.toast("未设置定位");
                break;
        }
    }

    void getScore() {
        final String[] items = new String[24];
        Double hours = 0.5;
        for (int i = 0; i < 24; i++) {
            items[i] = hours + "";
            hours += 0.5;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("请选择时长(小时)");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                igDuration.setText(items[i]);
            }
        }).show();
    }

    /**
     * Lets the user pick where the contact comes from. All three choices use GETCONTACT, so
     * onActivityResult handles the result the same way whichever list supplied it.
     */
    void getContacts() {
        String[] con = {"我的客户", "公司客户", "公司同事"};
        android.app.AlertDialog.Builder contact = new android.app.AlertDialog.Builder(this);
        contact.setTitle("请选择联系人来源");

        contact.setItems(con, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        // Options 0 and 1 open the same contact list and differ only in the
                        // pageTab extra, "1" or "2"; option 2 opens the colleague picker.
                        intent = new Intent(DailyDetailActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "1");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                    case 1:
                        intent = new Intent(DailyDetailActivity.this, ContactsListActivity.class);
                        intent.putExtra("pageTab", "2");
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                    case 2:
                        intent = new Intent(DailyDetailActivity.this, SelectCollegeSortOutActivity.class);
                        intent.putExtra("forSel", true);
                        startActivityForResult(intent, GETCONTACT);
                        break;
                }
            }
        }).show();
    }


    /**
     * Saving sends every form value together with the record id as an update request.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {

            // Nothing can be saved before the record has loaded.
            if (dataBean == null) {
                return false;
            }
            // The image field sent is built from the loaded record's getImgRel list, not from the
            // grid, and is joined into "a, b" form as in the upload case.
            List<String> list = dataBean.getImgRel();
            String listString = Arrays.toString(list.toArray(new String[list.size()]));
            String items = listString.substring(1, listString.length() - 1);

            // A non-zero score needs confirmation first, because the dialog warns that the record
            // can no longer be changed after submission; tab 0 is saved straight away.
            if (tlScore.getCurrentTab() > 0) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("您选择了" + mTitles_score[tlScore.getCurrentTab()] + "项，提交将不能再修改并进行公开受邀评价，确定提交吗？");
                alertDialog.setPositiveButton("确定提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MyRequestUtil.getIns().DailyUpdate(id, stypeId, contactId, comId, locationId, igDate.getText().toString(), igDuration.getText().toString(), m_score[tlScore.getCurrentTab()], etRemark.getText().toString(), items, igNum.getText(), DailyDetailActivity.this);

                    }
                });
                alertDialog.setNegativeButton("返回修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            } else
                MyRequestUtil.getIns().DailyUpdate(id, stypeId, contactId, comId, locationId, igDate.getText().toString(), igDuration.getText().toString(), m_score[tlScore.getCurrentTab()], etRemark.getText().toString(), items, igNum.getText(), DailyDetailActivity.this);

        }
        // Returns false in every case, including after a save has been started.
        return false;
    }

    /**
     * Tapping an image opens a preview of all grid images starting at the tapped one; the add cell
     * only shows a toast, since images cannot be changed here.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            List<PhotoModel> photoModels = new ArrayList<>();
            ArrayList<ImageItem> imgs = (ArrayList<ImageItem>) adapter.getImages();
            // Paths are copied in grid order, so the tapped position points at the same image in
            // the preview.
            for (int i = 0; i < imgs.size(); i++) {
                PhotoModel model = new PhotoModel();
                model.setOriginalPath(imgs.get(i).path);
                photoModels.add(model);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", (Serializable) photoModels);
            bundle.putInt("position", position);
            bundle.putBoolean("isSave", true);
            //Intent activity to PhotoPreviewActivity
            CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
        } else {
            LayoutUtil.toasty("图片、定位不可编辑哦", 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Picker screens return RESULT_OK with the shared extra keys id, name, desc, comid and
        // comname; a missing key becomes an empty string, and requestCode decides which row gets
        // the values.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // This local contactId hides the field of the same name, so the GETCONTACT case has to
            // write the field through this.contactId.
            String contactId = bundle.getString("id") == null ? "" : bundle.getString("id");
            String contactName = bundle.getString("name") == null ? "" : bundle.getString("name");
            String desc = bundle.getString("desc") == null ? "" : bundle.getString("desc");
            String rCompayId = bundle.getString("comid") == null ? "" : bundle.getString("comid");
            String rCompayName = bundle.getString("comname") == null ? "" : bundle.getString("comname");
            switch (requestCode) {
                case GETCOMPANY:
                    igCompany.setText(contactName);
                    comId = contactId;
                    break;
                // Picking a contact also replaces the company with that contact's company, which
                // may be an empty string.
                case GETCONTACT:
                    igContacts.setText(contactName);
                    this.contactId = contactId;
                    igCompany.setText(rCompayName);
                    comId = rCompayId;
                    break;
                case GETLOCATION:
                    locationId = contactId;
                    igGps.setText(contactName);
                    break;
                // A new type also makes the description line visible and fills it with the
                // returned desc.
                case GETSTYPE:
                    igStype.setText(contactName);
                    stypeId = contactId;
                    tvStypedes.setVisibility(View.VISIBLE);
                    tvStypedes.setText("类型描述：" + desc);
                    break;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // returned from the preview screen: replace the current selection
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Compresses the given image paths into getPath with Luban and uploads the files only after
     * every one has come back; the upload response then reaches the UPLOADIMG case.
     */
    public void compassimage(List<String> images) {
        final List<String> list = images;
        final List<File> uploadfile = new ArrayList<>();
        Luban.with(this)
                .load(list)                     //传人要压缩的图片列表
                .ignoreBy(100)                  //忽略不压缩图片的大小
                .setTargetDir(getPath())        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadfile.add(file);
                        // With three input paths, the upload starts on the third onSuccess call
                        // and carries the files in the order they finished.
                        if (list.size() == uploadfile.size()) {
                            MyRequestUtil.getIns().UploadFile(uploadfile, DailyDetailActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();    //启动压缩
    }

    /**
     * 图片压缩路径
     */
    private String getPath() {
        // Folder under external storage for compressed images; mkdirs returns false when the
        // folder already exists, and the same path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/bbm/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
