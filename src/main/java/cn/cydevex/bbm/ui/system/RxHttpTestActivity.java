/*
 * Shows a ranking list. setData copies the bean's items, numbers them 1 to n in the order received
 * and hands them to RankingAdapter. Every exit from setData stops the SwipeRefreshLayout spinner.
 * Pull-to-refresh calls getData, and the toolbar has a back arrow and a menu listener that
 * consumes no clicks.
 */
package cn.cydevex.bbm.ui.system;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.RankingAdapter;
import cn.cydevex.bbm.bean.RankListBean;
import cn.cydevex.bbm.util.HttpDialog;
import cn.cydevex.bbm.util.LayoutUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RxHttp 测试页面
 */
public class RxHttpTestActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    RankingAdapter adapter;
    String type = "1";
    private HttpDialog loading_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rx_http_test);

        ButterKnife.bind(this);

        getIntent().getExtras();
        initToolbar();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set before initView attaches the adapter.
        recycleview.setLayoutManager(manager);
        initView();
    }

    private void initView() {
        loading_dialog = new HttpDialog(this);
        adapter = new RankingAdapter(this);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recycleview.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getData();
            }
        });
    }

    private void initToolbar() {
        toolbar.setTitle("RxHttp");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false leaves menu clicks unconsumed.
        return false;
    }

    void getData() {
    }

    void setData(RankListBean mData) {
        // A null bean or null item list stops the refresh spinner and returns.
        if (mData == null || mData.getData().getItems() == null) {
            swipeLayout.setRefreshing(false);
            return;
        }

        List<RankListBean.DataBean.ItemsBean> mList = new ArrayList<>();
        mList.addAll(mData.getData().getItems());
        //没有数据时不展示排名
        if (mList.size() < 1) {
            LayoutUtil.toast("数据量太少，无法形成排名");
            swipeLayout.setRefreshing(false);
            return;
        }
        // The list is rebuilt from the bean so each entry can be numbered. setRank is called on
        // the bean's own item objects, so the numbers stay on those objects.
        mList.clear();
        for (int i = 0; i < mData.getData().getItems().size(); i++) {
            RankListBean.DataBean.ItemsBean itemsBeanRank = new RankListBean.DataBean.ItemsBean();
            itemsBeanRank = mData.getData().getItems().get(i);
            // Ranks are 1-based: items at indexes 0, 1 and 2 get ranks 1, 2 and 3.
            int rank = i + 1;
            itemsBeanRank.setRank(rank);
            mList.add(itemsBeanRank);
        }

        // Replaces, rather than appends to, whatever the adapter showed before.
        adapter.setNewData(mList);
        swipeLayout.setRefreshing(false);
    }
}
