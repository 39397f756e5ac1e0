/*
 * Shows one vehicle's details and opens the screens that act on it. getDetail fetches the record
 * by id on initData and on every onResume, stores it in dataBean, and has showData fill the
 * key-value rows and start/end icons. dataBean drives all click handling. Until a fetch succeeds,
 * every button except wash does nothing. After that, start and end open their activities only when
 * inUse is "0" or "1" respectively. The wash button asks for confirmation before getDoClean sends
 * its request.
 */
package cn.cydevex.bbm.fragment.car;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.bean.BaseBackBean;
import cn.cydevex.bbm.bean.car.CarDetailBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.ui.vehicle.AccCreateActivity;
import cn.cydevex.bbm.ui.vehicle.CarBespeakActivity;
import cn.cydevex.bbm.ui.vehicle.CarFinishActivity;
import cn.cydevex.bbm.ui.vehicle.CarInfoActivity;
import cn.cydevex.bbm.ui.vehicle.CarStartActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.view.KeyValueItem;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;

public class VehicleInfoFragment extends BaseLazyFragment {
    Unbinder unbinder;
    Intent intent;

    public static VehicleInfoFragment getInstance(String id) {
        VehicleInfoFragment fragment = new VehicleInfoFragment();
        fragment.id = id;
        return fragment;
    }

    private String id;
    /**
     * Null until the first successful getDetail. Every click branch except wash reads the plate or
     * inUse from it.
     */
    CarDetailBean.DataBean dataBean;
    @BindView(R.id.kvModel)
    KeyValueItem kvModel;
    @BindView(R.id.kvID)
    KeyValueItem kvID;
    @BindView(R.id.kvAddress)
    KeyValueItem kvAddress;
    @BindView(R.id.kvState)
    KeyValueItem kvState;
    @BindView(R.id.kvRemark)
    KeyValueItem kvRemark;
    @BindView(R.id.kvInsurance)
    KeyValueItem kvInsurance;
    @BindView(R.id.kvMaintain)
    KeyValueItem kvMaintain;
    @BindView(R.id.kvCheckLimit)
    KeyValueItem kvCheckLimit;

