/*
 * Lists contacts with their name, a "department/company" title and the company's linked address.
 * The call icon opens a chooser listing mobile and landline, and a chosen entry opens the dialer
 * with that number only when CALL_PHONE is granted. A tap or long press on the row is passed to
 * the hosting Context, which the constructor casts to the nested listener interface.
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
import cn.cydevex.bbm.bean.contacts.ContactsListBean;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ContactsListAdapter extends BaseQuickAdapter<ContactsListBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;

    private OnContactsListLongClickDropListener listener;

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

    public ContactsListAdapter(Context context) {
        super(R.layout.item_contactslist);
        this.context=context;
        this.listener=(OnContactsListLongClickDropListener)this.context;
    }



    @Override
    protected void convert(BaseViewHolder helper, final ContactsListBean.DataBean.ItemsBean item) {
        // Each item must carry both a department and a company, since their fields are read
        // without null checks.
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvTitle,item.getDepartment().getName()+"/"+item.getCompany().getName())
                .setText(R.id.tvCompany,item.getCompany().getAddressLinked());

        helper.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The landline comes first in the arguments, but it is listed second in the
                // dialog.
                showCallDialog(item.getTel(),item.getMobile(),item.getName());
            }
        });
        helper.setOnClickListener(R.id.llParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemLinkMan(item);
            }
        });

        // Returning true from the long-press handler consumes the press, so the row's tap listener
        // does not fire as well.
        helper.setOnLongClickListener(R.id.llParent, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClickLinkMan(item);
                return true;
            }
        });

    }


    /**
     * Builds a two-entry chooser titled with the contact's name, where an empty number is still
     * listed, labelled as empty.
     */
    private void showCallDialog(final String tel, final String mobile, String name){
        //选择界面
        String[] items = {StringUtil.isStringEmpty(mobile)?"手机：空":"手机："+mobile,StringUtil.isStringEmpty(tel)?"电话：空":"电话："+tel};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("拨打电话给 "+name);

        // Index 0 is the mobile entry and index 1 the landline, matching the order of the items
        // array and the switch cases below.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The permission is checked when an entry is picked, not when the dialog opens;
                // without it a toast is shown and the dialer is not started.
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

    /**
     * The hosting Context must implement this interface, because the constructor casts it to this
     * type to receive row taps and long presses.
     */
    public interface OnContactsListLongClickDropListener{
        //用于对listitem点击、长按事件的监听
        void onItemLinkMan(ContactsListBean.DataBean.ItemsBean item);
        void onItemLongClickLinkMan(ContactsListBean.DataBean.ItemsBean item);
        void onDropLinkMan(String id);
    }


}
