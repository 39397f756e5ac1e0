/*
 * Shows a task's comment list in a RecyclerView with pull-to-refresh, load-more paging and an
 * empty-state view, filled with placeholder items. Refresh, the swipe gesture, a tap on the empty
 * view and the adapter's load-more callback all lead to getList, which hands a list to setData.
 * isRefresh and CURRENT_PAGE, set by the caller before getList runs, decide whether setData
 * replaces or appends and whether paging ends. The floating button opens a reply dialog whose
 * commit button closes it.
 */
package cn.cydevex.bbm.fragment.task.taskdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.TaskDynamicAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.task.TaskDynamicBean;
import cn.cydevex.bbm.util.dialog.ReplyDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskCommentFragment extends BaseLazyFragment {
    private static final String CATEGORY = "category";
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.floatAdd)
    FloatingActionButton floatAdd;

    Unbinder unbinder;
    Context context;
    TaskDynamicAdapter mAdapter;
    /**
     * Refresh resets this to 1, and each load-more request increments it before calling getList.
     */
    int CURRENT_PAGE = 1;
    /**
     * With PAGE_COUNT at 1, the first page already meets CURRENT_PAGE >= PAGE_COUNT, so setData
     * always ends load-more.
     */
    private int PAGE_COUNT = 1;
    /**
     * True while a load replaces the whole list; the load-more callback sets it false and Refresh
     * sets it back.
     */
    private boolean isRefresh = true;
    /**
     * Inflated once in initPrepare and reused whenever setData receives an empty result; tapping
     * it calls Refresh.
     */
    private View notDataView;
    //传进来数据类型
    String type = "";

    public static TaskCommentFragment newNewsFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY, type);
        TaskCommentFragment fragment = new TaskCommentFragment();
        fragment.setArguments(bundle);
        // The field value set here is overwritten in initAdapter by the value read back from the
        // arguments.
        fragment.type = type;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_comment;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        context = getContext();
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(linearLayoutManager1);
        //加载没有数据时显示 view_nodata 布局
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        //没有数据的布局的点击事件
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        // initAdapter must run after the layout manager and notDataView are ready, because it ends
        // by loading the first page, and setData may install notDataView.
        initRefreshLayout();
        initAdapter();
    }

    private void initAdapter() {
        // Falls back to "" when the key is missing; getArguments() is null only for an instance
        // built without newNewsFragment.
        if (getArguments() != null) {
            type = getArguments().getString(CATEGORY, "");
        }
        this.mAdapter = new TaskDynamicAdapter(context,type);
        //滚动到底部的监听
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载更多
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//渐显
        recycleview.setAdapter(mAdapter);
        Refresh();
    }

    private void initRefreshLayout() {
        //刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * A null list counts as size 0. On refresh the adapter data is replaced and the spinner is
     * stopped even when empty; on load-more only a non-empty list is appended. In both cases an
     * empty result installs notDataView.
     */
    private void setData(List list) {
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        if (size <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        // A load-more raises CURRENT_PAGE to 2, so 2 >= 1 calls loadMoreEnd(false);
        // loadMoreComplete runs only while CURRENT_PAGE is below PAGE_COUNT.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Used for the first load, the swipe gesture and the empty view; it resets paging so that the
     * next setData replaces the list.
     */
    void Refresh() {
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    /**
     * Always yields ten empty entries, whatever CURRENT_PAGE is.
     */
    private void getList() {
        List data = new ArrayList<>();
        for (int i = 0; i < 10; ++i) {
            data.add(new TaskDynamicBean.DataBean.ItemsBean());
        }
        setData(data);
    }


    @Override
    protected void initData() {


    }


    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the three view fields and attaches the floatAdd click handler through
        // TaskCommentFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.floatAdd)
    public void onViewClicked() {
        // The dialog opens blank with a hint and text input type, and its commit button only
        // dismisses it.
        final ReplyDialog replyDialog = new ReplyDialog(context);
        replyDialog.setText("")
                .setHintText("请输入留言")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyDialog.dismiss();
                    }
                })
                .show();
    }
}
