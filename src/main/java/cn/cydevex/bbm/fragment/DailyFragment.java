/*
 * Shows the daily task home: four score rows with count badges, a category grid and a button that
 * opens the full list. Requests go through MyRequestUtil with this fragment as the callback, and
 * each callback posts a message to the static handler. handleMessage reads the parsed result from
 * the DataHandle singleton and updates the grid, the badges or the progress dialog. onCreateView
 * must run first, because it creates the handler, binds the views and sends the first category
 * request. setUserVisibleHint triggers the badge request, and other code can push REFRESH or
 * REFRESHBADGE through the static sendHandlerMessage.
 */
package cn.cydevex.bbm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.MainCategoryAdapter;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.base.BaseFragment;
import cn.cydevex.bbm.bean.CategoryHugeBean;
import cn.cydevex.bbm.bean.NoticeListBean;
import cn.cydevex.bbm.bean.daily.DailyScoreBadgeBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.ui.dailytask.DailyListActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenWithGroupActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.view.FlipTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class DailyFragment extends BaseFragment {
    private View view;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Four-column grid; the span lookup set after the category result lets items of view type 0
     * fill a whole row.
     */
    private GridLayoutManager manage;
    Unbinder unbinder;
    Intent intent;
    private CategoryHugeBean categoryBean;
    private MainCategoryAdapter adapter;
    /**
     * Group filter sent with every category request; it is replaced by the obj of each REFRESH
     * message.
     */
    String groupId = "";
    @BindView(R.id.llFirst)
    LinearLayout llFirst;
    @BindView(R.id.llSecond)
    LinearLayout llSecond;
    @BindView(R.id.llThird)
    LinearLayout llThird;
    @BindView(R.id.llFouth)
    LinearLayout llFouth;
    /**
     * One badge per score row: 3, 6, 9 and 12 map to llFirst through llFouth. Each stays null
     * until its row first gets a positive count.
     */
    QBadgeView badgeView3, badgeView6, badgeView9, badgeView12;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(activity, R.layout.frag_first, null);
        unbinder = ButterKnife.bind(this, view);
        // initHandler must run before initData, because the request started there reports back
        // through handler, and sendHandlerMessage drops messages while handler is null.
        initHandler();
        initView();
        initData();
        return view;
    }

    void reqList() {
        MyRequestUtil.getIns().CateHugeList(groupId, this);
    }

    private void initData() {
        // Sending before manage is set works because every callback of this fragment only posts a
        // handler message, which runs after the current main-thread work, so manage exists by the
        // time CATEGORYHUGE is handled.
        reqList();
        manage = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manage);
        categoryBean = new CategoryHugeBean();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("=DailyFragment=isVisibleToUser="+isVisibleToUser);
        // The badge counts are fetched again each time this page becomes visible, not only once at
        // creation.
        if (isVisibleToUser) {
            RefreshBadge();
        }
    }

    /**
     * The result comes back as a DAILYSCOREBADGE message, handled in handleMessage.
     */
    void RefreshBadge(){
        MyRequestUtil.getIns().DailyScoreBadge(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        handler = BaseActivity.release(handler, ownHandler);
    }

    List<NoticeListBean.DataBean.ItemsBean> noticelist = new ArrayList<>();
    /**
     * Opens the notice at the clicked position in WebViewActivity using its url; with an empty
     * list it only shows a toast. position indexes noticelist directly, so it must be below the
     * list's size.
     */
    private FlipTextView.ItemDataListener itemDataListener = new FlipTextView.ItemDataListener() {
        @Override
        public void onItemClick(int position) {
            if (noticelist != null && noticelist.size() > 0) {
                intent = new Intent(AppApplication.getIns().getBaseContext(), WebViewActivity.class);
                intent.putExtra("url", noticelist.get(position).getUrl());
                intent.putExtra("titleName", "详情");
                startActivity(intent);
            } else {
                LayoutUtil.toast("没有公告");
            }
        }
    };

    /**
     * Static and replaced by each initHandler call, so messages from the static sendHandlerMessage
     * reach the most recently created instance. That instance's onDestroyView clears it.
     */
    private static Handler handler;
    private Handler ownHandler;

    /**
     * Delivers what and obj to whichever instance last ran initHandler; when handler is null the
     * call returns silently and the message is lost.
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
        // The static field and ownHandler receive the same instance; onDestroyView passes both to
        // BaseActivity.release.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.VIEW_REFRESH.REFRESHBADGE:
                        RefreshBadge();
                        break;
                    case Constant.VIEW_REFRESH.REFRESH://刷新列表
                        // msg.obj must be a String here; any other type throws ClassCastException
                        // inside handleMessage.
                        groupId=(String) msg.obj;
                        reqList();
                        break;
                    case Constant.HTTP_TYPE.CATEGORYHUGE:
                        // The bean is read from the shared DataHandle rather than from the
                        // message, so the message only signals that a category response has been
                        // stored.
                        categoryBean = DataHandle.getIns().getCategoryHugeBean();
                        if (isSuccessCodeNomal()) {//请求数据成功,有可能code值返回错误，也要取消掉dialog
                            dismissProgressDialog();
                            // A null item list stops handling here and leaves any earlier adapter
                            // in place; the dialog has already been dismissed above.
                            if (categoryBean.getData().getItems() == null) {
                                return;
                            }
                            // A new adapter and click listener are built for each response, so
                            // every REFRESH with a new groupId replaces the whole grid.
                            adapter = new MainCategoryAdapter(getContext(), categoryBean);
                            recycleview.setAdapter(adapter);
                            adapter.setOnItemListeren(new MainCategoryAdapter.OnItemListeren() {
                                @Override
                                public void OnItemClick(View view, int position, String categoryid, String categoryName) {
                                    // Each category opens DailyListActivity for its id, with
                                    // pageTab "1" and the category name as the title.
                                    Intent intent_list = new Intent(getContext(), DailyListActivity.class);
                                    intent_list.putExtra("categoryLargeId", categoryid);
                                    intent_list.putExtra("pageTab", "1");
                                    intent_list.putExtra("titleName", categoryName);
                                    startActivity(intent_list);
                                }
                            });
                            manage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // Items of view type 0 span all 4 columns and every other type
                                    // takes one cell. For example, a type-0 item followed by eight
                                    // others gives one full-width row, then two rows of four.
                                    return (adapter.getItemViewType(position) == 0) ? manage.getSpanCount() : 1;
                                }
                            });
                        } else {
                            getCodeAnother(getContext());
                        }
                        dismissProgressDialog();
                        break;
                    case Constant.VIEW_REFRESH.MSG_SEND_REQUEST:
                        // Shown when a request starts; the success, failure and timeout branches
                        // each dismiss it.
                        showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_FAIL:
                        dismissProgressDialog();
                        LogUtil.log("=MSG_REQ_FAIL=");
                        // The failure text is taken from DataHandle, not from the message.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        break;
                    case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT://请求超时
                        dismissProgressDialog();
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        break;
                    case Constant.HTTP_TYPE.DAILYSCOREBADGE:
                        DailyScoreBadgeBean dailyScoreBadgeBean = DataHandle.getIns().getDailyScoreBadgeBean();
                        try {
                            if (isSuccessCodeNomal()) {
                                if (dailyScoreBadgeBean == null || dailyScoreBadgeBean.getData() == null) {
                                    return;
                                }
                                // Worked example: counts 2, 0, 5, 0 for rows 3, 6, 9, 12 put
                                // badges of 2 and 5 on llFirst and llThird, hide any earlier
                                // badges on the other two rows, and send a total of 7.
                                int allBadge=0;
                                // A positive count replaces the row's badge and adds to the total;
                                // zero or less only hides a badge shown earlier, leaving the row
                                // bare.
                                if (dailyScoreBadgeBean.getData().get_$3() > 0) {
                                    addBadgeAt3(llFirst, dailyScoreBadgeBean.getData().get_$3());
                                    allBadge +=dailyScoreBadgeBean.getData().get_$3();
                                } else {
                                    if (badgeView3 != null) {
                                        badgeView3.bindTarget(llFirst).hide(false);
                                    }
                                }
                                if (dailyScoreBadgeBean.getData().get_$6() > 0) {
                                    addBadgeAt6(llSecond, dailyScoreBadgeBean.getData().get_$6());
                                    allBadge +=dailyScoreBadgeBean.getData().get_$6();
                                } else {
                                    if (badgeView6 != null) {
                                        badgeView6.bindTarget(llSecond).hide(false);
                                    }
                                }
                                if (dailyScoreBadgeBean.getData().get_$9() > 0) {
                                    addBadgeAt9(llThird, dailyScoreBadgeBean.getData().get_$9());
                                    allBadge +=dailyScoreBadgeBean.getData().get_$9();
                                } else {
                                    if (badgeView9 != null) {
                                        badgeView9.bindTarget(llThird).hide(false);
                                    }
                                }
                                if (dailyScoreBadgeBean.getData().get_$12() > 0) {
                                    addBadgeAt12(llFouth, dailyScoreBadgeBean.getData().get_$12());
                                    allBadge +=dailyScoreBadgeBean.getData().get_$12();
                                } else {
                                    if (badgeView12 != null) {
                                        badgeView12.bindTarget(llFouth).hide(false);
                                    }
                                }
                                // The summed count goes to MainActivity's own static handler as
                                // REFRESHBADGE, with the int boxed in obj.
                                MainActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESHBADGE, allBadge);
                            } else {
                                getCodeAnother(getContext());
                            }
                        } catch (Exception e) {
                            getCodeAnother(getContext());
                        }
                        break;
                    case 13://网络连接正常
                        // The flag is flipped only on a real change, so repeated 13 messages show
                        // the toast once until a 14 message sets the flag back to false.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    case 14://网络已断开
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                }
                // Not reached when a branch returns early, for example when the category item list
                // is null.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onReqSuc(int cmdId) {
        // cmdId becomes the message's what, so each request type is routed to its own case, such
        // as CATEGORYHUGE or DAILYSCOREBADGE.
        sendHandlerMessage(cmdId, null);
    }

    @Override
    public void onReqFail(int cmdId) {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_FAIL, cmdId);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_SEND_REQUEST, null);
    }

    /**
     * Every OkHttp failure for these requests is shown to the user as the timeout message.
     */
    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT, null);
    }

    private void intentTo(int cmdId, String data) {
        switch (cmdId) {
            case 0:
                break;
            case 1:
                break;
        }
    }


    private void initView() {
    }

    /**
     * The four rows open DailyOpenWithGroupActivity with their row's score ("3" to "12") and
     * pageTab "1"; fab_alldaily opens DailyListActivity with seeAll set.
     */
    @OnClick({R.id.llFirst, R.id.llSecond, R.id.llThird, R.id.llFouth,R.id.fab_alldaily})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_alldaily:
                intent = new Intent(getContext(), DailyListActivity.class);
                intent.putExtra("seeAll", true);
                startActivity(intent);
                break;
            case R.id.llFirst:
                intent = new Intent(getContext(), DailyOpenWithGroupActivity.class);
                intent.putExtra("score", "3");
                intent.putExtra("pageTab", "1");
                startActivity(intent);
                break;
            case R.id.llSecond:
                intent = new Intent(getContext(), DailyOpenWithGroupActivity.class);
                intent.putExtra("score", "6");
                intent.putExtra("pageTab", "1");
                startActivity(intent);
                break;
            case R.id.llThird:
                intent = new Intent(getContext(), DailyOpenWithGroupActivity.class);
                intent.putExtra("score", "9");
                intent.putExtra("pageTab", "1");
                startActivity(intent);
                break;
            case R.id.llFouth:
                intent = new Intent(getContext(), DailyOpenWithGroupActivity.class);
                intent.putExtra("score", "12");
                intent.putExtra("pageTab", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides the badge this row had before, then binds a fresh QBadgeView showing the count, so
     * repeated refreshes leave one visible badge on the row. Dragging the badge away successfully
     * shows a toast.
     */
    private Badge addBadgeAt3(View view, int number) {
        if (badgeView3 != null) {
            badgeView3.bindTarget(view).hide(false);
        }
        badgeView3 = new QBadgeView(getContext());
        return badgeView3.bindTarget(view)
                .setBadgeNumber(number)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setGravityOffset(0, 0, true)
                .setShowShadow(false)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        // Only a completed drag-away triggers the toast; every other drag state is
                        // ignored.
                        if (Badge.OnDragStateChangedListener.STATE_SUCCEED == dragState) {
                            LayoutUtil.toast("取消气泡");
                        }
                    }
                });
    }

    /**
     * Same steps as addBadgeAt3, applied to the score-6 row and kept in badgeView6.
     */
    private Badge addBadgeAt6(View view, int number) {
        if (badgeView6 != null) {
            badgeView6.bindTarget(view).hide(false);
        }
        badgeView6 = new QBadgeView(getContext());
        return badgeView6.bindTarget(view)
                .setBadgeNumber(number)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setGravityOffset(0, 0, true)
                .setShowShadow(false)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        if (Badge.OnDragStateChangedListener.STATE_SUCCEED == dragState) {
                            LayoutUtil.toast("取消气泡");
                        }
                    }
                });
    }

    /**
     * Same steps as addBadgeAt3, applied to the score-9 row and kept in badgeView9.
     */
    private Badge addBadgeAt9(View view, int number) {
        if (badgeView9 != null) {
            badgeView9.bindTarget(view).hide(false);
        }
        badgeView9 = new QBadgeView(getContext());
        return badgeView9.bindTarget(view)
                .setBadgeNumber(number)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setGravityOffset(0, 0, true)
                .setShowShadow(false)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        if (Badge.OnDragStateChangedListener.STATE_SUCCEED == dragState) {
                            LayoutUtil.toast("取消气泡");
                        }
                    }
                });
    }

    /**
     * Same steps as addBadgeAt3, applied to the score-12 row and kept in badgeView12.
     */
    private Badge addBadgeAt12(View view, int number) {
        if (badgeView12 != null) {
            badgeView12.bindTarget(view).hide(false);
        }
        badgeView12 = new QBadgeView(getContext());
        return badgeView12.bindTarget(view)
                .setBadgeNumber(number)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setGravityOffset(0, 0, true)
                .setShowShadow(false)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        if (Badge.OnDragStateChangedListener.STATE_SUCCEED == dragState) {
                            LayoutUtil.toast("取消气泡");
                        }
                    }
                });
    }
}
