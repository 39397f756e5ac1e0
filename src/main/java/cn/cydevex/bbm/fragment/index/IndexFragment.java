package cn.cydevex.bbm.fragment.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.RankMenuAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.bean.NoticeListBean;
import cn.cydevex.bbm.bean.RankingDetailBean;
import cn.cydevex.bbm.bean.UserDptListBean;
import cn.cydevex.bbm.bean.contacts.ContactsListBean;
import cn.cydevex.bbm.bean.info.MsgTypeBean;
import cn.cydevex.bbm.bean.info.TagStatisBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.CompareIndicator;
import cn.cydevex.bbm.ui.dailytask.DailyListActivity;
import cn.cydevex.bbm.ui.dailytask.TaskCompareActivity;
import cn.cydevex.bbm.ui.message.InfoCenterActivity;
import cn.cydevex.bbm.ui.mine.MyCenterActivity;
import cn.cydevex.bbm.ui.mine.MyRelationDailyActivity;
import cn.cydevex.bbm.ui.mine.SeeDailyListActivity;
import cn.cydevex.bbm.ui.mine.SignLocationActivity;
import cn.cydevex.bbm.ui.mine.WorkTimeActivity;
import cn.cydevex.bbm.ui.plan.MyTaskListActivity;
import cn.cydevex.bbm.ui.plan.TaskOpenListActivity;
import cn.cydevex.bbm.ui.system.NoticeActivity;
import cn.cydevex.bbm.ui.system.RankGuideActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.ReportUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.view.FlipTextView;
import cn.cydevex.mlibrary.chart.NightingaleRoseChart;
import cn.cydevex.mlibrary.chart.RoseBean;
import cn.cydevex.mlibrary.util.CircleImageView;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 首页-主页
 */
