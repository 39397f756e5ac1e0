/*
 * Lists notification messages, showing unread ones (read flag "0") in black with a marker dot and
 * read ones in gray. Tapping a row parses its param string into a map, reports the message id to
 * the listener, marks the item read locally and redraws that row. It then opens the screen named
 * by the item's forward route, passing the parsed id. Routes that no case handles show a toast
 * naming the route.
 */
package cn.cydevex.bbm.adapter.info;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.info.MsgListBean;
import cn.cydevex.bbm.ui.askforleave.LeaveAdoptActivity;
import cn.cydevex.bbm.ui.common.SunDetailActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.plan.NewExtTaskDatailActivity;
import cn.cydevex.bbm.ui.reimburse.CreateReimburseActivity;
import cn.cydevex.bbm.ui.reimburse.CreateTravelReimActivity;
import cn.cydevex.bbm.ui.reimburse.OtherToApplyActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.MyBaseViewHolder;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Map;

public class MsgListAdapter extends BaseQuickAdapter<MsgListBean.DataBean.ItemsBean, MyBaseViewHolder> {
    Intent intent;
    private Context context;
    private OnItemClickListener listener;

    public MsgListAdapter(Context context) {
        super(R.layout.item_msgilisttem);
        this.context = context;
    }

    /**
     * RequiresApi M because Context.getColor(int) exists only from API 23.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(final MyBaseViewHolder helper, final MsgListBean.DataBean.ItemsBean item) {
        // Both the text colour and the dot depend on getRead; any value other than "0" counts as
        // read.
        helper.setText(R.id.tvDesc, item.getMessage())
                .setTextColor(R.id.tvDesc, "0".equals(item.getRead()) ? context.getColor(R.color.text_black) : context.getColor(R.color.gray))
                .setText(R.id.tvTime, item.getCreateTime() + "")
                .setVisible(R.id.view_read, "0".equals(item.getRead()));

        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // param is parsed into key/value pairs. id, reimburseTypeId and type are read up
                // front even when the chosen route ignores them.
                Map<String, String> map = StringUtil.getMap(item.getParam());
                String id = map.get("id");
                String reimburseTypeId = map.get("reimburseTypeId");
                String type = map.get("type");
                // The listener is told about the tap before the route is resolved, so it is called
                // even for routes that end in a toast; setListener must have been called first.
                listener.OnItemclick("", item.getId());
                // The bean is flipped to read and this row's views are updated directly. The
                // change shows without a notify call and survives a later rebind because convert
                // reads the same flag.
                item.setRead("1");
                helper.setVisible(R.id.view_read, "0".equals(item.getRead()))
                        .setTextColor(R.id.tvDesc, "0".equals(item.getRead()) ? context.getColor(R.color.text_black) : context.getColor(R.color.gray));
                switch (item.getForward()) {
                    case "daily/detail":
                        // Intents for these routes are built on the application base context but
                        // started from the adapter's context.
                        intent = new Intent(AppApplication.getIns().getBaseContext(), DailyOpenDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("from", "MsgListAdapter");
                        context.startActivity(intent);
                        break;

                    case "leave/detail":
                        intent = new Intent(AppApplication.getIns().getBaseContext(), LeaveAdoptActivity.class);
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                        break;
                    case "task/detail":
                        // The task and time-wall routes use the library's mContext and pass the id
                        // under their own extra keys, taskId and sunId.
                        intent = new Intent(mContext, NewExtTaskDatailActivity.class);
                        intent.putExtra("taskId", id);
                        intent.putExtra("pageType", "");
                        mContext.startActivity(intent);
                        break;
                    case "timeWall/detail":
                        intent = new Intent(mContext, SunDetailActivity.class);
                        intent.putExtra("sunId", id);
                        mContext.startActivity(intent);
                        break;
                    case "apply/detail":
                        intent = new Intent(AppApplication.getIns().getBaseContext(), OtherToApplyActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("isMine", false);
                        context.startActivity(intent);
                        break;
                    case "reim/detail":
                        // For reim/detail, types "1" and "2" both open CreateReimburseActivity
                        // with the type passed on as Type, and "3" opens the travel form; any
                        // other type does nothing.
                        switch (type) {
                            case "1":
                                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateReimburseActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("Type", type);
                                context.startActivity(intent);
                                break;
                            case "2":
                                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateReimburseActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("Type", type);
                                context.startActivity(intent);
                                break;
                            case "3":
                                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateTravelReimActivity.class);
                                intent.putExtra("id", id);
                                context.startActivity(intent);
                                break;
                        }
                        break;
                    case "reimburse/detail":
                        // A reimburseTypeId of "1" only shows a toast telling the user to open the
                        // item from the reimbursement list. Every other value, including null,
                        // opens the travel reimbursement screen.
                        if ("1".equals(reimburseTypeId)) {
                            LayoutUtil.toast("接口升级，请直接在报销列表中查看");
                        } else {
                            intent = new Intent(AppApplication.getIns().getBaseContext(), CreateTravelReimActivity.class);
                            intent.putExtra("id", id);
                            context.startActivity(intent);
                        }
                        break;

                    default:
                        // The toast puts the unknown route in front of the text "不支持的消息类型"
                        // (unsupported message type).
                        LayoutUtil.toast(item.getForward() + "不支持的消息类型");
                        break;

                }


            }
        });
    }

    /**
     * True when belongId equals the logged-in user's id; the current user data must already be
     * loaded.
     */
    boolean isMine(String belongId) {
        return UserInfoKeeper.getCurrentUser().getData().getId().equals(belongId);
    }

    /**
     * Delegates unchanged, so every row uses item_msgilisttem.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Replaces any previous listener; there is only one at a time.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * In this adapter messageTypeId is always empty.
     */
    public interface OnItemClickListener {
        void OnItemclick(String messageTypeId, String msgId);
    }
}
