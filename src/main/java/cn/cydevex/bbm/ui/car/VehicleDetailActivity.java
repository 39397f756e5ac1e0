/*
 * Shows one vehicle's details: a collapsing header made of key/value rows and a status icon, above
 * a ViewPager of six per-vehicle fragments switched by a sliding tab strip. The vehicle id and
 * name come from intent extras. The id feeds both the CarDetail request in getDetail() and each
 * fragment's getInstance. getDetail() runs on create and again on every resume, stores the
 * response in dataBean and renders it through showData(). When the car is in use, showData() also
 * calls getCurrentUseData() to overwrite the status row with the current user and expected end
 * time.
 */
package cn.cydevex.bbm.ui.car;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.car.CarDetailBean;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.fragment.car.VehicleAccidentListFragment;
import cn.cydevex.bbm.fragment.car.VehicleCleanListFragment;
import cn.cydevex.bbm.fragment.car.VehicleInfoFragment;
import cn.cydevex.bbm.fragment.car.VehicleMaintainListFragment;
import cn.cydevex.bbm.fragment.car.VehicleOrderListFragment;
import cn.cydevex.bbm.fragment.car.VehicleUseListFragment;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.AppBarStateChangeListener;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.view.KeyValueItem;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VehicleDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivState)
    ImageView ivState;
    @BindView(R.id.tl_tabs)
    SlidingTabLayout tlTabs;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.vp_fragment)
    ViewPager vpFragment;
    @BindView(R.id.kvModel)
    KeyValueItem kvModel;
    @BindView(R.id.kvAddress)
    KeyValueItem kvAddress;
    @BindView(R.id.kvState)
    KeyValueItem kvState;
    @BindView(R.id.kvCheckLimit)
    KeyValueItem kvCheckLimit;
    @BindView(R.id.kvCheckSafe)
    KeyValueItem kvCheckSafe;
    @BindView(R.id.kvInsurance)
    KeyValueItem kvInsurance;
    @BindView(R.id.kvMaintain)
    KeyValueItem kvMaintain;
    @BindView(R.id.kvRemark)
    KeyValueItem kvRemark;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    private Unbinder unbinder;
    /**
     * Empty strings unless the intent has extras. In that case they are replaced by the "id" and
     * "carname" extras.
     */
    String         id      = "";
    String         carname="";
    private MyPagerAdapter       mAdapter;
    private ArrayList<Fragment>  mFragments = new ArrayList<>();
    /**
     * Tab titles (vehicle operations, reservation, usage, accident, cleaning, maintenance
     * records). They are matched by index to the fragments added in iniTab(). getPageTitle indexes
     * this array by page position, so it must hold at least as many entries as mFragments, in the
     * same order.
     */
    private final String[]       mTitles    = {"车辆操作", "预约记录", "使用记录","事故记录","清洗记录","保养记录"};
    /**
     * Data from the latest successful CarDetail response. It is null until then, which is why the
     * app-bar listener checks it before use.
     */
    CarDetailBean.DataBean dataBean;
    List<CarUseListBean.DataBean.ItemsBean> listBeans;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        unbinder = ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            carname = getIntent().getStringExtra("carname");
        }
        // Loaded before the app-bar listener is registered, so the first expand event can start
        // the rotation.
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        mContext = this;
        // The request is asynchronous, so the toolbar and tabs are set up right away and
        // showData() fills the header when the response arrives.
        getDetail();
        initToolbar();
        iniTab();
        appBar.addOnOffsetChangedListener(new
                AppBarStateChangeListener() {

                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        // On expand, an in-use car gets a red tint and the rotation starts again.
                        // An idle car gets the accent tint and the vehicle icon.
                        if (state == State.EXPANDED) {//展开状态
                            if (dataBean==null) return;
                            if ("1".equals(dataBean.getInUse())){
                                ivState.setColorFilter(getRColor(R.color.red));
                                if (rotate != null) {
                                    ivState.startAnimation(rotate);
                                }else {
                                    ivState.setAnimation(rotate);
                                    ivState.startAnimation(rotate);
                                }
                            }else {
                                ivState.setColorFilter(getRColor(R.color.colorAccent));
                                ivState.setImageResource(R.mipmap.ic_vehicle);
                            }
                        } else if (state == State.COLLAPSED) {//折叠状态
                            // Collapsing stops the rotation. It restarts on the next expand if the
                            // car is still in use.
                            if (rotate != null) {
                                ivState.clearAnimation();
                            }
                        }
                    }
                });
    }




    /**
     * Shared rotation loaded in onCreate and reused on each header expand. showData() loads its
     * own instance instead.
     */
    Animation rotate;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header each time the screen returns to the foreground. On first launch
        // this follows the request already started in onCreate.
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Each fragment is built once, using the vehicle id. The order here is the page order and must
     * match mTitles.
     */
    private void iniTab() {
        mFragments.add(VehicleInfoFragment.getInstance(id));
        mFragments.add(VehicleOrderListFragment.getInstance(id));
        mFragments.add(VehicleUseListFragment.getInstance(id));
        mFragments.add(VehicleAccidentListFragment.getInstance(id));
        mFragments.add(VehicleCleanListFragment.getInstance(id));
        mFragments.add(VehicleMaintainListFragment.getInstance(id));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpFragment.setAdapter(mAdapter);
        // With six pages, a limit of 5 on each side keeps every page alive, so switching tabs does
        // not recreate the list fragments.
        vpFragment.setOffscreenPageLimit(5);
        // Must follow setAdapter, because the tab strip reads its page count and titles from the
        // pager's adapter.
        tlTabs.setViewPager(vpFragment);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 定义适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page count comes from mFragments, so every added fragment needs a matching entry in
         * mTitles, or getPageTitle indexes past the array.
         */
        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }


    /**
     * Fetches the vehicle detail for id, showing httpDialog while the call runs, and handles the
     * result. On a success code with data, it stores dataBean and calls showData(). On a success
     * code with no data, it toasts a no-data message. Other codes go to getCodeAnother with the
     * server message, and request errors are toasted.
     */
    void getDetail() {
        RxHttpUtils
                .createApi(ApiService.class)
                .CarDetail(id)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CarDetailBean bean) {
                        // The views are unbound once the screen is destroyed.
                        if (isDestroyed()) return;
                        if (isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData() == null) {
                                LayoutUtil.toast("没有数据返回");
                                return;
                            }
                            dataBean = bean.getData();
                            showData();

                        } else {
                            getCodeAnother(VehicleDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }

                });
    }

    void showData(){
        // Joins brand and model with no separator; for example, brand "X" and model "Y" give "XY".
        kvModel.setValue(dataBean.getBrand()+dataBean.getModel());
        kvAddress.setValue(dataBean.getAddress());
        // The status reads "in use" in red only when getInUse() is exactly "1". Any other value,
        // null included, shows "idle" in the accent color.
        kvState.setValue("1".equals(dataBean.getInUse())?"使用中":"空闲");
        kvState.setValueColor("1".equals(dataBean.getInUse())?R.color.red:R.color.colorAccent);
        // The annual inspection and insurance dates are each shown with an "expires" suffix.
        kvCheckLimit.setValue(dataBean.getDateAnnual()+"到期");
        kvCheckSafe.setValue(dataBean.getDateInsurance()+"到期");
        kvRemark.setValue(dataBean.getRemark());
        // A non-empty cabinet number is put in front of the remark with three spaces between them.
        // For example, number "A3" and remark "spare key" give "A3   spare key", and an empty
        // remark leaves just "A3".
        if (dataBean.getCabinet().getNum()!=null&&!dataBean.getCabinet().getNum().isEmpty()){
            String s=dataBean.getCabinet().getNum();
            if (!kvRemark.getValue().isEmpty()){
                s=s+"   "+kvRemark.getValue();
            }
            kvRemark.setValue(s);
        }
        // True only when getEndable() is exactly "1".
        EnableEnd="1".equals(dataBean.getEndable());
        if ("1".equals(dataBean.getInUse())){
            // Starts a second request whose result replaces the plain "in use" status text set
            // above.
            getCurrentUseData();
            ivState.setColorFilter(getRColor(R.color.red));
            ivState.setImageResource(R.mipmap.ic_steeringwheel);
            // Loads a fresh animation instance here rather than reusing the shared rotate field.
            Animation animation= AnimationUtils.loadAnimation(this,R.anim.rotate_anim);
            ivState.startAnimation(animation);
        }else {
            // Clearing covers a car that was in use on an earlier refresh and is idle now.
            ivState.clearAnimation();
            ivState.setColorFilter(getRColor(R.color.gray_9));
            ivState.setImageResource(R.mipmap.ic_vehicle);
        }
    }
    boolean EnableEnd=false;

    private void initToolbar() {
        toolbar.setTitle(carname + "");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        // The toolbar's back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onReqSuc(int reqCode) {

    }

    @Override
    public void onReqFail(int reqCode) {

    }

    @Override
    public void onFailure(Call call) {

    }



    @OnClick({R.id.kvInsurance, R.id.kvMaintain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kvInsurance:
                break;
            case R.id.kvMaintain:
                break;
        }
    }
    /**
     * Requests the first page (page 0, Constant.PAGESIZE items) of this vehicle's usage list,
     * passing empty strings for two arguments and "1" as the last. If at least one item comes
     * back, it rewrites the status row as "<user name> in use", followed by a new line with
     * "expected to end at <time>", both taken from the first item.
     */
    void getCurrentUseData(){
        RxHttpUtils
                .createApi(ApiService.class)
                .CarUseList(0,Constant.PAGESIZE,"","",id,"1")
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarUseListBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CarUseListBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            // With no items, the method returns without changes, leaving the plain
                            // "in use" text from showData().
                            if (bean == null || bean.getData().getItems() == null) {
                                return;
                            }
                            if (bean.getData().getItems().size() > 0) {
                                kvState.setValue(bean.getData().getItems().get(0).getUser().getName()+" 使用中"+"\n预计"+bean.getData().getItems().get(0).getEndExpectTime()+"结束");
                            }
                        } else {
                            getCodeAnother(VehicleDetailActivity.this, bean.getCode(), bean.getMessage());
                        }
                    }

                });
    }
}
