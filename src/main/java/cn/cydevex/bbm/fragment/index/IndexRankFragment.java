/*
 * Shows the ranking items for one group as a two-column grid inside a lazily loading fragment.
 * newInstance records the group id and name. onCreateView restores them from the arguments and
 * binds recycleview, initPrepare builds the adapter from them, and initData asks ApiService for
 * the group's ranking detail and passes a non-empty item list to setData. setData needs the
 * adapter that initView creates, so the request's result must not arrive before initView has run.
 */
package cn.cydevex.bbm.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.RankMenuAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.RankingDetailBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class IndexRankFragment extends BaseLazyFragment {
    /**
     * Argument keys under which newInstance stores the group id and name.
     */
    private static final String CATEGORY = "category";
    private static final String NAME = "name";//名称
    Unbinder unbinder;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    RankMenuAdapter adapter;


    /**
     * date is not assigned anywhere else in this class, so initData always sends its initial
     * value.
     */
    String groupId="";
    String date="";
    String groupName="";




    /**
     * The group id and name go both into the arguments and straight into the fields. The fields
     * are read back from the arguments when the view is created.
     */
    public static IndexRankFragment newInstance(String groupId,String name) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY, groupId);
        bundle.putString(NAME, name);
        IndexRankFragment fragment = new IndexRankFragment();
        fragment.setArguments(bundle);
        fragment.groupId=groupId;
        fragment.groupName=name;
        return fragment;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * The adapter receives groupId and groupName, so this must run after onCreateView has restored
     * them from the arguments.
     */
    public void initView(){
        recycleview.setLayoutManager(new GridLayoutManager(getContext(),2));
        adapter=new RankMenuAdapter(getContext(),groupId,groupName);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recycleview.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's whole list with the one given, so each successful response overwrites
     * the previous items rather than adding to them.
     */
    public void setData(List list){
        int size=0;
        if(list!=null){
            size=list.size();
        }
        adapter.setNewData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_rank;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        getRankDetail(date,groupId);

    }


    /**
     * An empty group code is sent as "0" instead.
     */
    void getRankDetail(String date,String groupcode){
        if(StringUtil.isStringEmpty(groupcode)){
            groupcode="0";
        }
        // The call goes through the library's scheduler transformer before CommonObserver hands
        // the result to onError or onSuccess.
        RxHttpUtils
                .createApi(ApiService.class)
                .GetRankDetail(date,groupcode)
                .compose(Transformer.<RankingDetailBean>switchSchedulers(null))
                .subscribe(new CommonObserver<RankingDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RankingDetailBean bean) {
                        // A non-success code goes to the base class's getCodeAnother. Null items
                        // leave the grid unchanged, an empty list only shows a toast, and only a
                        // list with at least one item replaces the adapter data.
                        if (isSuccessCode(bean.getCode())) {
                            if(bean!=null){
                                if(bean.getData().getItems()!=null){
                                    if(bean.getData().getItems()!=null&&bean.getData().getItems().size()>0){
                                        setData(bean.getData().getItems());
                                    }else{
                                        LayoutUtil.toast("无数据");
                                    }

                                }
                            }
                        }else{
                            getCodeAnother(getContext());
                        }
                    }


                });

    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments take priority over the fields, and the current field values are used as
        // the default when a key is missing.
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString(CATEGORY, groupId);
            groupName = args.getString(NAME, groupName);
        }
        // The base class inflates the layout, and the binding must come after it because it looks
        // up recycleview in that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroyView() {
        // unbind throws if it runs twice, so it relies on onDestroyView being called once for each
        // onCreateView.
        super.onDestroyView();
        unbinder.unbind();
    }
}
