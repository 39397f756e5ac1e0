/*
 * Shows the user's daily work-time entries in a vertical list loaded from the DailyDuration API.
 * onCreate binds views, sets up the toolbar, starts the request, records an "open" event to
 * LeanCloud and attaches the list adapter. Results reach the adapter through an RxHttpUtils
 * observer, not through BaseActivity's request callbacks, which stay empty here along with the
 * calendar listener methods.
 */
package cn.cydevex.bbm.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.daily.DailyWorkTimeAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.data.DailyDurationBean;
import cn.cydevex.bbm.httputil.ApiService;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import okhttp3.Call;

public class WorkTimeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    DailyWorkTimeAdapter adapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time);
        ButterKnife.bind(this);
        context = this;
        initToolbar();
        getWorkTime();
        // The event is stored in a LeanCloud class named after the username plus "Event", holding
        // the display name, this page's label and the action "open".
        AVObject openEvent = new AVObject(UserInfoKeeper.getCurrentUser().getData().getUsername() + "Event");
        openEvent.put("Name", UserInfoKeeper.getCurrentUser().getData().getName());
        openEvent.put("Type", "工作时长页");
        openEvent.put("event", "open");
        openEvent.saveInBackground(new SaveCallback() {
            public void done(AVException e) {
                // Only a successful save is logged; a failed save is ignored.
                if (e == null) {
                    Log.d("saved", "success!");
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DailyWorkTimeAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setTitle("日报时长（内测）");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

    }

    /**
     * Empty here and never reassigned, so every request sends an empty month.
     */
    String month = "";

    void getWorkTime() {
        // Sends month, "1" and three empty strings, and the Transformer switches schedulers before
        // the observer receives the reply.
        RxHttpUtils.createApi(ApiService.class)
                .DailyDuration(month, "1", "", "", "")
                .compose(Transformer.switchSchedulers(null))
                .subscribe(new CommonObserver<DailyDurationBean>() {
                    @Override
                    protected void onSuccess(DailyDurationBean bean) {
                        if (isSuccessCode(bean.getCode())) {
                            // A successful reply without an item list leaves the adapter as it is.
                            if (bean == null || bean.getData().getItems() == null)
                                return;
                            adapter.setNewData(bean.getData().getItems());
                        } else {
                            // A non-success code goes to getCodeAnother with the code and the
                            // server's message.
                            getCodeAnother(context, bean.getCode(), bean.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Transport or parsing errors only show a toast, and the list stays empty.
                        LayoutUtil.toast(errorMsg);

                    }
                });
    }


    /**
     * Left empty: this screen's request does not report through these callbacks.
     */
    @Override
    public void onReqSuc(int what) {

    }

    @Override
    public void onReqFail(int what) {

    }

    @Override
    public void sendReq() {

    }

    @Override
    public void onFailure(Call call) {

    }
}
