/*
 * Binds a list of step dates into the item_taskstepdate layout through BaseQuickAdapter and keeps
 * one row highlighted as selected. convert writes the end date, maps the step's status text to a
 * label, color and icon, and gives the selected row a tinted date background. A row click moves
 * the selection, rebinds every row with notifyDataSetChanged so only the new row stays
 * highlighted, and then passes the item to the listener.
 */
package cn.cydevex.bbm.adapter.task.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.TaskStepListBean;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;

public class TaskStepDateAdapter extends BaseQuickAdapter<TaskStepListBean.DataBean.ItemsBean, MyBaseViewHolder> {


    Intent intent;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    String nowDate = "";
    /**
     * Adapter position of the highlighted row; it starts at 0, so the first row is highlighted
     * before any click.
     */
    int SelectPosition = 0;
    RecyclerView recyclerView = null;


    private Context context;

    public TaskStepDateAdapter(Context context, RecyclerView recyclerView) {
        super(R.layout.item_taskstepdate);
        this.context = context;
        this.recyclerView = recyclerView;
        nowDate = StringUtil.getNowDate().toString();
    }

    @Override
    protected void convert(MyBaseViewHolder holder, TaskStepListBean.DataBean.ItemsBean item) {


        ImageView ivState = holder.getView(R.id.ivState);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvState = holder.getView(R.id.tvState);
        // Gray is set first because views are recycled and the "已完成" case sets no text color, so a
        // finished step shows gray instead of a color left from a previous binding.
        tvState.setTextColor(context.getResources().getColor(R.color.gray));

        tvTime.setText(item.getEnd());

        // Only these four status texts change the label and icon. Any other text leaves the label
        // text and icon as the recycled view last had them, with only the text color reset to gray
        // above.
        switch (item.getStatusText()) {
            case "未开始":
                tvState.setText("未开始");
                tvState.setTextColor(context.getResources().getColor(R.color.gray));

                ivState.setImageResource(R.mipmap.ic_working);
                ivState.setColorFilter((context.getResources().getColor(R.color.gray10)));
                break;
            case "进行中":

                tvState.setText("进行中");
                tvState.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                ivState.setImageResource(R.mipmap.ic_working);
                ivState.setColorFilter((context.getResources().getColor(R.color.colorPrimary)));
                break;
            case "已完成":
                tvState.setText("已完成");
                ivState.setImageResource(R.mipmap.ic_finish);
                ivState.setColorFilter((context.getResources().getColor(R.color.colorAccentLight)));
                break;
            case "已过期":

                tvState.setText("已过期");
                tvState.setTextColor(context.getResources().getColor(R.color.red_tr60));
                ivState.setImageResource(R.mipmap.ic_warning);
                ivState.setColorFilter((context.getResources().getColor(R.color.red_tr60)));
                break;

            default:
                break;
        }

        // Compares with the holder's current adapter position, so the highlight follows the
        // selected position even after rows are inserted or moved.
        if (SelectPosition == holder.getAdapterPosition()) {

            tvTime.setBackgroundColor(context.getResources().getColor(R.color.gray10_tr60));//选中

        } else {
            tvTime.setBackgroundColor(context.getResources().getColor(R.color.white));


        }


        holder.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is saved before notifyDataSetChanged so every rebound row compares
                // against the new value, clearing the old highlight. The listener is called
                // without a null check, so setListener must come first.
                SelectPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                listener.itemClick(item);

            }
        });

    }

    private itemClickListener listener;

    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    public interface itemClickListener {
        void itemClick(TaskStepListBean.DataBean.ItemsBean bean);

        void itemLongClick(TaskStepListBean.DataBean.ItemsBean bean);
    }
}
