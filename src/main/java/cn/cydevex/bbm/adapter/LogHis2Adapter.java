/*
 * Lists AVObject records by creation time and Name. Tapping a row shows a confirm dialog that
 * joins the record's Name, time and DeviceType with its acc, add, lon, lat, errCode and errInfo
 * fields, one per line.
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

public class LogHis2Adapter extends BaseQuickAdapter<AVObject, BaseViewHolder> {

    private Context context;
    Intent intent;
    /**
     * One formatter serves both the row label and the dialog, formatting year/month/day with
     * 24-hour time to the second.
     */
    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public LogHis2Adapter(Context context) {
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

                String s ="";
                s+=item.getString("Name");
                s+="\nTime:"+df.format(item.getCreatedAt());
                s+="\nModel:"+item.getString("DeviceType");


               // Numeric fields come through getNumber and are joined by concatenation, so a null
               // Number prints as "null" instead of throwing.
               s+="\nacc:"+item.getNumber("acc");
               s+="\nadd:"+item.getString("add");
               s+="\nlon:"+item.getNumber("lon");
               s+="\nlat:"+item.getNumber("lat");
               s+="\nerrCode:"+item.getNumber("errCode");
                // errInfo goes on its own line without a label, after the error code.
                s+="\n"+item.getString("errInfo");


                DialogUtils.showConfirmDialog(context,s,null);

            }
        });
    }

}
