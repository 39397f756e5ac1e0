/*
 * Binds apply requests and, for lists that are not the user's own, supports multi-select with
 * checkboxes. Selection is kept in two parallel stores: checked flags keyed by layout position,
 * and the selected ids. The checkbox listener updates both together, and ClearSelect empties both
 * together. The context must implement OnAskLeaveListLongClickDropListener, which receives row
 * taps, long presses, and a flag telling whether any row is still selected. Hosts read the
 * selection through getSelect and getSelectId.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.leave.ApplyListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OtherApplyAdapter extends BaseQuickAdapter<ApplyListBean.DataBean.ItemsBean, BaseViewHolder> {

    private Context context;
    Intent intent;
    SparseBooleanArray mCheckStates = new SparseBooleanArray();//按位置记录选中状态，防止条目复用时Checkbox选中错乱
    /**
     * Holds ids in the order they were checked. An id is added when its row becomes checked and
     * removed when it is unchecked, keeping this list in step with mCheckStates.
     */
    List<String> selectid = new ArrayList<>();
    /**
     * When true, the checkbox is hidden and the creator line is left as the layout defines it.
     */
    private boolean isMine = false;
    /**
     * Controls checkbox visibility on lists that are not the user's own. It is read only when a
     * row is bound.
     */
    boolean ShowSelect = true;

    /**
     * Holds the top frame of the most recently bound row, replaced on each convert. getStateColor
     * paints whichever frame it holds.
     */
    FrameLayout flTopBack;


    private OnAskLeaveListLongClickDropListener listener;

    public OtherApplyAdapter(Context context, boolean isMine) {
        super(R.layout.item_applylist);
        this.context = context;
        this.isMine = isMine;
        // The context must implement the listener interface, or this cast throws
        // ClassCastException when the adapter is built.
        listener = (OnAskLeaveListLongClickDropListener) context;

    }

    protected void convert(BaseViewHolder helper, final ApplyListBean.DataBean.ItemsBean item) {

        flTopBack = (FrameLayout) helper.getView(R.id.flTopBack);
        helper.setText(R.id.tvType, item.getApplyType().getName())
                .setText(R.id.tvId, "编号：" + item.getId())
                .setText(R.id.tvCreate, "时间：" + item.getCreateTime())
                .setText(R.id.tvRemark, "备注：" + item.getDesc())
                .setText(R.id.tvDeal, item.getStatus())
        ;
        // Every row gets the graynametr60 background here, whatever its status.
        flTopBack.setBackground(context.getResources().getDrawable(R.drawable.graynametr60));

        if (isMine) {
            helper.getView(R.id.cbSelect).setVisibility(View.GONE);

        } else {

            // The creator line is filled and made visible only for lists that are not the user's
            // own.
            helper.setText(R.id.tvCreator, "创建：" + item.getCreator())
                    .setVisible(R.id.llCreator, true);

            if (ShowSelect) {
                helper.getView(R.id.cbSelect).setVisibility(View.VISIBLE);
                CheckBox view = (CheckBox) helper.getView(R.id.cbSelect);
                // Stores the bind-time position on the view. The listener reads it back at
                // callback time, because the holder can be rebound to another row.
                view.setTag(helper.getLayoutPosition());
                // Attached before setChecked below, so restoring the saved state also fires this
                // listener whenever the checked value changes; it ignores a value already saved.
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int position = (Integer) buttonView.getTag();
                        if (isChecked == mCheckStates.get(position, false)) return;
                        if (isChecked) {
                            mCheckStates.put(position, true);
                            selectid.add(item.getId());//选中一个就存起来
                        } else {
                            mCheckStates.delete(position);
                            selectid.remove(item.getId());
                        }
                        // Reports whether any selection remains after this change: checking the
                        // first row sends true, and unchecking the last one sends false.
                        if (mCheckStates.size() > 0) {
                            listener.OnItemSelecl(item, true);
                        } else {
                            listener.OnItemSelecl(item, false);
                        }
                    }
                });
                // Restores this position's saved state. With the listener already attached, a
                // change here passes through its guard.
                view.setChecked(mCheckStates.get(helper.getLayoutPosition(), false));
                if (view.isChecked()) {
                    // Prints the restored state to standard output on every bind.
                    System.out.println("==选中了=");
                } else {
                    System.out.println("==取消了=");
                }

            } else {
                helper.getView(R.id.cbSelect).setVisibility(View.GONE);
            }

        }


        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(item);

            }
        });
        helper.setOnLongClickListener(R.id.llParent, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                listener.OnLongclick(item);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

    }


    //清空所有选择
    public void ClearSelect() {
        // Clears the position states and selectid. Rows redraw only after the
        // caller notifies the adapter.
        mCheckStates.clear();
        selectid.clear();
    }

    public void ShowSelect(boolean s) {
        // Takes effect only for rows bound afterwards, so the caller must refresh the list for it
        // to show.
        ShowSelect = s;
    }


    public interface OnAskLeaveListLongClickDropListener {
        void OnLongclick(ApplyListBean.DataBean.ItemsBean item);

        void OnItemClick(ApplyListBean.DataBean.ItemsBean item);

        void OnItemSelecl(ApplyListBean.DataBean.ItemsBean item, boolean b);
    }


    /**
     * Returns the live array itself, so any change a caller makes alters the adapter's selection.
     */
    public SparseBooleanArray getSelect() {
        return mCheckStates;
    }//返回选择的position

    /**
     * Returns the live list itself, so it changes as rows are checked, unchecked or cleared.
     */
    public List<String> getSelectId() {
        return selectid;
    }//返回选择的id


    /**
     * Maps a status code to a background drawable on flTopBack and returns a colour resource id.
     * "1" gives colorpirmarytr60 with colorPrimaryDark, and "2" gives coloraccenttr60 with
     * colorAccent. "-1" and "-2" give gray9tr60 with red. "0" gives graynametr60 with gray_6, and
     * any unlisted code gives graynametr60 with gray.
     */
    private int getStateColor(String s) {
        // Null is handled before the switch, because switching on a null String throws
        // NullPointerException.
        if (s == null) {
            flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));

            return R.color.gray_6;

        }

        switch (s) {
            case "0":
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.graynametr60));

                return R.color.gray_6;
            case "1":
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.colorpirmarytr60));

                return R.color.colorPrimaryDark;

            case "2":
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.coloraccenttr60));

                return R.color.colorAccent;

            case "-2":
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));

                return R.color.red;

            case "-1":
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.gray9tr60));

                return R.color.red;

            default:
                flTopBack.setBackground(context.getResources().getDrawable(R.drawable.graynametr60));

                return R.color.gray;


        }


    }


}
