/*
 * Renders leave-time records as rows showing id, duration, leave type, applicant, status, submit
 * time and dates. Row gestures go two ways. A tap opens LeaveAdoptActivity with the record id and
 * the isMine flag given at construction. A long press goes to the hosting Context, which must
 * implement the nested long-press interface because the constructor casts it to that type.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.leave.TimeListByBean;
import cn.cydevex.bbm.ui.askforleave.LeaveAdoptActivity;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AskLeaveListAdapter extends BaseQuickAdapter<TimeListByBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;
    /**
     * Set once in the constructor and passed unchanged to the detail screen on every row tap.
     */
    private boolean isMine=false;

    private OnAskLeaveListLongClickDropListener listener;

    Intent intent;

    public AskLeaveListAdapter(Context context,boolean isMine) {
        super(R.layout.item_timeleave);
        this.context=context;
        this.isMine=isMine;
        this.listener=(OnAskLeaveListLongClickDropListener)this.context;
    }



    @Override
    protected void convert(BaseViewHolder helper, final TimeListByBean.DataBean.ItemsBean item) {
        String time="";

        // Days appear only when positive: day 2 and hour 3 give "2天3小时", while day 0 and hour 5
        // give "5小时".
        if(item.getDay()>0)
            time=item.getDay()+"天"+item.getHour()+"小时";
        else
            time=item.getHour()+"小时";
        // Both square brackets are stripped from the date value's string form, so "[a, b]" is
        // displayed as "a, b".
        String dates=item.getDate().toString();
        dates = dates.replace("[", "");
        dates = dates.replace("]", "");

        // When the creator is empty the applicant line is hidden and its text blanked, so a
        // recycled row keeps no earlier applicant; the status string is shown as received.
        helper.setText(R.id.tv_time,"编号:"+item.getId()+"   时长:"+time)
                .setText(R.id.tv_type,"假期类型："+item.getLeaveType().getName())
                .setVisible(R.id.tv_applyperson,!StringUtil.isStringEmpty(item.getCreator()))
                .setText(R.id.tv_applyperson,StringUtil.isStringEmpty(item.getCreator())?"":"申  请  人："+item.getCreator())
                .setText(R.id.tv_applystate,item.getStatus())
                .setText(R.id.tv_applytime,"提交时间："+item.getCreateTime())
                .setText(R.id.tvDates,"假期时间："+dates);

        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application's base context but started from the
                // adapter's own context.
                intent=new Intent(AppApplication.getIns().getBaseContext(),LeaveAdoptActivity.class);
                intent.putExtra("id",item.getId());
                intent.putExtra("isMine",isMine);
                context.startActivity(intent);
            }
        });
        helper.setOnLongClickListener(R.id.llParent, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.OnLongclick(item);
                // Returning true consumes the long press, so the row's tap listener does not also
                // fire and open the detail screen.
                return true;
            }
        });

    }

    //返回当前状态
    private String getState(String state) {
        if (state==null) {
            return "待处理";
        }

        switch (state) {
            case "0":
                return "未处理";
            case "1":
                return "初审通过";
            case "2":
                return "复审通过";
            case "-1":
                return "初审拒绝";
            case "-2":
                return "复审拒绝";
            default:
                return "";
        }
    }

    /**
     * 返回状态对应颜色
     */
    private int getStateColor(String state) {
        if (state==null)
            return R.color.gray_6;
        switch (state) {
            case "0":
                return R.color.gray_6;
            case "1":
                return R.color.colorPrimaryDark;
            case "2":
                return R.color.colorAccent;
            case "-1":
                return R.color.red;
            case "-2":
                return R.color.red;
            default:
                return R.color.gray_6;
        }
    }

    public interface OnAskLeaveListLongClickDropListener{
        void OnLongclick(TimeListByBean.DataBean.ItemsBean item);
    }

}
