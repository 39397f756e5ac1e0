/*
 * Shows one post fetched by the id passed in the launching intent. onCreate reads the sunId extra
 * and, when it is non-empty, initData requests the post and hands it to initView, which fills the
 * views, wires the image grid, delete and comment controls, and sets which thumbs-up and comment
 * areas are visible. New comments and replies go into the bean's comment list in memory and are
 * redrawn by RefreshCommentList, while MyRequestUtil sends them with this activity as callback.
 * Those callbacks forward to a static Handler through sendHandlerMessage; the handler is installed
 * in onCreate and passed to release in onDestroy.
 */
package cn.cydevex.bbm.ui.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.common.SunDetailBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.WebViewImageLook.PhotoBrowserActivity;
import cn.cydevex.bbm.util.dialog.ReplyDialog;
import cn.cydevex.bbm.util.nineimage.MultiImageView;
import cn.cydevex.bbm.util.view.CommentListTextView;
import cn.cydevex.mlibrary.util.CircleImageView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.bumptech.glide.Glide;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Helpers used here without qualification are inherited through BaseActivity: the progress
 * dialogs, httpDialog, isSuccessCode, getCodeAnother, release and the MSG_* constants.
 */
public class SunDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.time_xis)
    LinearLayout timeXis;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.layout_nine_grid)
    MultiImageView layoutNineGrid;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.commentdivider)
    View commentdivider;
    /**
     * Holds this activity, set in onCreate, so anonymous listeners can create dialogs, intents and
     * Glide requests.
     */
    Context context;
    @BindView(R.id.commentlist)
    CommentListTextView mCommentListTextView;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.llZan)
    LinearLayout llZan;
    @BindView(R.id.llCommentZan)
    LinearLayout llCommentZan;
    @BindView(R.id.ll_sms_detail)
    LinearLayout llSmsDetail;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;

    /**
     * The last successfully loaded post. It stays null until initData succeeds, which is why
     * onViewClicked checks it before reading the belonger.
     */
    SunDetailBean.DataBean dataBean;
    /**
     * Starts empty, so an intent without extras falls through to the error toast instead of a
     * request.
     */
    String sunId = "";
    /**
     * Static so the static sendHandlerMessage can reach the handler of the live instance from
     * request callbacks.
     */
    private static Handler handler;
    /**
     * The handler this instance created, kept so onDestroy can pass it to release together with
     * the shared static field.
     */
    private Handler ownHandler;
    /**
     * Reused for each navigation: the photo browser and the worker detail screen.
     */
    Intent intent;
    GoodView goodView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sun_detail);
        ButterKnife.bind(this);

        context = this;

        // The handler is created before any request is possible, so callbacks from later comment
        // requests have somewhere to go.
        initHandler();
        initToolbar();

        // If the intent has no extras, sunId keeps its empty default.
        if (getIntent().getExtras() != null) {
            sunId = getIntent().getStringExtra("sunId");
        }
        if (!StringUtil.isStringEmpty(sunId)) {
            // The dialog opened here is closed at the end of initView after a successful load.
            showProgressDialog();
            initData();
        } else {
            LayoutUtil.toast("未获取到ID");
        }

    }

    /**
     * Requests the post for sunId through ApiService and applies Transformer.switchSchedulers with
     * httpDialog. A success code stores the data in dataBean and renders it. Any other code goes
     * to getCodeAnother, and a transport error only shows its message.
     */
    void initData() {
        RxHttpUtils
                .createApi(ApiService.class)
                .getSunDetail(sunId)
                .compose(Transformer.<SunDetailBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<SunDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(SunDetailBean sunDetailBean) {
                        if (isSuccessCode(sunDetailBean.getCode())) {
                            dataBean = sunDetailBean.getData();
                            initView(sunDetailBean.getData());
                        } else {
                            getCodeAnother(SunDetailActivity.this);
                        }
                    }
                });
    }

    /**
     * Renders one loaded post. The listeners created here capture data, and from initData this is
     * the same object as dataBean, so comments added later change that bean in place.
     */
    void initView(SunDetailBean.DataBean data) {

        layoutNineGrid.setList(data.getImgAbs());
        layoutNineGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole URL list is converted on each tap so the browser gets every image plus
                // the tapped one. Position indexes the same getImgAbs list given to setList.
                String[] imageUrls = StringUtil.listToArray(data.getImgAbs());
                String curUrl = data.getImgAbs().get(position);
                intent = new Intent();
                intent.putExtra("imageUrls", imageUrls);
                intent.putExtra("curImageUrl", curUrl);
                intent.setClass(context, PhotoBrowserActivity.class);
                context.startActivity(intent);
            }
        });
        tvName.setText(data.getBelonger().getName());
        tvMessage.setText(data.getDesc());
        // The two trailing spaces separate the date from whatever follows it in the layout.
        tvDate.setText(data.getDate() + "  ");
        tvZan.setText(data.getThumbsupor());
        // An empty description hides the message view, so no blank line is left.
        if (StringUtil.isStringEmpty(data.getDesc())) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
        }
        // Only a dropable value of exactly "1" shows the delete control. Any other value,
        // including null, hides it.
        if ("1".equals(data.getDropable())) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        Glide.with(context).load(data.getBelonger().getPhotoAbs()).into(ivHead);
        // When the creator differs from the belonger's name, the date text is replaced with a
        // version that also names the creator. For example, belonger A with creator B gets the
        // by-line, while A with creator A keeps the plain date.
        if (!data.getCreator().equals(data.getBelonger().getName())) {
            tvDate.setText(data.getDate() + "  由" + data.getCreator() + "记录  ");
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is checked again at click time, using the same captured data.
                if ("1".equals(data.getDropable())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("确定删除该条发布吗？");
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    // Cancel only closes the confirmation dialog.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }

            }
        });

        // Opens an empty one-line text dialog for a new top-level comment on the post.
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ReplyDialog mReplyDialog = new ReplyDialog(context);
                mReplyDialog.setText("")
                        .setHintText("请输入评论内容")
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .setOnBtnCommitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is closed first, and its content is still read
                                // afterwards for the check and the request.
                                mReplyDialog.dismiss();
                                if (!StringUtil.isStringEmpty(mReplyDialog.getContent())) {
                                    // The comment is built locally from the current user so it
                                    // appears immediately, without reloading the post.
                                    SunDetailBean.DataBean.CommentBean commentBean = new SunDetailBean.DataBean.CommentBean();
                                    commentBean.setContent(mReplyDialog.getContent());
                                    commentBean.setCreator(UserInfoKeeper.getCurrentUser().getData().getName());
                                    commentBean.setId(UserInfoKeeper.getCurrentUser().getData().getId());
                                    // A post with no comments has a null list, so an empty list is
                                    // created first to let add and RefreshCommentList work.
                                    if (data.getComment() == null) {
                                        data.setComment(new ArrayList<SunDetailBean.DataBean.CommentBean>());
                                    }
                                    data.getComment().add(commentBean);
                                    // Sends an empty second argument, meaning no reply target,
                                    // with type "timeWall". This activity receives the result
                                    // through onReqSuc or onReqFail.
                                    MyRequestUtil.getIns().Comment(dataBean.getId(), "", "timeWall", mReplyDialog.getContent(), SunDetailActivity.this);
                                    // Redraws from the updated in-memory list. The server copy is
                                    // not fetched again.
                                    RefreshCommentList(data);
                                } else {
                                    LayoutUtil.toast("请输入评论内容");
                                }
                            }
                        }).show();
            }
        });
        // First draw of the comment list, before the visibility rules below are applied.
        RefreshCommentList(data);

        // Visibility rules. With no thumbsupor text, llZan is hidden and llCommentZan shows only
        // if comments exist. With thumbsupor text, both rows show and the comment list shows only
        // if comments exist. For example, an empty thumbsupor with two comments shows llCommentZan
        // and the list but not llZan.
        if (StringUtil.isStringEmpty(data.getThumbsupor())) {
            llZan.setVisibility(View.GONE);
            if (data.getComment() != null && data.getComment().size() > 0) {
                llCommentZan.setVisibility(View.VISIBLE);
                mCommentListTextView.setVisibility(View.VISIBLE);
            } else {
                llCommentZan.setVisibility(View.GONE);
            }
        } else {
            llCommentZan.setVisibility(View.VISIBLE);
            llZan.setVisibility(View.VISIBLE);
            if (data.getComment() != null && data.getComment().size() > 0) {
                mCommentListTextView.setVisibility(View.VISIBLE);
            } else {
                mCommentListTextView.setVisibility(View.GONE);
            }
        }

        // The divider separates the thumbs-up row from the comments, so it shows only when both
        // are present.
        if (!StringUtil.isStringEmpty(data.getThumbsupor()) && data.getComment() != null &&
                data.getComment().size() > 0) {
            commentdivider.setVisibility(View.VISIBLE);
        } else {
            commentdivider.setVisibility(View.GONE);
        }
        // Closes the dialog opened in onCreate once rendering is done.
        dismissProgressDialog();
    }

    private void initToolbar() {
        toolbar.setTitle("详情");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds the comment widget from data.getComment(). It runs on the first render and after
     * every comment or reply added in memory. Because the style and the 30-line limit are set on
     * each call, any expansion done by onOtherClick is reset.
     */
    void RefreshCommentList(final SunDetailBean.DataBean data) {
        mCommentListTextView.setMaxlines(30);
        mCommentListTextView.setMoreStr("查看更多");
        mCommentListTextView.setNameColor(context.getResources().getColor(R.color.grayname));
        mCommentListTextView.setCommentColor(Color.parseColor("#242424"));
        mCommentListTextView.setTalkStr("回复");
        mCommentListTextView.setTalkColor(Color.parseColor("#242424"));
        // Declared final because the listener's onOtherClick reuses this same list to show
        // everything.
        final List<CommentListTextView.CommentInfo> mCommentInfos = new ArrayList<>();
        if (data.getComment() != null && data.getComment().size() > 0) {
            mCommentListTextView.setVisibility(View.VISIBLE);
            for (int z = 0; z < data.getComment().size(); z++) {
                SunDetailBean.DataBean.CommentBean commentBean = data.getComment().get(z);
                // An empty replyor means a plain comment. Otherwise the entry also carries the
                // nickname being replied to.
                if (StringUtil.isStringEmpty(commentBean.getReplyor())) {
                    mCommentInfos.
                            add(new CommentListTextView.CommentInfo().setID(commentBean.getId())
                                    .setComment(commentBean.getContent())
                                    .setNickname(commentBean.getCreator()));
                } else {
                    mCommentInfos.
                            add(new CommentListTextView.CommentInfo().setID(commentBean.getId())
                                    .setComment(commentBean.getContent())
                                    .setNickname(commentBean.getCreator()).setTonickname(commentBean.getReplyor()));
                }
            }
            mCommentListTextView.setData(mCommentInfos);
            // The listener is replaced on every rebuild, so it always refers to the current list
            // and data.
            mCommentListTextView.setonCommentListener(new CommentListTextView.onCommentListener() {
                @Override
                public void onCommentItemClick(int position, final CommentListTextView.CommentInfo mInfo) {
                    // Replies added in memory below get an empty id, so they cannot be replied to
                    // until the post is reloaded.
                    if (StringUtil.isStringEmpty(mInfo.getID())) {
                        LayoutUtil.toast("最新提交请刷新列表后再进行回复");
                        return;
                    }
                    // Tapping one of the current user's own comments does nothing.
                    if (mInfo.getNickname().equals(UserInfoKeeper.getCurrentUser().getData().getName())) {
                        return;
                    }

                    final ReplyDialog mReplyDialog = new ReplyDialog(context);
                    mReplyDialog.setText("")
                            .setHintText("回复：" + mInfo.getNickname() + ":" + mInfo.getComment())
                            .setInputType(InputType.TYPE_CLASS_TEXT)
                            .setOnBtnCommitClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mReplyDialog.dismiss();
                                    if (!StringUtil.isStringEmpty(mReplyDialog.getContent())) {
                                        // The tapped comment's id is sent as the reply target,
                                        // together with the post id.
                                        MyRequestUtil.getIns().Comment(data.getId(), mInfo.getID(), "timeWall", mReplyDialog.getContent(), SunDetailActivity.this);
                                        SunDetailBean.DataBean.CommentBean commentBean = new SunDetailBean.DataBean.CommentBean();
                                        commentBean.setReplyor(mInfo.getNickname());
                                        commentBean.setContent(mReplyDialog.getContent());
                                        commentBean.setCreator(UserInfoKeeper.getCurrentUser().getData().getName());
                                        // The empty id marks this entry as local; the guard above
                                        // depends on it.
                                        commentBean.setId("");
                                        // The list is non-null here, because this listener is only
                                        // set when the list had entries.
                                        data.getComment().add(commentBean);
                                        RefreshCommentList(data);
                                    } else {
                                        LayoutUtil.toast("请输入评论内容");
                                    }
                                }
                            }).show();
                }

                @Override
                public void onOtherClick() {
                    // Raises the line limit to the number of comments and resets the data, so
                    // every comment is shown after tapping "more".
                    mCommentListTextView.setMaxlines(mCommentInfos.size());
                    mCommentListTextView.setData(mCommentInfos);
                }

                @Override
                public void onNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {

                }

                @Override
                public void onToNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {

                }
            });
        } else {
            mCommentListTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the shared handler and silently drops the message while it is null. The handler was
     * created with the no-argument constructor on the main thread in onCreate, so handleMessage
     * runs on that thread whichever thread calls this.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }

        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    /**
     * Installs one handler that turns request lifecycle events and comment results into dialogs
     * and toasts. It is stored in both the static field and the instance field.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEND_REQUEST:
                        // Skips showing the dialog while the activity is finishing.
                        if (!isFinishing()) {
                            showProgressDialog(getString(R.string.sendpost));
                        }
                        LogUtil.log("=" + "MSG_SEND_REQUEST" + "=");
                        break;
                    case MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=" + "MSG_REQ_TIMEOUT" + "=");
                        break;
                    case MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=" + "MSG_REQ_FAIL" + "=");
                        break;
                    case MSG_NETWORK_CONNECT:
                        // Acts only when the shared flag changes from not connected to connected,
                        // so repeated connect messages toast once.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case MSG_NETWORK_DISCONNECT:
                        // A disconnect only clears the shared flag, with no toast.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    // A finished comment request arrives here because onReqSuc uses its tag as the
                    // message what. The outcome is judged by isSuccessCodeNomal, and a success
                    // shows the message from DataHandle.
                    case Constant.HTTP_TYPE.COMMENT:
                        if (isSuccessCodeNomal()) {
                            LayoutUtil.toasty(DataHandle.getIns().getMsg(), 1);
                        } else {
                            getCodeAnother(context);
                        }
                        dismissProgressDialog();
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    /**
     * The request tag becomes the message what, which routes a comment result to the COMMENT case.
     */
    @Override
    public void onReqSuc(int tag) {
        sendHandlerMessage(tag, null);
    }

    @Override
    public void onReqFail(int tag) {
        // The tag travels as the message obj. The MSG_REQ_FAIL case does not read it and shows
        // DataHandle's stored message instead.
        sendHandlerMessage(MSG_REQ_FAIL, tag);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(MSG_SEND_REQUEST, null);
    }

    /**
     * Any OkHttp call failure is reported to the user as a timeout.
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        // Releases the handler before super.onDestroy, so later callbacks find no handler to post
        // to.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * Both the name and the avatar open the belonger's worker detail screen. Clicks before the
     * post loads, or with no belonger id, are ignored.
     */
    @OnClick({R.id.tvName, R.id.ivHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvName:
                if (dataBean==null||dataBean.getBelonger().getId() == null) return;
                intent = new Intent(this, WorkerDetailActivity.class);
                intent.putExtra("id", dataBean.getBelonger().getId());
                intent.putExtra("name", dataBean.getBelonger().getName());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                startActivity(intent);
                break;
            case R.id.ivHead:
                if (dataBean==null||dataBean.getBelonger().getId() == null) return;
                intent = new Intent(this, WorkerDetailActivity.class);
                intent.putExtra("id", dataBean.getBelonger().getId());
                intent.putExtra("name", dataBean.getBelonger().getName());
                intent.putExtra("CurrentTag", Constant.WORKERDETAIL_LINE);
                startActivity(intent);
                break;
        }
    }
}
