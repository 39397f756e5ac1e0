/*
 * Shows a paged, pull-to-refresh list of messages for one category fetched through
 * ApiService.MsgList, and marks a tapped message read. Refresh resets to page 1; it runs from
 * initData, a swipe or a tap on the empty view. The adapter's load-more callback advances
 * CURRENT_PAGE instead. Both paths call getData, whose response replaces or extends listBeans and
 * goes to setData, which also decides whether load-more continues. Tapping an item calls ReadInfo,
 * and a successful read asks InfoCenterActivity to refresh.
 */
package cn.cydevex.bbm.fragment.meaasge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.info.MsgListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.info.MsgListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.message.InfoCenterActivity;
import cn.cydevex.bbm.util.LayoutUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgListFragment extends BaseLazyFragment implements MsgListAdapter.OnItemClickListener{
    /**
     * Bundle key for the category; keeping it in the arguments lets the type survive fragment
     * recreation, which the plain field does not.
     */
    private static final String CATEGORY = "category";
    String type = "";
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tvName)
    TextView tvName;
    Unbinder unbinder;
    private View notDataView;

    /**
     * Pages are 1-based. PAGE_COUNT holds the server's total page count, not items per page;
     * starting it at 1 lets the first response decide whether more pages exist.
     */
    int CURRENT_PAGE = 1;
    private int PAGE_COUNT = 1;
    /**
     * True means the next response replaces the list; false means it appends a load-more page, and
     * a failure rolls the page number back.
     */
    private boolean isRefresh = true;
    MsgListAdapter adapter;
    /**
     * Recreated on every refresh, so earlier pages are dropped, and handed to the adapter whole by
     * setData.
     */
    List<MsgListBean.DataBean.ItemsBean> listBeans;
    public static MsgListFragment newNewsFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY,type);
        MsgListFragment fragment = new MsgListFragment();
        fragment.setArguments(bundle);
        // onCreateView overwrites this from the arguments, falling back to "" when the key is
        // absent.
        fragment.type=type;
        return  fragment;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initData() {
        // Refresh does not show the spinner itself, so the first load turns it on here.
        mSwipeRefreshLayout.setRefreshing(true);
        Refresh();
    }
    void Refresh(){
        isRefresh=true;
        CURRENT_PAGE=1;
        getData();
    }
    void getData() {
        RxHttpUtils.createApi(ApiService.class)
                .MsgList(CURRENT_PAGE,Constant.PAGESIZELARGE,type)
                .compose(Transformer.<MsgListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<MsgListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        onListLoadFailed();
                    }
                    @Override
                    protected void onSuccess(MsgListBean msgListBean) {
                        if (isSuccessCode(msgListBean.getCode())){
                            // A success code with no items ends load-more; passing isRefresh hides
                            // the "no more" footer when this was a refresh rather than a page
                            // append.
                            if(msgListBean==null||msgListBean.getData().getItems()==null){
                                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                                adapter.loadMoreEnd(isRefresh);
                                return;
                            }
                            // A refresh starts a new list, and a load-more page is appended to the
                            // existing one.
                            if (isRefresh) listBeans=new ArrayList<>();
                            listBeans.addAll(msgListBean.getData().getItems());
                            // pages is the server's total page count; with pages = 3, load-more
                            // continues after pages 1 and 2 and ends once page 3 arrives.
                            PAGE_COUNT=msgListBean.getData().getPager().getPages();
                            setData(listBeans);
                        }else{
                            // A non-success code is passed to the base class's handler and then
                            // treated like a network failure.
                            getCodeAnother(getContext());
                            onListLoadFailed();
                        }

                    }
                });
    }
    /**
     * A failed load-more puts the page number back, so failing on page 3 leaves CURRENT_PAGE at 2
     * and the next load-more asks for 3 again; a failed refresh stays on page 1.
     */
    private void onListLoadFailed() {
        // ButterKnife's unbind clears this field, so a response that arrives after the view is
        // destroyed skips it here.
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE=CURRENT_PAGE-1;
            adapter.loadMoreFail();
        }
        dismissProgressDialog();
    }
    /**
     * On a success code it posts a refresh message to InfoCenterActivity; otherwise the error is
     * only shown or handed to getCodeAnother with the server's code and message.
     */
    void ReadInfo(String messageTypeId,String id){
        RxHttpUtils.createApi(ApiService.class)
                .ReadMsg(id,messageTypeId)
                .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }
                    @Override
                    protected void onSuccess(BaseBackBean baseBackBean) {
                        if (isSuccessCode(baseBackBean.getCode())){
                            if(baseBackBean==null){
                                return;
                            }
                            InfoCenterActivity.sendHandlerMessage(Constant.VIEW_REFRESH.REFRESH,null);
                        }else{
                            getCodeAnother(baseBackBean.getCode(),baseBackBean.getMessage(),getContext());
                        }

                    }
                });
    }
    public void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The RecyclerView's parent supplies the layout params without attaching the view; the
        // adapter shows it only when a list comes back empty.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        TextView tvNodata = notDataView.findViewById(R.id.tvNodata);
        tvNodata.setText("没有找到相关消息，点击刷新重试");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgListAdapter(getContext());
        adapter.setListener(this);
        recycleview.setAdapter(adapter);
        // The page is incremented before the request, which is why onListLoadFailed decrements it
        // on failure.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh=false;
                CURRENT_PAGE=CURRENT_PAGE+1;
                getData();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }
    public void setData(List list) {
        int size = list == null ? 0 : list.size();
        if (size <=0) {
            // The empty view is registered only when the list is empty, so the no-data message
            // appears only then.
            adapter.setEmptyView(notDataView);
            adapter.setNewData(list);
        } else {
            adapter.setNewData(list);
        }
        // With CURRENT_PAGE 2 and PAGE_COUNT 2, load-more ends; with PAGE_COUNT 3 the footer is
        // reset for the next page.
        if (CURRENT_PAGE>=PAGE_COUNT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_list;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The type is read from the arguments before the base class builds the view.
            type = getArguments().getString(CATEGORY, "");
        }
        View view=  super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return  view;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, leaving the bound view fields
        // null.
        unbinder.unbind();
    }



    @Override
    public void OnItemclick(String messageTypeId, String id) {
        ReadInfo("0",id);
    }
}
