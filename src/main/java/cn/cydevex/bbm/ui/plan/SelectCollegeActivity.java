package cn.cydevex.bbm.ui.plan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.sort.SortModel;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Picks several colleagues (the executors of a new task). The picks go back through
 * DataHandle.setSelectColleagues, in the order they were ticked, with RESULT_OK.
 */
public class SelectCollegeActivity extends BaseActivity {
    Toolbar toolbar;
    ClearEditText filterEdit;
    SwipeRefreshLayout swipeLayout;
    RecyclerView recycleview;
    Button btnConfirm;
    ColleagueSortListActivity.SortAdapter mAdapter;
    List<SortModel> allList = new ArrayList<>();
    List<SortModel> selectList = new ArrayList<>();
    Set<String> checkedIds = new HashSet<>();
    private View notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_college);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        toolbar.setTitle("选择执行人");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ColleagueSortListActivity.SortAdapter(checkedIds);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SortModel item = mAdapter.getData().get(position);
                if (checkedIds.remove(item.getId())) {
                    for (int i = selectList.size() - 1; i >= 0; i--) {
                        if (selectList.get(i).getId().equals(item.getId())) selectList.remove(i);
                    }
                } else {
                    checkedIds.add(item.getId());
                    selectList.add(item);
                }
                mAdapter.notifyDataSetChanged();
                btnConfirm.setText("确定(" + selectList.size() + ")");
            }
        });
        recycleview.setAdapter(mAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHandle.getIns().setSelectColleagues(selectList);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showList();
            }
        });
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void getList() {
        RxHttpUtils.createApi(ApiService.class).UserList("")
                .compose(Transformer.<ColleagueListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<ColleagueListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        swipeLayout.setRefreshing(false);
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ColleagueListBean bean) {
                        swipeLayout.setRefreshing(false);
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        allList = ColleagueSortListActivity.sort(bean.getData().getItems());
                        showList();
                    }
                });
    }

    private void showList() {
        mAdapter.setNewData(ColleagueSortListActivity.filter(allList, filterEdit.getText().toString()));
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    public void sendReq() {
    }

    @Override
    public void onReqSuc(int messageType) {
    }

    @Override
    public void onReqFail(int messageType) {
    }

    @Override
    public void onFailure(Call call) {
    }
}
