/*
 * Shows a fixed two-level menu of document groups and their categories in a four-column grid, and
 * opens the document list for whichever category is tapped. onCreate binds the views, sets up the
 * toolbar and then runs initData. initData builds the grid in a set order: getData must fill
 * workListBean before the adapter is built from it. The span-size lookup then lets header rows
 * stretch across the full row while each category takes one cell. All of the menu data is built in
 * code, so the request callbacks inherited from the base class have nothing to do.
 */
package cn.cydevex.bbm.ui.doc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.WorkListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.WorkListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleMenuActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Reused for each tap; every tap replaces it with a new Intent before it is started.
     */
    private Intent intent;
    private WorkListAdapter adapter;
    /**
     * Holds null until getData assigns a new list, so getData has to run before the adapter is
     * constructed with this field.
     */
    private List<WorkListBean> workListBean=null;
    /**
     * Kept as a field because the span-size lookup reads its span count each time it is asked for
     * a row width.
     */
    private GridLayoutManager manage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_menu);
        ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    /**
     * Only delegates to initData, which does all of the list setup.
     */
    void initView() {
        initData();
    }

    private void initData() {
        // Four columns, scrolling vertically, not reversed; every span count below comes from this
        // value.
        manage= new GridLayoutManager(this,4, GridLayoutManager.VERTICAL,false);
        recycleview.setLayoutManager(manage);
        // Must come before the adapter line, because the adapter takes whatever workListBean holds
        // at that moment.
        getData();
        adapter=new WorkListAdapter(this, workListBean);
        recycleview.setAdapter(adapter);
        adapter.setOnItemListeren(new WorkListAdapter.OnItemListeren() {
                    @Override
                    public void OnItemClick(View view, int position, String id, String name) {
                        // The tapped category's id filters the list. pageTab is always "2",
                        // whatever group or category was tapped.
                        intent=new Intent(ArticleMenuActivity.this,DocListActivity.class);
                        intent.putExtra("pageTab","2");
                        intent.putExtra("dataTypeId",id);
                        intent.putExtra("title",name+"列表");
                        startActivity(intent);
                    }
                });
        // Headers take the whole row and categories take one cell. For example, a header at
        // position 0 returns 4 and sits alone, and the next four categories return 1 each and
        // share one row. A group of three leaves one cell empty before the next header.
        manage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        // The view type comes from the adapter assigned above, so this lookup
                        // depends on that adapter and not on the data list directly.
                        int itemViewType = adapter.getItemViewType(position);
                        return itemViewType == WorkListAdapter.TYPE_HEAD ? manage.getSpanCount()
                                : 1;
                    }
                });
    }
    /**
     * Replaces workListBean with five groups holding 3, 4, 4, 2 and 3 categories, 16 in all, each
     * with the same doc icon. Groups get letter ids and categories get numeric ids. The numeric id
     * is what the click listener sends on as dataTypeId.
     */
    void getData(){
        workListBean= new ArrayList<>();

        // Each group gets its own category list, and that list is attached with setCategoryLarge
        // once it is filled.
        List<WorkListBean.CategoryLargeBean> bean1= new ArrayList<>();
        WorkListBean.CategoryLargeBean datalistFilesBean1=new WorkListBean.CategoryLargeBean();
        datalistFilesBean1.setName("销售推进");
        datalistFilesBean1.setId("1");

        datalistFilesBean1.setIcon(R.mipmap.ic_doc);
        bean1.add(datalistFilesBean1);

        WorkListBean.CategoryLargeBean datalistFilesBean2=new WorkListBean.CategoryLargeBean();
        datalistFilesBean2.setName("产品资料");
        datalistFilesBean2.setId("2");
        datalistFilesBean2.setIcon(R.mipmap.ic_doc);
        bean1.add(datalistFilesBean2);

        WorkListBean.CategoryLargeBean datalistFilesBean3=new WorkListBean.CategoryLargeBean();
        datalistFilesBean3.setName("参考文献");
        datalistFilesBean3.setId("3");
        datalistFilesBean3.setIcon(R.mipmap.ic_doc);
        bean1.add(datalistFilesBean3);

        WorkListBean workListBean1=new WorkListBean();
        workListBean1.setName("甲公司档案");
        workListBean1.setId("txl");
        workListBean1.setCategoryLarge(bean1);
        workListBean.add(workListBean1);

        List<WorkListBean.CategoryLargeBean> bean2= new ArrayList<>();
        WorkListBean.CategoryLargeBean datalistFilesBean4=new WorkListBean.CategoryLargeBean();
        datalistFilesBean4.setName("销售目标");
        datalistFilesBean4.setId("4");
        datalistFilesBean4.setIcon(R.mipmap.ic_doc);
        bean2.add(datalistFilesBean4);

        WorkListBean.CategoryLargeBean datalistFilesBean5=new WorkListBean.CategoryLargeBean();
        datalistFilesBean5.setName("产品明细");
        datalistFilesBean5.setId("5");
        datalistFilesBean5.setIcon(R.mipmap.ic_doc);
        bean2.add(datalistFilesBean5);

        // The number in a variable's name does not always match its id, as here and in the fifth
        // group; only the value given to setId is sent onward.
        WorkListBean.CategoryLargeBean datalistFilesBean131=new WorkListBean.CategoryLargeBean();
        datalistFilesBean131.setName("销售跟进");
        datalistFilesBean131.setId("131");
        datalistFilesBean131.setIcon(R.mipmap.ic_doc);
        bean2.add(datalistFilesBean131);

        WorkListBean.CategoryLargeBean datalistFilesBean6=new WorkListBean.CategoryLargeBean();
        datalistFilesBean6.setName("开票相关");
        datalistFilesBean6.setId("6");
        datalistFilesBean6.setIcon(R.mipmap.ic_doc);
        bean2.add(datalistFilesBean6);

        WorkListBean workListBean2=new WorkListBean();
        workListBean2.setName("乙公司档案");
        workListBean2.setId("bgbx");
        workListBean2.setCategoryLarge(bean2);
        workListBean.add(workListBean2);


        List<WorkListBean.CategoryLargeBean> bean3= new ArrayList<>();
        WorkListBean.CategoryLargeBean datalistFilesBean7=new WorkListBean.CategoryLargeBean();
        datalistFilesBean7.setName("公司资料");
        datalistFilesBean7.setId("7");
        datalistFilesBean7.setIcon(R.mipmap.ic_doc);
        bean3.add(datalistFilesBean7);

        WorkListBean.CategoryLargeBean datalistFilesBean8=new WorkListBean.CategoryLargeBean();
        datalistFilesBean8.setName("任务指标");
        datalistFilesBean8.setId("8");
        datalistFilesBean8.setIcon(R.mipmap.ic_doc);
        bean3.add(datalistFilesBean8);

        WorkListBean.CategoryLargeBean datalistFilesBean9=new WorkListBean.CategoryLargeBean();
        datalistFilesBean9.setName("采购相关");
        datalistFilesBean9.setId("9");
        datalistFilesBean9.setIcon(R.mipmap.ic_doc);
        bean3.add(datalistFilesBean9);

        WorkListBean.CategoryLargeBean datalistFilesBean10=new WorkListBean.CategoryLargeBean();
        datalistFilesBean10.setName("销售相关");
        datalistFilesBean10.setId("10");
        datalistFilesBean10.setIcon(R.mipmap.ic_doc);
        bean3.add(datalistFilesBean10);

        WorkListBean workListBean3=new WorkListBean();
        workListBean3.setName("丙公司档案");
        workListBean3.setId("ycgl");
        workListBean3.setCategoryLarge(bean3);
        workListBean.add(workListBean3);

        List<WorkListBean.CategoryLargeBean> bean4= new ArrayList<>();
        WorkListBean.CategoryLargeBean datalistFilesBean11=new WorkListBean.CategoryLargeBean();
        // The same name appears in the third group with id 7. Here the id is 11, so the two taps
        // open different lists.
        datalistFilesBean11.setName("公司资料");
        datalistFilesBean11.setId("11");
        datalistFilesBean11.setIcon(R.mipmap.ic_doc);
        bean4.add(datalistFilesBean11);

        WorkListBean.CategoryLargeBean datalistFilesBean12=new WorkListBean.CategoryLargeBean();
        datalistFilesBean12.setName("票务相关");
        datalistFilesBean12.setId("12");
        datalistFilesBean12.setIcon(R.mipmap.ic_doc);
        bean4.add(datalistFilesBean12);

        WorkListBean workListBean4=new WorkListBean();
        workListBean4.setName("内勤档案");
        workListBean4.setId("qjgl");
        workListBean4.setCategoryLarge(bean4);
        workListBean.add(workListBean4);


        List<WorkListBean.CategoryLargeBean> bean5= new ArrayList<>();
        WorkListBean.CategoryLargeBean datalistFilesBean20=new WorkListBean.CategoryLargeBean();
        datalistFilesBean20.setName("员工资料");
        datalistFilesBean20.setId("14");
        datalistFilesBean20.setIcon(R.mipmap.ic_doc);
        bean5.add(datalistFilesBean20);

        WorkListBean.CategoryLargeBean datalistFilesBean21=new WorkListBean.CategoryLargeBean();
        datalistFilesBean21.setName("业务明细");
        datalistFilesBean21.setId("15");
        datalistFilesBean21.setIcon(R.mipmap.ic_doc);
        bean5.add(datalistFilesBean21);

        WorkListBean.CategoryLargeBean datalistFilesBean22=new WorkListBean.CategoryLargeBean();
        datalistFilesBean22.setName("报表");
        datalistFilesBean22.setId("17");
        datalistFilesBean22.setIcon(R.mipmap.ic_doc);
        bean5.add(datalistFilesBean22);

        WorkListBean workListBean5=new WorkListBean();
        workListBean5.setName("行政档案");
        workListBean5.setId("zlwj");
        workListBean5.setCategoryLarge(bean5);
        workListBean.add(workListBean5);
    }
    /**
     * Uses a fixed title, unlike the document list screen, which takes its title from the intent.
     * The back arrow behaves like the system back key.
     */
    private void initToolbar() {
        toolbar.setTitle("档案目录（测试）");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Overrides of the base class request hooks. This screen starts no request, so all four are
     * left empty.
     */
    @Override
    public void onReqSuc(int requestKey) {

    }

    @Override
    public void onReqFail(int requestKey) {

    }

    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void sendReq() {

    }

}
