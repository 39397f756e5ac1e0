/*
 * Connects TaskChartFragment's five view fields to views in its layout by id and clears them again
 * on unbind. The constructor looks up each id in source and casts the result to the field's type,
 * and unbind nulls the same fields. The target reference also records whether the binding is still
 * live.
 */
package cn.cydevex.bbm.fragment.task.taskdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.ui.CompareIndicator;
import cn.cydevex.mlibrary.chart.BarVerticalChart;
import cn.cydevex.mlibrary.chart.NightingaleRoseChart;

public class TaskChartFragment_ViewBinding implements Unbinder {
  private TaskChartFragment target;

  @UiThread
  public TaskChartFragment_ViewBinding(TaskChartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent or holds
    // another view type, so the layout must contain all five ids.
    target.CompareIndicator3 = Utils.findRequiredViewAsType(source, R.id.CompareIndicator3, "field 'CompareIndicator3'", CompareIndicator.class);
    target.CompareIndicator4 = Utils.findRequiredViewAsType(source, R.id.CompareIndicator4, "field 'CompareIndicator4'", CompareIndicator.class);
    target.roseChartDay = Utils.findRequiredViewAsType(source, R.id.roseChart, "field 'roseChartDay'", NightingaleRoseChart.class);
    target.roseChartPerson = Utils.findRequiredViewAsType(source, R.id.roseChartPerson, "field 'roseChartPerson'", NightingaleRoseChart.class);
    target.vchart = Utils.findRequiredViewAsType(source, R.id.vchart, "field 'vchart'", BarVerticalChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskChartFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CompareIndicator3 = null;
    target.CompareIndicator4 = null;
    target.roseChartDay = null;
    target.roseChartPerson = null;
    target.vchart = null;
  }
}