    @BindView(R.id.ivDriveStart)
    ImageView ivDriveStart;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.llStart)
    LinearLayout llStart;
    @BindView(R.id.ivDriveEnd)
    ImageView ivDriveEnd;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.llEnd)
    LinearLayout llEnd;
    @BindView(R.id.llClean)
    LinearLayout llClean;
    @BindView(R.id.llApply)
    LinearLayout llApply;

    /**
     * Captured in initPrepare and used as the Context for intents and the wash dialog.
     */
    Context context;

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        context = getContext();
        // The value text of the insurance and maintenance rows gets its own listener. It opens the
        // same CarInfoActivity tab as clicking the row through onViewClicked.
        kvInsurance.getView(R.id.tvValue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaintainInsur("1");
            }
        });
        kvMaintain.getView(R.id.tvValue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaintainInsur("2");
            }
        });
    }

    void getDetail() {
        RxHttpUtils.createApi(ApiService.class)
                .CarDetail(id)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<CarDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CarDetailBean bean) {
                        // The views are unbound once the fragment's view is destroyed.
                        if (getView() == null) return;
                        if (isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData() == null) {
                                LayoutUtil.toast("没有数据返回");
                                return;
                            }
                            // Only a successful response with data replaces dataBean, so an error
                            // keeps the previously shown detail.
                            dataBean = bean.getData();
                            showData();
                        } else {
                            getCodeAnother(getContext());
                        }
                    }
                });

    }

    /**
     * For inUse "1": state text in use shown in red, start icon gray, end icon red. For "0": idle
     * text in the accent color, start icon green, end icon gray. Any other value shows the idle
     * text with both icons gray. Brand and model are joined with no separator.
     */
    void showData() {
        kvID.setValue(dataBean.getPlate());
        kvModel.setValue(dataBean.getBrand() + dataBean.getModel());
        kvAddress.setValue(dataBean.getAddress());
        kvState.setValue("1".equals(dataBean.getInUse()) ? "使用中" : "空闲");
        kvState.setValueColor("1".equals(dataBean.getInUse()) ? R.color.red : R.color.colorAccent);
        kvRemark.setValue(dataBean.getRemark());
        ivDriveStart.setImageResource(R.mipmap.iv_carstart);
        ivDriveStart.setColorFilter(getResources().getColor("0".equals(dataBean.getInUse()) ? R.color.wechatgreen : R.color.gray));
        tvStart.setText("开始用车");
        ivDriveEnd.setImageResource(R.mipmap.iv_carend);
        ivDriveEnd.setColorFilter(getResources().getColor("1".equals(dataBean.getInUse()) ? R.color.red : R.color.gray));
        tvEnd.setText("结束用车");
    }

    /**
     * 进入保险和保养管理
     *
     * @param type 1：保险 2：保养
     */
    void MaintainInsur(String type) {
        // Returns before the first detail arrives, because the plate is read from dataBean.
        if (dataBean == null) {
            return;
        }
        // Unlike the other launches here, this one starts the activity through the captured
        // context rather than the fragment.
        intent = new Intent(context, CarInfoActivity.class);
        intent.putExtra("carname", dataBean.getPlate());
        intent.putExtra("id", id);
        intent.putExtra("tab", type);//1保险.2保养
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        getDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes inUse and the icons after the user returns from the
        // start, finish or other screens opened here.
        getDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_info;
    }

    @Override
    protected void onInvisible() {

    }

    @OnClick({R.id.kvInsurance, R.id.kvMaintain, R.id.llApply, R.id.llAccident, R.id.llEnd,
            R.id.llStart, R.id.llClean, R.id.llbaoyang, R.id.llbaoxian})
    public void onViewClicked(View view) {
        // Wash is exempt because it needs only id, not dataBean. Every other branch dereferences
        // dataBean.
        if (dataBean == null && view.getId() != R.id.llClean) {
            return;
        }
        switch (view.getId()) {
            case R.id.llbaoyang:
            case R.id.kvMaintain:
                MaintainInsur("2");
                break;
            case R.id.kvInsurance:
            case R.id.llbaoxian:
                MaintainInsur("1");
                break;
            case R.id.llApply:
                intent = new Intent(context, CarBespeakActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("carname", dataBean.getPlate());
                startActivity(intent);
                break;
            case R.id.llAccident:
                intent = new Intent(context, AccCreateActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("carname", dataBean.getPlate());
                startActivity(intent);
                break;
            case R.id.llEnd:
                // Finishing opens only while inUse is "1". The cabinet number and code from the
                // detail are passed along with the plate.
                if ("1".equals(dataBean.getInUse())) {
                    intent = new Intent(context, CarFinishActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("carname", dataBean.getPlate());
                    intent.putExtra("cabinetNum", dataBean.getCabinet().getNum());
                    intent.putExtra("cabinetCode", dataBean.getCabinet().getCode());
                    startActivity(intent);
                }
                break;
            case R.id.llStart:
                // Starting requires inUse "0", so a vehicle with any other value opens neither the
                // start nor the finish screen.
                if ("0".equals(dataBean.getInUse())) {
                    intent = new Intent(context, CarStartActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("carname", dataBean.getPlate());
                    intent.putExtra("cabinetNum", dataBean.getCabinet().getNum());
                    intent.putExtra("cabinetCode", dataBean.getCabinet().getCode());
                    startActivity(intent);

                }
                break;
            case R.id.llClean:
                // Only the positive button sends the wash request; the negative one just dismisses
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确定清洗此车辆吗？");

                builder.setPositiveButton("确定清洗",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getDoClean();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();


                break;
        }
    }


    void getDoClean() {
        // Sends StringUtil.getNowDate as a string together with the vehicle id. The detail is not
        // re-fetched afterwards.
        RxHttpUtils.createApi(ApiService.class)
                .CarDoClean(StringUtil.getNowDate().toString(), id)
                .compose(Transformer.switchSchedulers(httpDialog))
                .subscribe(new CommonObserver<BaseBackBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LayoutUtil.toast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseBackBean bean) {
                        // Success with data shows the server message through toasty. A non-success
                        // code goes to getCodeAnother, and a network error only shows a toast.
                        if (isSuccessCode(bean.getCode())) {
                            if (bean == null || bean.getData() == null) {
                                LayoutUtil.toast("没有数据返回");
                                return;
                            }
                            LayoutUtil.toasty(bean.getMessage(), 1);
                        } else {
                            getCodeAnother(getContext());
                        }
                    }
                });

    }
}
