/*
 * Fills each step row with the item's date in tvTime and its description in etDesc.
 */
package cn.cydevex.bbm.fragment.task;

import android.content.Context;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.task.TaskStepBean;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskStepAdapter extends BaseQuickAdapter<TaskStepBean, BaseViewHolder> {


    private Context mContext;

    public TaskStepAdapter(int layoutResId, List<TaskStepBean> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, TaskStepBean item) {
        // Concatenating the date with "" turns a null date into the text "null". A description
        // that StringUtil reports as empty is shown as an empty string instead.
        helper.setText(R.id.tvTime, "" + item.getDate())
                .setText(R.id.etDesc, StringUtil.isStringEmpty(item.getDesc())?"":item.getDesc());


    }

}
