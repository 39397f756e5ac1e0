/*
 * Binds settings entries to rows of the layout given to the constructor, each row with a left
 * icon, a middle label and optional right text.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.bean.SettingItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SettingItem, BaseViewHolder> {
    private Context mContext;

    public SettingAdapter(int layoutResId, List<SettingItem> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SettingItem item) {
        // The right text is hidden when it is null or empty, while the right icon is always shown.
        helper.setImageResource(R.id.iv_left, item.leftImgRes)
                .setText(R.id.tv_mid, item.midText)
                .setText(R.id.tv_right, item.rightText)
                .setVisible(R.id.tv_right, !TextUtils.isEmpty(item.rightText))
                .setVisible(R.id.iv_right, true);

    }
}
