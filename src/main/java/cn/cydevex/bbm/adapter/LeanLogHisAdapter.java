/*
 * Lists AVObject log records by creation time and Name. Tapping a row builds a multi-line text
 * from the record's device and version fields and shows it in a confirm dialog.
 */
package cn.cydevex.bbm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.mlibrary.util.DialogUtils;

import com.avos.avoscloud.AVObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LeanLogHisAdapter extends BaseQuickAdapter<AVObject, BaseViewHolder> {

    private Context context;
    Intent intent;
    /**
     * One formatter serves both the row label and the dialog; the pattern gives year/month/day
     * with 24-hour time down to the second.
     */
    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public LeanLogHisAdapter(Context context) {
        super(R.layout.item_leanloghis);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final AVObject item) {


        helper.setText(R.id.tvTime, df.format(item.getCreatedAt()));
        helper.setText(R.id.tvUsrname, item.getString("Name"));
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are read by exact key name, and string concatenation renders any null
                // value as the text "null".
                String s ="";
                s+=item.getString("Name");
                s+="\nTime:"+df.format(item.getCreatedAt());
                s+="\nModel:"+item.getString("DeviceType");
                s+="\nVer:"+item.getString("DeviceVer")+"("+item.getString("DeviceSDK")+")";
                s+="\nImei:"+item.getString("IMEI");
                s+="\nVer:"+item.getString("Version");
                // Concatenation runs left to right from a String, so PID and the trailing constant
                // are appended as text, not added together. A PID of 7 gives bbm7 followed by the
                // constant's digits.
                s+="\ncode:bbm"+ item.get("PID")+2019;

                DialogUtils.showConfirmDialog(context,s,null);

            }
        });
    }

}
