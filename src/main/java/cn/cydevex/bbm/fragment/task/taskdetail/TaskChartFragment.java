/*
 * Builds a task's chart page from fixed and random sample values: two Nightingale rose charts
 * (five stage slices and four per-person slices) and a vertical bar chart of five stage groups
 * with four bars each. initPrepare configures all three charts from the view fields that
 * onCreateView binds through ButterKnife, and onDestroyView releases that binding through the kept
 * Unbinder. Tapping any stage slice opens a fixed description dialog through ChartClick.
 */
package cn.cydevex.bbm.fragment.task.taskdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.ui.CompareIndicator;
import cn.cydevex.mlibrary.chart.BarBean;
import cn.cydevex.mlibrary.chart.BarVerticalChart;
import cn.cydevex.mlibrary.chart.DensityUtil;
import cn.cydevex.mlibrary.chart.NightingaleRoseChart;
import cn.cydevex.mlibrary.chart.RoseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TaskChartFragment extends BaseLazyFragment {
    /**
     * Argument key under which newNewsFragment stores the type string in the fragment's Bundle.
     */
    private static final String CATEGORY = "category";
    @BindView(R.id.CompareIndicator3)
    CompareIndicator CompareIndicator3;
    @BindView(R.id.CompareIndicator4)
    CompareIndicator CompareIndicator4;
    @BindView(R.id.roseChart)
    NightingaleRoseChart roseChartDay;
    @BindView(R.id.roseChartPerson)
    NightingaleRoseChart roseChartPerson;
    @BindView(R.id.vchart)
    BarVerticalChart vchart;
    /**
     * Set in onCreateView and released in onDestroyView; unbind throws IllegalStateException on a
     * second call, so each bind must be undone exactly once.
     */
    Unbinder unbinder;
    Context context;
    Intent intent;
    String type = "";

    /**
     * Stores type both in the arguments Bundle and directly in the field; after the system
     * recreates a fragment only the Bundle copy survives, since recreation goes through the
     * no-argument constructor.
     */
    public static TaskChartFragment newNewsFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY, type);
        TaskChartFragment fragment = new TaskChartFragment();
        fragment.setArguments(bundle);
        fragment.type = type;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_chart;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        // Cached for the AlertDialog.Builder in ChartClick and for the DensityUtil spacing calls
        // below.
        context = getContext();
        //图表
        List data = new ArrayList<>();


        // The day chart receives five stage slices valued 10, 19, 21, 25 and 21, labelled in order
        // from 阶段1 to 阶段5.
        roseChartDay.setShowChartLable(true);
        //设置是否显示图标值
        roseChartDay.setShowChartNum(false);
        //设置是否滑动显示数据
        roseChartDay.setShowNumTouched(false);
        //是否显示右边数据值
        roseChartDay.setShowRightNum(true);
        //把数据加进去
        data.add(new RoseBean(10f, "阶段1"));
        data.add(new RoseBean(19f, "阶段2"));
        data.add(new RoseBean(21f, "阶段3"));
        data.add(new RoseBean(25f, "阶段4"));
        data.add(new RoseBean(21f, "阶段5"));
        //设置数据
        roseChartDay.setData(RoseBean.class, "count", "ClassName", data);
        roseChartDay.setLoading(false);
        // Every slice opens the same dialog; the selected label passed in does not affect its
        // contents.
        NightingaleRoseChart.ItemClickListener stageClickListener = new NightingaleRoseChart.ItemClickListener() {
            @Override
            public void onItemClick(final String selected) {
                ChartClick();
            }
        };
        roseChartDay.setItemDataListener(stageClickListener);

        List data1 = new ArrayList<>();


        // The person chart repeats the day chart's display settings with four named slices valued
        // 20, 25, 26 and 24, and its click listener has an empty body.
        roseChartPerson.setShowChartLable(true);
        //设置是否显示图标值
        roseChartPerson.setShowChartNum(false);
        //设置是否滑动显示数据
        roseChartPerson.setShowNumTouched(false);
        //是否显示右边数据值
        roseChartPerson.setShowRightNum(true);
        //把数据加进去
        data1.add(new RoseBean(20f, "尼莫"));
        data1.add(new RoseBean(25f, "奈杰尔"));
        data1.add(new RoseBean(26f, "布鲁斯"));
        data1.add(new RoseBean(24f, "多莉"));
        //设置数据
        roseChartPerson.setData(RoseBean.class, "count", "ClassName", data1);
        roseChartPerson.setLoading(false);
        NightingaleRoseChart.ItemClickListener personClickListener = new NightingaleRoseChart.ItemClickListener() {
            @Override
            public void onItemClick(final String selected) {
            }
        };
        roseChartPerson.setItemDataListener(personClickListener);


        // labels and bars grow in step, one label per group of bars, so both end with five entries
        // and index i of one matches index i of the other.
        List<String> labels = new ArrayList<>();
        List<List<BarBean>> bars = new ArrayList<>();
        Random random = new Random();
        // Bar spacing of 1 and group spacing of 20 are passed through DensityUtil.dip2px with this
        // context before reaching the chart.
        vchart.setBarSpace(DensityUtil.dip2px(context, 1.f));
        vchart.setBarItemSpace(DensityUtil.dip2px(context, 20.f));
        vchart.setShowEnd(true);
        vchart.setDebug(false);
        //设置柱状图数量
        vchart.setBarNum(4);
        //设置柱状图颜色
        vchart.setBarColor(new int[]{Color.parseColor("#5F93E7"),Color.parseColor("#F28D02"),Color.parseColor("#157EFB"),Color.parseColor("#FED032")});
        //设置数据
        labels.clear();
        bars.clear();
        // Each pass builds one group of four bars, in the same order as the four colours set
        // above, and labels it 阶段 plus i + 1; for example i = 0 gives 阶段1 and i = 4 gives 阶段5.
        for (int i = 0; i < 5; i++) {
            List<BarBean> datas = new ArrayList<>();
            // nextInt(n) returns 0 to n - 1, so the four heights fall in 0–29, 0–19, 0–34 and
            // 0–27, and fresh values are drawn every time initPrepare runs.
            datas.add(new BarBean(random.nextInt(30), "尼莫"));
            datas.add(new BarBean(random.nextInt(20), "奈杰尔"));
            datas.add(new BarBean(random.nextInt(35), "柯路西"));
            datas.add(new BarBean(random.nextInt(28), "马林"));
            bars.add(datas);
            labels.add("阶段" + (i + 1));

        }
        vchart.setLoading(false);
        vchart.setData(bars, labels);
    }

    @Override
    protected void initData() {

    }

    /**
     * Depends on context having been set in initPrepare. The dialog is created first, then title,
     * message and both buttons are set on it; both buttons only dismiss it.
     */
    void ChartClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.setTitle("阶段描述");
        dialog.setMessage("本阶段主要是讨论会议的需求，并且初步绘制第一版的DEMO");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "阶段日报", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding against the view returned by the superclass fills the five @BindView fields
        // through TaskChartFragment_ViewBinding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass call nulls the chart and indicator fields, so the
        // fragment keeps no references to the destroyed views.
        unbinder.unbind();
    }

}
