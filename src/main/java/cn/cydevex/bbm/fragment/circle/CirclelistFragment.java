/*
 * Shows a paged timeline list filtered by a topic name, with a header listing the tag names
 * fetched for tagId, pull-to-refresh, load-more, and a button that scrolls back to the top. All
 * setup and the first loads happen in initView; initData is left empty. getLineList requests the
 * page in CURRENT_PAGE and hands it to setData, which replaces the rows on a refresh and appends
 * them on a load-more, while onListFailed undoes a failed load-more. Like, comment and delete
 * callbacks from the adapter each start one request whose result is only checked for errors; the
 * list is not reloaded afterwards.
 */
package cn.cydevex.bbm.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.circle.CircleAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.bean.circle.CircleTagBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.circle.CircleListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.view.WeiboTextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CirclelistFragment extends BaseLazyFragment implements CircleAdapter.OnTimeItemClickListeren {

    /**
     * Bundle keys for the topic name and tag id; onCreateView reads them back so a recreated
     * fragment still gets its values.
     */
    private static final String TAGNAME = "tagname";
    private static final String TAGID = "tagId";
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.fab)
    ImageView fab;
    Unbinder unbinder;
    View TopicHeadView;
    /**
     * Set in onCreateView from getContext and used by the adapter, the layout manager and the
     * error handler.
     */
    Context context;

    CircleAdapter mAdapter;
    private View notDataView;
    List<CircleTagBean.DataBean.ItemsBean> topiclistBeans;
    WeiboTextView topictext;

    /**
     * Sent to getCircleTagBean to fetch the header tags.
     */
    String tagId = "";
    private boolean isRefresh = true;
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;
    /**
     * Sent as the third argument of GetTimeWallList; every reset in this class sets it back to
     * empty.
     */
    private String belongerId = "";
    boolean isInitView = false;
    private boolean isShowing = true;
    String topicname = "";
    /**
     * Replaced by each list response's belonger list, on refresh and load-more alike.
     */
    List belongerListBeans = new ArrayList();
    Intent intent;


    public static CirclelistFragment newInstance(String topicname, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(TAGNAME, topicname);
        bundle.putString(TAGID, id);
        CirclelistFragment fragment = new CirclelistFragment();
        fragment.setArguments(bundle);
        fragment.tagId = id;
        fragment.topicname = topicname;
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circlelist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The empty-string defaults keep tagId and topicname non-null, which getLineList
            // relies on when it calls topicname.equals.
            tagId = getArguments().getString(TAGID, "");
            topicname = getArguments().getString(TAGNAME, "");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initData() {

    }

    void initView() {
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LogUtil.i("=parseTimeWallList===onCreateView==");
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // Replaces the view inflated above, so the empty view that setData installs uses this
        // handler: it clears belongerId and reloads as a refresh.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belongerId = "";
                isRefresh = true;
                getLineList();
            }
        });
        // The adapter has to exist before the requests start, because setData and gettaglist use
        // mAdapter and the header view it sets up.
        initAdapter();
        gettaglist();
        initRefreshLayout();
        // The spinner and progress dialog stay up until setData or onListFailed dismisses them.
        swipeLayout.setRefreshing(true);
        showProgressDialog();
        getLineList();
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls of more than 15 pixels down or at least 15 up change isShowing;
                // smaller moves leave it as it is.
                if (dy > 15 && isShowing) {
                    isShowing = false;
                } else if (dy <= -15 && !isShowing) {
                    isShowing = true;
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checked only when scrolling stops: with the first visible position at 4 or
                    // more the button appears, at 3 or less it hides. The header counts as
                    // position 0.
                    if (firstVisibleItemPosition <= 3) {
                        fab.setVisibility(View.GONE);
                    } else {
                        fab.setVisibility(View.VISIBLE);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        isInitView = true;

    }

    private void initAdapter() {
        // Inflated with no parent and added as the adapter's header below; gettaglist later fills
        // its text and toggles its visibility.
        TopicHeadView = LayoutInflater.from(getContext()).inflate(R.layout.include_weibotopic, null);
        topictext = (WeiboTextView) TopicHeadView.findViewById(R.id.topictext);
        topictext.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {
            @Override
            public void onUrlClick(String url) {

            }

            @Override
            public void onTopicClick(String topic) {
                // A tapped topic link opens CircleListActivity with that topic name as the
                // topicname extra.
                intent = new Intent(mContext, CircleListActivity.class);
                intent.putExtra("topicname", topic);
                mContext.startActivity(intent);
            }

            @Override
            public void onAtClick(String at) {

            }
        });
        mAdapter = new CircleAdapter(context);
        mAdapter.setListeren(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises the page before requesting it; onListFailed lowers it again if the load
                // fails.
                isRefresh = false;
                CURRENT_PAGE++;
                getLineList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);//set Load Animation
        recycleview.setAdapter(mAdapter);
        // Added after setAdapter; the header sits above the list rows and is not part of the data
        // passed to setData.
        mAdapter.addHeaderView(TopicHeadView);

    }


    /**
     * Pull-to-refresh restarts from page 1 with belongerId cleared; the header tags are not
     * reloaded.
     */
    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                belongerId = "";
                isRefresh = true;
                CURRENT_PAGE = 1;
                getLineList();
            }
        });
    }

    private void setData(List data) {
        int size = data == null ? 0 : data.size();
        // Each response carries only its own page: a refresh replaces the adapter data, a
        // load-more appends it, and an empty load-more adds nothing.
        if (isRefresh) {
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // An empty page installs notDataView as the adapter's empty view.
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }

        // With PAGE_COUNT 4, loading page 4 calls loadMoreEnd; a refresh passes true so
        // BaseQuickAdapter hides the end footer instead of showing it.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        dismissProgressDialog();
    }

    private void onListFailed() {
        swipeLayout.setRefreshing(false);
        dismissProgressDialog();
        // Only a load-more raised the page, so only it is rolled back: failing on page 3 returns
        // CURRENT_PAGE to 2 and marks the footer as failed for a retry.
        if (!isRefresh) {
            CURRENT_PAGE--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onInvisible() {

    }


    ////获取列表
    void getLineList() {
        LogUtil.i("=parseTimeWallList===getLineList==");
        // A topicname of 全部 sends an empty topic filter; any other name is sent as it stands.
        RxHttpUtils.createApi(ApiService.class)
                .GetTimeWallList(CURRENT_PAGE, Constant.PAGESIZE, belongerId, "", "", topicname.equals("全部") ? "" : topicname)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<TimeWallListBean>() {
                    @Override
                    protected void onError(String s) {
                        LayoutUtil.toast(s);
                        // A null swipeLayout means the views were unbound, so the callback ends
                        // before touching them.
                        if (swipeLayout == null) {
                            return;
                        }
                        onListFailed();
                    }

                    @Override
                    protected void onSuccess(TimeWallListBean mData) {
                        if (swipeLayout == null) {
                            return;
                        }
                        if (isSuccessCode(mData.getCode())) {
                            if (mData != null) {
                                // Missing items are handled as a failure, which also rolls back a
                                // load-more page.
                                if (mData.getData().getItems() == null) {
                                    onListFailed();
                                    return;
                                }
                                // Updated before setData, which compares it with CURRENT_PAGE to
                                // decide whether paging ends.
                                PAGE_COUNT = mData.getData().getPager().getPages();
                                List<TimeWallListBean.DataBean.ItemsBean> listdata = mData.getData().getItems();
                                List<TimeWallListBean.DataBean.ItemsBean> items = new ArrayList<>();
                                belongerListBeans.clear();
                                belongerListBeans.addAll(mData.getData().getBelongerList());
                                setData(listdata);
                                swipeLayout.setRefreshing(false);
                            }
                        } else {
                            LogUtil.i("=parseTimeWallList===resyult==" + mData.getCode() + "-" + mData.getMessage());
                            // A non-success code is passed to the base class handler and then
                            // treated as a failed load.
                            getCodeAnother(mData.getCode(), mData.getMessage(), context);
                            onListFailed();
                        }
                    }
                });
    }

    //获取列表
    void gettaglist() {
        RxHttpUtils.createApi(ApiService.class)
                .getCircleTagBean(tagId, "timeWall")
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<CircleTagBean>() {
                    @Override
                    protected void onError(String s) {
                        LayoutUtil.toast(s);
                    }

                    @Override
                    protected void onSuccess(CircleTagBean mData) {
                        topiclistBeans = new ArrayList<>();
                        // 全部 hides the header; any other topic shows it only when the response has
                        // at least one tag.
                        if ("全部".equals(topicname)) {
                            TopicHeadView.setVisibility(View.GONE);
                        } else {
                            TopicHeadView.setVisibility(View.VISIBLE);
                            if (mData != null && mData.getData().getItems() != null && mData.getData().getItems().size() > 0) {
                                TopicHeadView.setVisibility(View.VISIBLE);
                                topiclistBeans.addAll(mData.getData().getItems());
                                String topic = "";
                                for (int i = 0; i < topiclistBeans.size(); i++) {
                                    // Each tag is wrapped in # signs and followed by six spaces,
                                    // so tags A and B give #A#, six spaces, #B# and six more
                                    // spaces.
                                    topic += "#" + topiclistBeans.get(i).getName() + "#      ";
                                }
                                topictext.setText(topic);
                                LogUtil.i("==topic==" + topic);
                            } else {
                                TopicHeadView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Reloads page 1 of the list and the header tags; the swipe handler reloads only the list and
     * also clears belongerId.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getLineList();
        gettaglist();
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        // Jumps to the header at position 0 and hides the button at once rather than waiting for
        // the scroll listener.
        recycleview.scrollToPosition(0);
        fab.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the three bound views and the button's click listener; later callbacks see
        // a null swipeLayout.
        unbinder.unbind();
    }


    /**
     * Adapter callbacks: each forwards its arguments to one request method below.
     */
    @Override
    public void OnItemDrop(TimeWallListBean.DataBean.ItemsBean itemsBean) {
        //删除
        getCircleDrop(itemsBean.getId());
    }

    @Override
    public void Comment(String replyId, String targetId, String content) {
        getComment(replyId, targetId, content);
    }

    @Override
    public void CommentDrop(String id, String commentid) {
        getCommentDrop(id, commentid);
    }

    @Override
    public void Like(String resourceId) {
        getLike(resourceId);
    }

    //点赞
    void getLike(String resourceId) {
        LogUtil.i("=parseTimeWallList===getLineList==");
        // Sends a like for the resource with type timeWall; on a success code nothing more
        // happens, any other code goes to getCodeAnother, and a network error is toasted.
        RxHttpUtils.createApi(ApiService.class)
                .Dianzan(resourceId, "timeWall")
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String s) {
                        LayoutUtil.toast(s);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean mData) {
                        if (isSuccessCode(mData.getCode())) {
                            if (mData == null) {
                                return;
                            }
                        } else {
                            LogUtil.i("=Dianzan===resyult==" + mData.getCode() + "-" + mData.getMessage());
                            getCodeAnother(mData.getCode(), mData.getMessage());
                        }
                    }
                });
    }

    //评论
    void getComment(String replyId, String targetId, String content) {
        LogUtil.i("=parseTimeWallList===getLineList==");
        // Posts the comment text with its reply and target ids under type timeWall; the result is
        // handled the same way as a like.
        RxHttpUtils.createApi(ApiService.class)
                .Comment(replyId, targetId, "timeWall", content)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String s) {
                        LayoutUtil.toast(s);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean mData) {
                        if (isSuccessCode(mData.getCode())) {
                            if (mData == null) {
                                return;
                            }
                        } else {
                            LogUtil.i("=Comment===resyult==" + mData.getCode() + "-" + mData.getMessage());
                            getCodeAnother(mData.getCode(), mData.getMessage());
                        }
                    }
                });
    }

    //删除
    void getCircleDrop(String resourceId) {
        // Deletes the timeline entry by id; the adapter's copy of the entry is not removed here.
        RxHttpUtils.createApi(ApiService.class)
                .TimaWallDrop(resourceId)
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String s) {
                        LayoutUtil.toast(s);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean mData) {
                        if (isSuccessCode(mData.getCode())) {
                            if (mData == null) {
                                return;
                            }
                        } else {
                            LogUtil.i("=getCircleDrop===resyult==" + mData.getCode() + "-" + mData.getMessage());
                            getCodeAnother(mData.getCode(), mData.getMessage());
                        }
                    }
                });
    }

    //删除
    void getCommentDrop(String resourceId, String commentId) {
        // Deletes one comment of a resource under type timeWall, with the same result handling.
        RxHttpUtils.createApi(ApiService.class)
                .CommentDrop(resourceId, commentId, "timeWall")
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String s) {
                        LayoutUtil.toast(s);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean mData) {
                        if (isSuccessCode(mData.getCode())) {
                            if (mData == null) {
                                return;
                            }
                        } else {
                            LogUtil.i("=getCircleDrop===resyult==" + mData.getCode() + "-" + mData.getMessage());
                            getCodeAnother(mData.getCode(), mData.getMessage());
                        }
                    }
                });
    }

}
