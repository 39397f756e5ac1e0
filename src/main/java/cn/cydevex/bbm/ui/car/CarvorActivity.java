/*
 * Shows two server-paged lists in a single RecyclerView, switched by a two-segment tab bar:
 * traffic-violation records and driving-license scores. Both lists share one paging state.
 * isRefresh decides whether a response replaces the list or is appended to it, and CURRENT_PAGE
 * and PAGE_COUNT decide when load-more stops. Switching tabs builds a new adapter, resets paging
 * and fetches page 1. The violation list can be filtered by a car picked from a dialog or by a
 * colleague picked in another activity; the license list can be filtered by that colleague's name.
 * Confirming a violation item sends a processing request and then reloads the list.
 */
package cn.cydevex.bbm.ui.car;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.car.CarLincenseAdapter;
import cn.cydevex.bbm.adapter.car.CatViolatelistAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.car.CarLicenseListBean;
import cn.cydevex.bbm.bean.car.CarListBean;
import cn.cydevex.bbm.bean.car.CarViolateBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.WebViewActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

import okhttp3.Call;

public class CarvorActivity extends BaseActivity implements CatViolatelistAdapter.ConfirmListItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.segmentbtn)
    SegmentTabLayout segmentbtn;
    @BindView(R.id.search_name)
    ClearEditText searchName;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.btn_searchcar)
    DragFloatActionButton btnSearchcar;
    /**
     * The order of these titles matches positions 0 and 1 in onTabSelect.
     */
    String[] tabName = {"违章记录", "驾照分数"};
    CatViolatelistAdapter violatelistAdapter;
    CarLincenseAdapter carLincenseAdapter;
    /**
     * True means the next response replaces the list and false means it is appended. Only the two
     * load-more listeners set it to false.
     */
    private boolean isRefresh = true;
    Context context;
    /**
     * 1-based page number sent to the server. A refresh, a tab switch or a picked filter resets it
     * to 1.
     */
    int CURRENT_PAGE = 1;
    /**
     * Total page count from the last successful response's pager. setData and setLinData compare
     * it with CURRENT_PAGE to decide whether more pages exist.
     */
    private int PAGE_COUNT = 1;
    Intent intent;
    /**
     * Request code for the colleague picker; onActivityResult handles only results with this code.
     */
    public static final int COLLEGE = 122;
    private View notDataView;
    /**
     * carId through reason are sent unchanged in every violation request. RefreshVilolate resets
     * all of them to empty, while the car dialog and the colleague picker each set only one of
     * them.
     */
    String carId = "";
    /**
     * Cached car list. It is fetched on the first car-dialog open that has no usable list and is
     * reused afterwards.
     */
    CarListBean carListBean;
    String violatorId = "";
    String creatorId = "";
    String adoptorId = "";
    String status = "";
    String dateStart = "";
    String dateEnd = "";
    String reason = "";
    String name = "";
    /**
     * True while the violation tab is shown. onActivityResult reads it to decide which filter a
     * picked colleague fills.
     */
    boolean isLeft = true;
    /**
     * Rules page address taken from the last successful violation response. It stays empty until
     * one arrives.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carvor);
        ButterKnife.bind(this);
        context = CarvorActivity.this;
        // ButterKnife.bind must run before these calls because they use the bound views;
        // initVorAdapter also makes the first request, for the violation tab.
        initToolbar();
        initTab();
        initVorAdapter();
    }

    void initTab() {
        segmentbtn.setTabData(tabName);
        segmentbtn.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 restores the car-filter button and the violation adapter; position 1
                // hides the button and switches to the license adapter.
                switch (position) {
                    case 0:
                        isLeft = true;
                        btnSearchcar.setVisibility(View.VISIBLE);
                        initVorAdapter();
                        break;
                    case 1:
                        btnSearchcar.setVisibility(View.GONE);
                        isLeft = false;
                        initLinAdapter();
                        break;
                }
                RefreshVilolate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 刷新违章列表
     */
    void RefreshVilolate() {
        //字段初始化
        searchName.setText("");
        // Clears every violation filter, so a pull-to-refresh or a successful confirm also drops a
        // picked car or violator.
        carId = "";
        violatorId = "";
        creatorId = "";
        adoptorId = "";
        status = "";
        dateStart = "";
        dateEnd = "";
        reason = "";
        isRefresh =true;
        CURRENT_PAGE = 1;

        getViolateList();
    }

    /**
     * 刷新驾照分数列表
     */
    void RefreshLin() {
        //字段初始化
        searchName.setText("");
        // Resets only the name filter, which is the only filter the license request takes.
        name = "";
        isRefresh =true;
        CURRENT_PAGE = 1;

        getLinList();
    }

    /**
     * 获取违章列表
     */
    void getViolateList() {
        // Sends the current page, the fixed page size and all violation filters, passing
        // httpDialog to the scheduler transformer.
        RxHttpUtils.createApi(ApiService.class)
                .CarViolate(CURRENT_PAGE, Constant.PAGESIZE, carId, violatorId, creatorId, adoptorId, status, dateStart, dateEnd, reason)
                .compose(Transformer.<CarViolateBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarViolateBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        onListLoadFailed(violatelistAdapter);
                    }

                    @Override
                    protected void onSuccess(CarViolateBean carViolateBean) {
                        // When the item list is missing, a toast appears, the refresh spinner
                        // stops and load-more ends.
                        if (isSuccessCode(carViolateBean.getCode())) {
                            if (carViolateBean == null || carViolateBean.getData().getItems() == null) {
                                LayoutUtil.toast("没有数据");
                                swipeLayout.setRefreshing(false);
                                violatelistAdapter.loadMoreEnd(isRefresh);
                                return;
                            }
                            // The url and page count are stored before setData, because setData
                            // compares CURRENT_PAGE with the new PAGE_COUNT.
                            url = carViolateBean.getData().getExplainUrl();
                            PAGE_COUNT = carViolateBean.getData().getPager().getPages();
                            setData(carViolateBean.getData().getItems());
                        } else {
                            onListLoadFailed(violatelistAdapter);
                            // A non-success code is handed to getCodeAnother together with the
                            // server message, after the list state has been restored.
                            getCodeAnother(CarvorActivity.this, carViolateBean.getCode(), carViolateBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取驾照分数列表
     */
    void getLinList() {
        RxHttpUtils.createApi(ApiService.class)
                .CarLincense(CURRENT_PAGE, Constant.PAGESIZE, name)
                .compose(Transformer.<CarLicenseListBean>switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarLicenseListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                        onListLoadFailed(carLincenseAdapter);
                    }

                    @Override
                    protected void onSuccess(CarLicenseListBean carLicenseListBean) {
                        if (isSuccessCode(carLicenseListBean.getCode())) {
                            if (carLicenseListBean == null || carLicenseListBean.getData().getItems() == null) {
                                LayoutUtil.toast("没有数据");
                                swipeLayout.setRefreshing(false);
                                carLincenseAdapter.loadMoreEnd(isRefresh);
                                return;
                            }
                            // PAGE_COUNT is updated here too, so it always reflects whichever tab
                            // fetched last.
                            PAGE_COUNT = carLicenseListBean.getData().getPager().getPages();
                            setLinData(carLicenseListBean.getData().getItems());
                        } else {
                            onListLoadFailed(carLincenseAdapter);
                            getCodeAnother(CarvorActivity.this, carLicenseListBean.getCode(), carLicenseListBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Stops the spinner. For a failed load-more it also steps the page back, so the next load-more
     * asks for the same page again: if a request for page 3 fails, CURRENT_PAGE returns to 2 and
     * the retry sends 3. A failed refresh leaves the current list untouched.
     */
    private void onListLoadFailed(BaseQuickAdapter adapter) {
        swipeLayout.setRefreshing(false);
        if (!isRefresh) {
            CURRENT_PAGE--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 添加违章数据到适配器
     *
     * @param datalist
     */
    private void setData(List datalist) {
        // A refresh replaces the list even with an empty or null page. A load-more appends only
        // when the page has items.
        int size = datalist == null ? 0 : datalist.size();
        if (isRefresh) {
            violatelistAdapter.setNewData(datalist);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                violatelistAdapter.addData(datalist);
            }
        }
        // Example: with PAGE_COUNT 3, page 2 calls loadMoreComplete and page 3 calls loadMoreEnd.
        // A response reporting 0 pages also ends at page 1. Passing isRefresh hides the load-more
        // footer when the end comes on a refresh.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            violatelistAdapter.loadMoreEnd(isRefresh);//数据全部加载完毕
        } else {
            violatelistAdapter.loadMoreComplete();//成功获取更多数据
        }
    }

    /**
     * 添加驾照分数数据到适配器
     *
     * @param datalist
     */
    private void setLinData(List datalist) {
        // The same replace-or-append rules as setData apply, applied to the license adapter.
        int size = datalist == null ? 0 : datalist.size();
        if (isRefresh) {
            carLincenseAdapter.setNewData(datalist);
            swipeLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                carLincenseAdapter.addData(datalist);
            }
        }
        // Uses the same end-of-pages test as setData, with PAGE_COUNT taken from the license
        // response.
        if (CURRENT_PAGE >= PAGE_COUNT) {
            carLincenseAdapter.loadMoreEnd(isRefresh);//数据全部加载完毕
        } else {
            carLincenseAdapter.loadMoreComplete();//成功获取更多数据
        }
    }

    /**
     * 初始化违章列表Adapter
     */
    void initVorAdapter() {
        // Each call builds a new adapter, so switching tabs drops the previous list and its
        // load-more state.
        recycleview.removeAllViews();
        searchName.setText("");
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        violatelistAdapter = new CatViolatelistAdapter(context);
        violatelistAdapter.setListener(this);
        // Load-more marks the request as an append and advances the page before fetching.
        // onListLoadFailed undoes the page step if the request fails.
        violatelistAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getViolateList();

            }
        });
        violatelistAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        //设置适配器
        recycleview.setAdapter(violatelistAdapter);
        // The refresh listener is replaced on every tab switch, so pull-to-refresh always reloads
        // the tab being shown.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshVilolate();
            }
        });
        //条目没有数据的时候点击刷新
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshVilolate();
            }
        });
        // Resets paging before the first fetch, because a load-more on the other tab may have left
        // CURRENT_PAGE above 1.
        isRefresh = true;
        CURRENT_PAGE = 1;
        getViolateList();
    }

    /**
     * 初始化驾照扣分列表Adapter
     */
    void initLinAdapter() {
        // No layout manager is set here; the LinearLayoutManager set by initVorAdapter at startup
        // stays in use.
        recycleview.removeAllViews();
        searchName.setText("");
        carLincenseAdapter = new CarLincenseAdapter(context);
        // Uses the same advance-then-fetch load-more pattern as the violation adapter, but calls
        // getLinList.
        carLincenseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                CURRENT_PAGE++;
                getLinList();
            }
        });
        carLincenseAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        //设置适配器
        recycleview.setAdapter(carLincenseAdapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshLin();
            }
        });
        //条目没有数据的时候点击刷新
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshLin();
            }
        });
        // Resets paging before the first license fetch, for the same reason as in initVorAdapter.
        isRefresh = true;
        CURRENT_PAGE = 1;
        getLinList();
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //确认处理
    @Override
    public void onItemConfirmClick(final CarViolateBean.DataBean.ItemsBean item) {
        // Nothing is sent until the positive button is pressed. The request passes null instead of
        // httpDialog to the scheduler transformer. On a success code the message is shown and the
        // violation list reloads with all filters cleared.
        DialogUtils.showHintDialog(context, "是否确认处理？", "确认处理后，审核员会进行审核，确认无误后通过此单。", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxHttpUtils.createApi(ApiService.class).CarViolateDeal(item.getId())
                        .compose(Transformer.<BaseBackBean>switchSchedulers(null))
                        .subscribe(new CommonObserver<BaseBackBean>() {
                            @Override
                            protected void onError(String errorMsg) {
                                LayoutUtil.toast(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseBackBean baseBackBean) {
                                if (isSuccessCode(baseBackBean.getCode())) {
                                    LayoutUtil.toasty(baseBackBean.getMessage(),1);
                                    RefreshVilolate();
                                }else {
                                    // A non-success code shows the server message with a different
                                    // toasty type. The list is not reloaded.
                                    LayoutUtil.toasty(baseBackBean.getMessage(),3);
                                }
                            }
                        });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void sendReq(){

    }

    @Override
    public void onReqSuc(int id) {

    }

    @Override
    public void onFailure(Call call) {

    }

    @Override
    public void onReqFail(int code) {

    }


    @Override//接收员工选择框的数据
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("=requestCode=" + requestCode);
        // Only RESULT_OK results are read. The picker returns the colleague's "id" and "name" as
        // extras.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            // This local shadows the name field, which is why the license branch below writes
            // this.name.
            String name = bundle.getString("name");
            if (requestCode == COLLEGE) {
                // On the violation tab the pick becomes violatorId; on the license tab it becomes
                // the name filter. The other filters stay unchanged and the list reloads from page 1.
                isRefresh = true;
                CURRENT_PAGE = 1;
                if (isLeft) {
                    // The picked name is shown in the search box on both tabs, so the box reflects
                    // the active colleague filter.
                    searchName.setText(name);
                    violatorId = id;
                    getViolateList();
                } else {
                    searchName.setText(name);
                    this.name = name;
                    getLinList();
                }
            }
        }

    }

    @OnClick({R.id.regular ,R.id.btn_searchcar,R.id.search_name})
    public void onViewClicked(View view) {
        // R.id.regular opens the rules page at the stored url with needToken false. The search box
        // acts as a button that opens the colleague picker in selection mode, and its result comes
        // back through COLLEGE.
        switch (view.getId()) {
            case R.id.regular:
                intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("needToken",false);
                intent.putExtra("titleName","违章处理规则");
                startActivity(intent);
                break;
            case R.id.btn_searchcar:
                showCarListDialog();
                break;
            case R.id.search_name:
                intent = new Intent(this,ColleagueSortListActivity.class);
                intent.putExtra("forSel",true);
                startActivityForResult(intent, COLLEGE);
                break;
        }
    }

    private void showCarListDialog() {
        // With no usable cached list, the else branch fetches the cars, stores them and calls this
        // method again, which then takes this branch and shows the dialog.
        if (carListBean!=null&& carListBean.getData().getItems()!=null) {
            String[] cars = new String[carListBean.getData().getItems().size()];
            for (int i = 0; i < carListBean.getData().getItems().size(); i++) {
                // Each label is plate, a dash, then brand and model joined with no separator; for
                // example plate A1, brand B and model C give "A1-BC".
                cars[i] = carListBean.getData().getItems().get(i).getPlate()+"-"
                        +carListBean.getData().getItems().get(i).getBrand()
                        +carListBean.getData().getItems().get(i).getModel();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择车辆");
            builder.setItems(cars, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // which indexes the same item list the labels were built from, so the chosen
                    // label maps to its car id. The other filters are kept and paging restarts at
                    // page 1.
                    carId =carListBean.getData().getItems().get(which).getId();
                    isRefresh = true;
                    CURRENT_PAGE = 1;
                    getViolateList();
                }
            });
            builder.show();
        }else {
            RxHttpUtils.createApi(ApiService.class).CarList()
                    .compose(Transformer.<CarListBean>switchSchedulers(httpDialog))
                    .subscribe(new CommonObserver<CarListBean>() {
                        @Override
                        protected void onError(String errorMsg) {
                            LayoutUtil.toast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(CarListBean carListBeans) {
                            if (isSuccessCode(carListBeans.getCode())) {
                                if (carListBeans == null || carListBeans.getData().getItems() == null) {
                                    LayoutUtil.toast("没有数据");
                                    return;
                                }
                                carListBean=carListBeans;
                                showCarListDialog();
                            } else {
                                // In the error branch the refresh spinner is stopped and the code
                                // and message are passed to getCodeAnother. Nothing is cached, so
                                // the next tap fetches again.
                                swipeLayout.setRefreshing(false);
                                getCodeAnother(CarvorActivity.this, carListBeans.getCode(), carListBeans.getMessage());
                            }
                        }
                    });
        }
    }
}
