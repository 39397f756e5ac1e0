/*
 * Shows a fixed menu of four reimbursement request types in a vertical list so the user can choose
 * which kind of request to start. onCreate binds the views, reads the isMine flag and sets up back
 * navigation. onResume then builds the four key/value entries and hands them, with the flag, to a
 * new adapter. The request callbacks inherited from the base class are empty because this screen
 * sends no network requests.
 */
package cn.cydevex.bbm.ui.reimburse;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.reimburse.ReimburseTypeAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新建申请类型选择
 */
public class RimburseTypeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ReimburseTypeAdapter adapter;
    Context context;
    /**
     * 是否新建申请单
     */
    private boolean isMine = true;

    List<KeyValueBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rimburse_type);
        ButterKnife.bind(this);
        // The flag is overwritten only when the intent has extras. With no extras at all it stays
        // true, but extras that lack "isMine" give false.
        if (getIntent().getExtras() != null) {
            isMine = getIntent().getBooleanExtra("isMine", false);
        }
        context = this;
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs in onResume, the list and a new adapter are rebuilt every time the
        // screen returns to the foreground, not only on first creation.
        initView();
    }

    private void initView() {
        // Each entry's id (1 to 4) identifies the type, key holds the type name and value a short
        // hint about when to use it. Insertion order is the display order.
        list = new ArrayList<>();
        KeyValueBean item = new KeyValueBean();
        item.setId(1);
        item.setKey("先票报销");
        item.setValue("现在有发票，在这申请");
        list.add(item);

        item = new KeyValueBean();
        item.setId(2);
        item.setKey("后票报销");
        item.setValue("现在要用钱，以后再给发票，在这申请");
        list.add(item);

        item = new KeyValueBean();
        item.setId(3);
        item.setKey("差旅报销");
        item.setValue("出差、住宿、餐饮在这申请");
        list.add(item);

        item = new KeyValueBean();
        item.setId(4);
        item.setKey("备用金");
        item.setValue("个人借款在这申请");
        list.add(item);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReimburseTypeAdapter(this, isMine);
        recyclerView.setAdapter(adapter);

        // The four entries are supplied only after the adapter is attached, so it is built with
        // the flag but no data.
        adapter.setNewData(list);
    }


    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onReqSuc(int reqCode) {
    }

    @Override
    public void onReqFail(int reqCode) {
    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onFailure(Call call) {

    }

}
