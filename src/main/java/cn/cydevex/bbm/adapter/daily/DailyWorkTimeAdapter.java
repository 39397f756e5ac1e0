/*
 * Shows each day's submitted work hours as a row with the date, the weekday, an hours label and a
 * ProgressView scaled against a 24-hour day, coloured by whether the day reached eight hours.
 */
package cn.cydevex.bbm.adapter.daily;

import android.content.Context;
import android.content.Intent;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.data.DailyDurationBean;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.view.ProgressView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DailyWorkTimeAdapter extends BaseQuickAdapter<DailyDurationBean.DataBean.ItemsBean, BaseViewHolder> {

    Intent intent;
    public DailyWorkTimeItemClickListener listener;
    private Context context;


    /**
     * The context is kept for the colour lookups in convert.
     */
    public DailyWorkTimeAdapter(Context context) {
        super(R.layout.item_worktime);
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final DailyDurationBean.DataBean.ItemsBean item) {

        helper.setText(R.id.tvDate, item.getDate())
                .setText(R.id.tvWeek, item.getWeek())
                .setText(R.id.tvHour, "已提交" + item.getDuration() + "小时");
        ProgressView progress = helper.getView(R.id.progress);
        // Duration is expressed as a percentage of 24 hours. For example, 8 hours gives 8/24*100 ≈
        // 33.3, which intValue below truncates to 33, and 12 hours gives 50.
        Double progres = item.getDuration() / 24 * 100;
        // Eight hours or more uses colorAccent and anything below uses red_tr. The colour is set
        // on every bind so a recycled row does not keep the previous one.
        if (item.getDuration() >= 8) {
            progress.setColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            progress.setColor(context.getResources().getColor(R.color.red_tr));
        }
        LogUtil.i("==progres==" + progres.intValue());
        progress.setProgress(progres.intValue());
    }


    public interface DailyWorkTimeItemClickListener {
        void onDailyWorkTimeItemClick(DailyDurationBean.DataBean.ItemsBean bean);
    }
}
