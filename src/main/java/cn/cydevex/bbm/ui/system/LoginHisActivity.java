/*
 * Lists LeanCloud "bbmUser" records, newest first, in a pull-to-refresh list; a toolbar search
 * narrows it to an exact Name match. initView wires the adapter and refresh listener, then
 * triggers the first getList. Each query result is cut to 80 entries before setData either
 * replaces or appends rows. Refresh, load-more and search differ only in how they set Searchname,
 * isRefresh and CURRENT_PAGE before calling getList, and the callback relies on those values.
 * Query errors replace the list with text in tvlog.
 */
package cn.cydevex.bbm.ui.system;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.LeanLogHisAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.ReplyDialog;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LoginHisActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tvlog)
    TextView tvlog;
    LeanLogHisAdapter mAdapter;
    /**
     * Empty-state view, inflated once without a parent attachment; a tap on it triggers Refresh.
     */
    private View notDataView;
    /**
     * PAGE_COUNT stays 1 and CURRENT_PAGE is at least 1, so the loadMoreEnd branch of setData is
     * always taken.
     */
    private int PAGE_COUNT = 1;
    int CURRENT_PAGE = 1;
    /**
     * Chooses between replacing the rows (true) and appending them (false) when the next result
     * arrives.
     */
    private boolean isRefresh = true;
    /**
     * An empty value lists every record; any other text filters on an exact Name match.
     */
    String Searchname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_his);
        // Must run before initToolbar and initView, which read the bound view fields.
        ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    private void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });
        initAdapter();
        initRefreshLayout();
        // Setting the spinner by code does not call onRefresh, so getList is called directly after
        // it.
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void initAdapter() {
        mAdapter = new LeanLogHisAdapter(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the coming result for appending; the query is rerun with the same
                // Searchname.
                isRefresh = false;
                CURRENT_PAGE++;
                getList();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycleview.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();

            }
        });
    }

    private void setData(List<AVObject> data) {
        // A null list is treated as zero rows.
        int datasize = data == null ? 0 : data.size();
        if (isRefresh) {
            // Replaces all rows, even with an empty list, and stops the spinner.
            mAdapter.setNewData(data);
            swipeLayout.setRefreshing(false);
        } else {
            if (datasize > 0) {
                mAdapter.addData(data);
            }
        }
        // A refresh, search or load-more that returns nothing shows notDataView.
        if (datasize <= 0) {
            mAdapter.setEmptyView(notDataView);
        }
        // For example, CURRENT_PAGE 1 against PAGE_COUNT 1 gives 1 >= 1, so loadMoreEnd receives
        // isRefresh.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Dismisses the progress dialog shown by a search.
        dismissProgressDialog();
    }

    private void getList() {
        AVQuery<AVObject> query = new AVQuery<>("bbmUser");
        // Newest-first order lets the 80-entry limit keep the latest records.
        query.orderByDescending("createdAt");
        if (StringUtil.isStringEmpty(Searchname)) {
            // Without a search term, include asks LeanCloud to return the object referenced by the
            // Name key.
            query.include("Name");

        } else {
            query.whereEqualTo("Name", Searchname);
        }
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    tvlog.setVisibility(View.GONE);
                    // show at most the 80 newest entries
                    List<AVObject> datas = new ArrayList<>();
                    // For example, 95 results keep the first 80 via subList(0, 80); 30 results are
                    // copied unchanged.
                    if (list.size() > 80) {
                        datas.addAll(list.subList(0, 80));
                    } else {
                        datas.addAll(list);
                    }
                    setData(datas);
                } else {
                    // setData is skipped on error, so the spinner and progress dialog are closed
                    // here instead.
                    e.printStackTrace();
                    tvlog.setText(e.toString());
                    tvlog.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Dropping the search term makes every pull-to-refresh or empty-view tap show the unfiltered
     * list.
     */
    void Refresh() {
        Searchname = "";
        isRefresh = true;
        CURRENT_PAGE = 1;
        getList();
    }

    private void initToolbar() {
        toolbar.setTitle("LoginHistory");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Empty BaseActivity request hooks; this screen loads only through getList.
     */
    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int what) {

    }

    @Override
    public void onReqFail(int code) {

    }

    @Override
    public void onFailure(Call call) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the search item opens the dialog; false is returned for all items.
        if (item.getItemId() == R.id.search) {
            final ReplyDialog replyDialog = new ReplyDialog(this);
            replyDialog
                    .setText("")
                    .setHintText("输入用户名")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setOnBtnCommitClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyDialog.dismiss();
                            // The dialog closes first, and blank input leaves the list and
                            // Searchname unchanged.
                            if (StringUtil.isStringEmpty(replyDialog.getContent())) {
                                return;
                            }
                            // The dialog stays until setData or the error branch in getList
                            // dismisses it.
                            showProgressDialog("搜索中");
                            Searchname = replyDialog.getContent();
                            // A search starts again from page 1 and replaces the rows.
                            isRefresh = true;
                            CURRENT_PAGE = 1;
                            getList();

                        }
                    })
                    .show();

        }


        return false;
    }
}
