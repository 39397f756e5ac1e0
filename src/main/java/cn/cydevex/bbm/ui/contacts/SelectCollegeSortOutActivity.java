/*
 * Lets the user pick one colleague from the full, letter-sorted list and returns the pick to the
 * caller. The list is fetched once per load through RxHttpUtils, with an empty parameter, and kept
 * whole in allList. Typing only re-filters allList locally through
 * ColleagueSortListActivity.filter, so no request is made per keystroke. getLayoutId, title,
 * newAdapter and onPick are protected hooks that onCreate calls, so a subclass can change the
 * layout, title, row type or pick handling without touching the loading code. The BaseActivity
 * request callbacks are empty because no MyRequestUtil call is made here.
 */
package cn.cydevex.bbm.ui.contacts;

import android.content.Intent;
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

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.sort.SortModel;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * All colleagues sorted by letter, searched as you type, picked as the contact of a daily, claim or
 * application: the pick goes back as "id", "name" and "code" (shown by the claim forms).
 * SelectCollegeActivity picks several on the same list.
 */
public class SelectCollegeSortOutActivity extends BaseActivity {
    Toolbar toolbar;
    ClearEditText filterEdit;
    SwipeRefreshLayout swipeLayout;
    RecyclerView recycleview;
    /**
     * Built by the newAdapter hook. onPick and showList use it only through the shared SortAdapter
     * type.
     */
    protected ColleagueSortListActivity.SortAdapter mAdapter;
    /**
     * The unfiltered sorted list from the last good reply; it starts empty, so typing before the
     * first reply shows no rows.
     */
    List<SortModel> allList = new ArrayList<>();
    private View notDataView;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook is called before any findViewById, so a replacement layout must still hold
        // toolbar, filter_edit, swipeLayout and recycleview.
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        toolbar.setTitle(title());
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = newAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onPick(mAdapter.getData().get(position));
            }
        });
        recycleview.setAdapter(mAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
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
                // Filtering uses allList from memory, so the result follows the last loaded data,
                // not the server.
                showList();
            }
        });
        // The spinner is shown by hand for the first load, because it only starts on its own for a
        // swipe.
        swipeLayout.setRefreshing(true);
        getList();
    }

    protected int getLayoutId() {
        return R.layout.activity_select_college_sort_out;
    }

    protected String title() {
        return "选择同事";
    }

    /**
     * The default passes no checked set, giving plain single-pick rows.
     */
    protected ColleagueSortListActivity.SortAdapter newAdapter() {
        return new ColleagueSortListActivity.SortAdapter(null);
    }

    /** A tapped colleague: picked at once. */
    protected void onPick(SortModel item) {
        // Extras are added to the starting intent and returned with RESULT_OK, then the screen
        // closes.
        intent = getIntent();
        intent.putExtra("id", item.getId());
        intent.putExtra("name", item.getName());
        intent.putExtra("code", item.getName());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getList() {
        // The empty parameter asks for every colleague; the search box never changes the request.
        RxHttpUtils.createApi(ApiService.class).UserList("")
                .compose(Transformer.<ColleagueListBean>switchSchedulers(null))
                .subscribe(new CommonObserver<ColleagueListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Both outcomes stop the spinner; an error leaves the current list and
                        // only shows the message.
                        swipeLayout.setRefreshing(false);
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ColleagueListBean bean) {
                        swipeLayout.setRefreshing(false);
                        // A reply with no data keeps the previous allList and display.
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        // The new list is sorted, then filtered by whatever text is already in the
                        // box.
                        allList = ColleagueSortListActivity.sort(bean.getData().getItems());
                        showList();
                    }
                });
    }

    private void showList() {
        mAdapter.setNewData(ColleagueSortListActivity.filter(allList, filterEdit.getText().toString()));
        // The empty view is set only when the filter leaves no row, for example a search with no
        // match.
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