public class IndexFragment extends BaseLazyFragment {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDepart)
    TextView tvDepart;
    @BindView(R.id.ivNotice)
    ImageView ivNotice;
    @BindView(R.id.roseChart)
    NightingaleRoseChart roseChart;
    Context context;
    @BindView(R.id.tlRankTab)
    SegmentTabLayout tlRankTab;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.flRank)
    FrameLayout flRank;
    @BindView(R.id.CompareIndicator3)
    CompareIndicator CompareIndicator3;
    @BindView(R.id.CompareIndicator4)
    CompareIndicator CompareIndicator4;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_allnotice)
    TextView tvAllnotice;
    @BindView(R.id.fliptextview)
    FlipTextView fliptextview;
    @BindView(R.id.llworktradview)
    LinearLayout llworktradview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private String[] mTitles;
    @BindView(R.id.tlTab)
    SegmentTabLayout tlTab;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private String[] mTitles_tab = {"个人", "部门"};
    private String[] mRank_tab = {"组内", "公司"};
    Unbinder unbinder;
    RankMenuAdapter adapter;
    Intent intent;
    boolean isCompanyRank = false;
    QBadgeView badgeView1;
    boolean ShowedTodayRecommened = false;
    List<MsgTypeBean.DataBean.ItemsBean> typelist;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        tlTab.setTabData(mTitles_tab);

        // The ranking list is shown as a two-column grid.
        recycleview.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void onInvisible() {
        LogUtil.i("=IndexFragment==onInvisible()=");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getReadNum();
        initInfos();
        LogUtil.i("=IndexFragment==setUserVisibleHint=" + isVisibleToUser);

    }

    @Override
    protected void initData() {

        //标签分析 个人与部门
        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        // "1" requests personal tag statistics and "2" requests department
                        // statistics.
                        getTagStatis("1");
                        break;
                    case 1:
                        getTagStatis("2");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //排行榜 组内与公司
        tlRankTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        // This flag also decides where the two indicator cards lead in
                        // onViewClicked: personal lists for the group scope, and company-wide
                        // lists for the company scope.
                        isCompanyRank = false;
                        getRankDetail(groupId, groupName);
                        break;
                    case 1:
                        isCompanyRank = true;
                        // Group id "0" with the name "公司" selects the company-wide ranking.
                        getRankDetail("0", "公司");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas();
            }
        });

        // Loads everything once when the data is first initialised. Pull-to-refresh repeats the
        // same sequence.
        refreshDatas();
    }

    //数据加载
    void refreshDatas() {
        getNotice();
        getGroups();
        // Every refresh reloads personal statistics and the group ranking. Both tab bars are moved
        // back to their first tab to match the data requested.
        getTagStatis("1");
        tlTab.setCurrentTab(0);
        tlRankTab.setCurrentTab(0);
        isCompanyRank = false;
    }

    //初始化基本信息
    void initInfos() {
        // A missing current user or an unbound view fails here and is only logged, so the header
        // keeps its previous text and image.
        try {
            LoginBean currentUser = UserInfoKeeper.getCurrentUser();
            tvName.setText(StringUtil.getTimeNameCall(currentUser.getData().getName()));
            tvDepart.setText("进入个人中心、设置");
            LogUtil.i("=RankingFragment=head==" + currentUser.getData().getPhotoAbs());
            Glide.with(this).load(currentUser.getData().getPhotoAbs()).error(R.mipmap.headimg).into(ivHead);

            //展示每日推荐的相关日报
            if (!ShowedTodayRecommened) {
                ShowedTodayRecommened(currentUser);
            }

        } catch (Exception e) {
            LogUtil.i("==initInfos=" + e.toString());
        }
    }

    /**
     * 联系人列表 （每日推荐的）
     */
    void ShowedTodayRecommened(LoginBean loginBean) {
        RxHttpUtils.createApi(ApiService.class)
                .LinkManList(1, 3, "3", loginBean.getData().getName())
                .compose(Transformer.<ContactsListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<ContactsListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(final ContactsListBean bean) {
                        if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                return;
                            }
                            LogUtil.i("==ContactsListBean==" + bean.getData().getItems().size());
                            // An empty contact list, or a first contact without a name, ends the
                            // recommendation quietly with no dialog and no error.
                            if (bean.getData().getItems().size() <= 0)
                                return;
                            else if (StringUtil.isStringEmpty(bean.getData().getItems().get(0).getName()))
                                return;

                            // Only the first returned contact is used. Its id scopes both the
                            // daily-list query and the page opened from the dialog.
                            final String searchLinkmanId = bean.getData().getItems().get(0).getId();
                            getDailyList(searchLinkmanId, bean, loginBean);

                        }
                    }
                });
    }


    //日报列表
    void getDailyList(final String searchLinkmanId, final ContactsListBean contactbean_, final LoginBean loginBean) {
        // Asks for page 1 with up to 15 entries, using today's date as both the start and the end
        // of the range.
        RxHttpUtils.createApi(ApiService.class)
                .DailyList(1, Constant.PAGESIZE, searchLinkmanId, StringUtil.getNowDate().toString(), StringUtil.getNowDate().toString(), "", "1", "", "")
                .compose(Transformer.<DailyListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<DailyListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(final DailyListBean bean) {
                        try {
                            if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                                if (bean == null || bean.getData().getItems() == null) {
                                    return;
                                } else if (bean.getData().getItems().size() <= 0)
                                    return;

                                // Waits 700 ms after the daily list arrives. The hour is read only
                                // when the runnable fires, so a list fetched at 19:59:59.5 is
                                // still checked against the later time.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() == null) return;
                                        //晚上8点以后才弹出推荐
                                        if ((new Date().getHours() >= 20)) {
                                            // The flag is set only when the dialog really opens.
                                            // Before 20:00, every visibility change repeats the
                                            // contact and daily-list requests.
                                            ShowedTodayRecommened = true;
                                            DialogUtils.showHintDialog(context, StringUtil.getTimeNameCall(loginBean.getData().getName()),
                                                    "给您推荐了" + +bean.getData().getItems().size() + "条新的可能感兴趣的日报，现在去看下吗？", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ReportUtil.Record("TodayRecommenedOpen", loginBean.getData().getName(), "DailyNum", "" + bean.getData().getItems().size());
                                                    intent = new Intent(context, MyRelationDailyActivity.class);
                                                    intent.putExtra("searchLinkmanId", searchLinkmanId);
                                                    context.startActivity(intent);
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                        }
                                    }
                                }, 700);


                            }
                        } catch (Exception e) {
                            LayoutUtil.toast(e + "");
                        }
                    }
                });
    }

    /**
     * 信息类型、数量
     */
    void getReadNum() {
        RxHttpUtils.createApi(ApiService.class)
                .getMsgType()
                .compose(Transformer.<MsgTypeBean>switchSchedulers(null))
                .subscribe(new CommonObserver<MsgTypeBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(final MsgTypeBean bean) {
                        if (getView() == null) return;
                        if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                return;
                            }

                            typelist = bean.getData().getItems();

                            mTitles = new String[typelist.size()];
                            for (int i = 0; i < typelist.size(); i++) {
                                mTitles[i] = typelist.get(i).getName();
                            }

                            // Only the first four message types feed the badge, so the response
                            // must hold at least four entries. Example: unread counts 2, 0, 5 and
                            // 1 give a badge of 8, and any fifth type is left out of the sum.
                            addBadgeAt1(ivNotice, typelist.get(0).getUnread() + typelist.get(1).getUnread() + typelist.get(2).getUnread() + typelist.get(3).getUnread());
                        } else {
                            getCodeAnother(getContext());
                        }
                    }
                });
    }


    /**
     * 通知公告
     */
    List<NoticeListBean.DataBean.ItemsBean> noticelist = new ArrayList<>();

    void getNotice() {
        RxHttpUtils.createApi(ApiService.class)
                .NoticeList(1, 3, "")
                .compose(Transformer.<NoticeListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<NoticeListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(final NoticeListBean bean) {
                        if (getView() == null) return;
                        if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                return;
                            }
                            // A new list replaces the old one on each success, so the click
                            // listener checks the latest notices.
                            noticelist = new ArrayList<>();
                            noticelist.addAll(bean.getData().getItems());
                            fliptextview.setData(noticelist, itemDataListener, fliptextview);
                        } else {
                            getCodeAnother(bean.getCode(), bean.getMessage(), getContext());
                        }
                    }
                });
    }

    private FlipTextView.ItemDataListener itemDataListener = new FlipTextView.ItemDataListener() {
        @Override
        public void onItemClick(int position) {
            // Guards a tap made before any notice has loaded, or after an empty response.
            if (null == noticelist || noticelist.size() <= 0) {
                LayoutUtil.toast("没有公告");
                return;
            }
            intent2Activity(NoticeActivity.class);
        }
    };

    /**
     * Both stay empty until getGroups succeeds. The group tab passes whatever is here at the
     * moment it is tapped.
     */
    String groupId = "";
    String groupName = "";

    /**
     * 部门集合
     */
    void getGroups() {
        RxHttpUtils.createApi(ApiService.class)
                .UsrDptList()
                .compose(Transformer.<UserDptListBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<UserDptListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(final UserDptListBean bean) {
                        if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                LayoutUtil.toast("未获取到分组，请联系管理员或者重新登录再试");
                                return;
                            }
                            // The first group in the list becomes the default ranking scope.
                            if(bean.getData().getItems()!=null&&bean.getData().getItems().size()!=0){
                                groupId = bean.getData().getItems().get(0).getId();
                                groupName = bean.getData().getItems().get(0).getName();
                            }else{
                                // With no groups returned, the group view falls back to the same
                                // "0"/"公司" scope that the company tab uses.
                                groupId="0";
                                groupName="公司";
                            }

                            getRankDetail(groupId, groupName);
                        } else {
                            getCodeAnother(bean.getCode(), bean.getMessage(), getContext());
                        }
                    }
                });
    }

    /**
     * 获取列表排行榜页数据
     */
    void getRankDetail(String groupId, final String groupName) {
        RxHttpUtils.createApi(ApiService.class)
                .GetRankDetail("", groupId)
                .compose(Transformer.<RankingDetailBean>switchSchedulers(null))
                .subscribe(new CommonObserver<RankingDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(final RankingDetailBean bean) {
                        if (getView() == null) return;
                        if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                return;
                            }

                            // The scores arrive as strings. A non-numeric value makes
                            // Float.valueOf throw before either indicator is updated.
                            float MyScore = Float.valueOf(bean.getData().getMyDailyScore());
                            float AverageScore = Float.valueOf(bean.getData().getAverageDailyScore());
                            // updateView takes the average first and the user's own score second.
                            CompareIndicator3.updateView(AverageScore, MyScore);

                            float MyScore2 = Float.valueOf(bean.getData().getTaskScore());
                            float AverageScore2 = Float.valueOf(bean.getData().getTaskScoreAverage());
                            CompareIndicator4.updateView(AverageScore2, MyScore2);


                            //排行榜数据列表
                            tlRankTab.setTabData(mRank_tab);
                            // The adapter keeps the group id and name it was built with, so rows
                            // stay tied to the scope of this response.
                            adapter = new RankMenuAdapter(getContext(), groupId, groupName);
                            adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
                            recycleview.setAdapter(adapter);
                            adapter.setNewData(bean.getData().getItems());
                        } else {
                            getCodeAnother(getContext());
                        }
                    }
                });
    }


    /**
     * 标签分析
     */
    void getTagStatis(String position) {
        RxHttpUtils.createApi(ApiService.class)
                .TagStatis(position, "", "")
                .compose(Transformer.<TagStatisBean>switchSchedulers(null))
                .subscribe(new CommonObserver<TagStatisBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        if (getView() == null) return;
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccess(final TagStatisBean bean) {
                        if (getView() == null) return;
                        if (BaseLazyFragment.isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData().getItems() == null) {
                                return;
                            }
                            /**
                             * 标签分析
                             */
                            List<Object> list = new ArrayList<>();
                            roseChart.setShowChartLable(true);
                            roseChart.setShowChartNum(true);
                            roseChart.setShowNumTouched(false);//在圈圈的位置展示点中部分额数字
                            roseChart.setShowRightNum(true);//在下方展示实际的数字
                            roseChart.setShowPrecent(true);//展示百分比

                            List<TagStatisBean.DataBean.ItemsBean> items = new ArrayList<>();
                            items.clear();
                            items.addAll(bean.getData().getItems());
                            for (int i = 0; i < items.size(); i++) {
                                // Items with an empty name are left out of the chart.
                                if (!StringUtil.isStringEmpty(items.get(i).getName()))
                                    list.add(new RoseBean(items.get(i).getValue(), items.get(i).getName()));
                            }

                            roseChart.setData(RoseBean.class, "count", "ClassName", list);
                            roseChart.setLoading(false);

                            // The tag statistics request stops the pull-to-refresh spinner. The
                            // other requests in a refresh do not touch it.
                            swipeLayout.setRefreshing(false);

                            // Visibility follows the raw item count, not the filtered list. If
                            // every item has an empty name, the chart stays visible with no
                            // slices.
                            if (bean.getData().getItems().size() <= 0)
                                roseChart.setVisibility(View.GONE);
                            else
                                roseChart.setVisibility(View.VISIBLE);

                        } else {
                            swipeLayout.setRefreshing(false);
                            getCodeAnother(getContext());
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views exist only after the base class inflates the layout, so binding has to follow
        // super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Kept so dialogs and click handlers can start activities through it.
        context = getContext();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings. A response that arrives after this point finds no view and
        // leaves the bound view fields alone.
        unbinder.unbind();
    }

    @OnClick({R.id.ivHead, R.id.tvDepart, R.id.tvGps, R.id.flRank, R.id.tvgonggao, R.id.fliptextview, R.id.ivNotice, R.id.tv_allnotice,
            R.id.llGuide, R.id.tvTask, R.id.CompareIndicator3, R.id.CompareIndicator4})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.CompareIndicator3:
                // In the company scope, the daily-score card opens all dailies. Otherwise it opens
                // the user's own dailies, which can be deleted there.
                if (isCompanyRank) {
                    intent = new Intent(getContext(), DailyListActivity.class);
                    intent.putExtra("seeAll", true);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, SeeDailyListActivity.class);
                    intent.putExtra("title", "我的日报");
                    intent.putExtra("canDelete", true);
                    intent.putExtra("collegeId", UserInfoKeeper.getCurrentUser().getData().getId());
                    startActivity(intent);
                }
                break;
            case R.id.CompareIndicator4:
                if (isCompanyRank) {
                    intent2Activity(TaskOpenListActivity.class);
                } else {
                    intent2Activity(MyTaskListActivity.class);
                }
                break;
            case R.id.ivHead:
            case R.id.tvDepart:
                intent2Activity(MyCenterActivity.class);
                break;
            case R.id.ivNotice:
                intent = new Intent(context, InfoCenterActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case R.id.tv_allnotice:
                intent2Activity(NoticeActivity.class);
                break;
            case R.id.tvgonggao:
                intent2Activity(WorkTimeActivity.class);
                break;
            case R.id.tvGps:
                intent2Activity(SignLocationActivity.class);
                break;
            case R.id.llGuide:
                intent2Activity(RankGuideActivity.class);
                break;
            case R.id.tvTask:
                intent2Activity(TaskCompareActivity.class);
                break;
        }
    }

    private Badge addBadgeAt1(View view, int number) {
        // The previous badge is hidden without animation before a new one is bound, so repeated
        // counts do not stack on the notice icon.
        if (badgeView1 != null) badgeView1.bindTarget(view).hide(false);
        // A new badge view is created each time, and this field keeps only the latest one so the
        // next call can hide it.
        badgeView1 = new QBadgeView(getContext());
        return badgeView1.bindTarget(view)
                .setBadgeTextSize(10, true)
                .setBadgeNumber(number)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setGravityOffset(0, 0, false)
                .setShowShadow(false);
    }
}
