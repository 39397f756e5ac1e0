/*
 * Lists colleagues with their name, department name and mobile number, and gives each row two
 * actions. The call icon opens the system dialer prefilled with the row's mobile number;
 * ACTION_DIAL only opens the dialer and needs no call permission. A tap elsewhere on the row is
 * handed to the hosting Context, which the constructor casts to the nested listener interface.
 */
package cn.cydevex.bbm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.AppApplication;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ColleagueListAdapter extends BaseQuickAdapter<ColleagueListBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public ColleagueListItemClickListener listener;

    Intent intent;

    ClickableSpan clickableSpan=new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            LayoutUtil.toast("123");
        }

        @Override
        public void updateDrawState(TextPaint ds) {//设置超链接颜色和下划线
            ds.setColor(AppApplication.getIns().getBaseContext().getResources().getColor(R.color.chartreuse));
            ds.setUnderlineText(true);
        }
    };

    public ColleagueListAdapter(Context context) {
        super(R.layout.item_contactslist);
        this.context=context;
        // A Context that does not implement ColleagueListItemClickListener makes this cast throw
        // ClassCastException at construction.
        this.listener=(ColleagueListItemClickListener)this.context;
    }



    @Override
    protected void convert(BaseViewHolder helper, final ColleagueListBean.DataBean.ItemsBean item) {
        // Each item must carry a department, since its name is read without a null check.
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvTitle,item.getDepartment().getName())
                .setText(R.id.tvCompany,item.getMobile());

        helper.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mobile string is appended to the "tel:" scheme as is, so the dialer shows
                // exactly what the item holds.
                intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+item.getMobile()));
                context.startActivity(intent);
            }
        });


        // Set on every bind so the callback gets the row's current item; the call icon has its own
        // listener above.
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColleagueListItemClick(item);
            }
        });

    }


    private void showCallDialog(final String tel, final String mobile, String name){
        //选择界面
        String[] items = {StringUtil.isStringEmpty(mobile)?"手机：空":"手机："+mobile,StringUtil.isStringEmpty(tel)?"电话：空":"电话："+tel};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("拨打电话给 "+name);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (ActivityCompat.checkSelfPermission(AppApplication.getIns().getBaseContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    LayoutUtil.toast("电话权限未允许");
                    return;
                }

                switch (i){
                    case 0:
                        intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobile));
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
                        context.startActivity(intent);
                        break;
                }
            }
        });

        builder.show();
    }


    //回调接口
    public interface ColleagueListItemClickListener{
        //用于对listitem点击事件的监听
        void onColleagueListItemClick(ColleagueListBean.DataBean.ItemsBean item);
    }


}
