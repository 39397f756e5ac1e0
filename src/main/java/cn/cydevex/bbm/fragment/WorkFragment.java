/*
 * Builds a fixed grid menu of work shortcuts, shows it in a RecyclerView and opens a different
 * activity for each tapped tile. getData fills workListBean with five groups. initData hands that
 * list to a WorkListAdapter on a four-column grid in which group headers take a full row. Taps
 * come back through the adapter's listener as an id string, which intentTo turns into an int and
 * switches on. Request callbacks from BaseFragment are posted as messages to a static Handler,
 * which drives the progress dialog, toasts and the shared network flag in DataHandle.
 */
package cn.cydevex.bbm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.WorkListAdapter;
import cn.cydevex.bbm.base.BaseFragment;
import cn.cydevex.bbm.bean.WorkListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.askforleave.AskLeaveListActivity;
import cn.cydevex.bbm.ui.car.CarvorActivity;
import cn.cydevex.bbm.ui.car.VehicleListActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.ContactsListActivity;
import cn.cydevex.bbm.ui.dailytask.DailyListActivity;
import cn.cydevex.bbm.ui.doc.ArticleListActivity;
import cn.cydevex.bbm.ui.doc.DocListActivity;
import cn.cydevex.bbm.ui.reimburse.OtherApplyListActivity;
import cn.cydevex.bbm.ui.reimburse.ReimburseListActivity;
import cn.cydevex.bbm.ui.reimburse.RimburseTypeActivity;
import cn.cydevex.bbm.ui.vehicle.AccidentListActivity;
import cn.cydevex.bbm.ui.vehicle.CarMainTainActivity;
import cn.cydevex.bbm.ui.vehicle.CarUsedListActivity;
import cn.cydevex.bbm.util.ConvertUtils;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; ButterKnife binds toolbar and recycleview against it.
     */
    private View view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, so the bound views are not used
     * after the view is gone.
     */
    Unbinder unbinder;
    /**
     * Four-column grid layout; the span lookup set in initData decides how many columns each item
     * takes.
     */
    private GridLayoutManager manage;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private WorkListAdapter adapter;
    /**
     * Scratch Intent shared by the intentTo cases; each case replaces it before starting an
     * activity.
     */
    private Intent intent;
    /**
     * Stays null until getData builds it, so getData must run before any adapter is built from it.
     */
    private List<WorkListBean> workListBean = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps must run in this order: bind first, so that toolbar and recycleview are set
        // before initToolbar and initData use them; initHandler early, so the static handler
        // points at this instance before any request callback can post to it.
        view = View.inflate(activity, R.layout.frag_second, null);
        unbinder = ButterKnife.bind(this, view);
        initHandler();
        initToolbar();
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Four spans per row, vertical scrolling, not reversed.
        manage = new GridLayoutManager(getContext(), 4,GridLayoutManager.VERTICAL,false);
        recycleview.setLayoutManager(manage);
        // Runs before the adapter is built, because the adapter is given workListBean, which is
        // null until getData fills it.
        getData();
        adapter = new WorkListAdapter(getContext(), workListBean);
        recycleview.setAdapter(adapter);
        adapter.setOnItemListeren(new WorkListAdapter.OnItemListeren(){
            @Override
            public void OnItemClick(View view, int position, String id, String code) {
                // The adapter reports the tapped item's id as a string; its int value picks the
                // case in intentTo, so a tile whose id is "101" opens the case 101 branch.
                intentTo(ConvertUtils.toInt(id), code);
            }
        });
        manage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 is the group header and spans the whole row
                return (adapter.getItemViewType(position) == 0 ? manage.getSpanCount() : 1);
            }
        });
    }


    /**
     * Builds the menu in memory with no network call: five WorkListBean groups, each with a string
     * id (txl, bgbx, ycgl, qjgl, zlwj) and a list of tiles. Each tile holds a name, an icon
     * resource and a numeric id string, which must match a case in intentTo for the tap to do
     * anything. Every call replaces workListBean with a new list, so an adapter already holding
     * the old list does not see the change.
     */
    void getData() {
        workListBean = new ArrayList<>();
        List<WorkListBean.CategoryLargeBean> categoryLargeBean = new ArrayList<>();
        WorkListBean.CategoryLargeBean categoryLargeBean1 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean1.setName("我的客户");categoryLargeBean1.setId("1");categoryLargeBean1.setIcon(R.mipmap.work_tel1);
        categoryLargeBean.add(categoryLargeBean1);
        WorkListBean.CategoryLargeBean categoryLargeBean2 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean2.setName("公司客户");categoryLargeBean2.setId("2");categoryLargeBean2.setIcon(R.mipmap.work_tel2);
        categoryLargeBean.add(categoryLargeBean2);
        WorkListBean.CategoryLargeBean categoryLargeBean3 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean3.setName("公司同事");categoryLargeBean3.setId("3");categoryLargeBean3.setIcon(R.mipmap.work_tel3);
        categoryLargeBean.add(categoryLargeBean3);
        WorkListBean worklistbean1 = new WorkListBean();
        worklistbean1.setName("通讯录");
        worklistbean1.setId("txl");
        worklistbean1.setCategoryLarge(categoryLargeBean);
        workListBean.add(worklistbean1);

        // The second group's tiles use ids 4 and 6, so they reach the two RimburseTypeActivity
        // branches, which differ only in the isMine extra.
        List<WorkListBean.CategoryLargeBean> categoryLargeBean5 = new ArrayList<>();
        WorkListBean.CategoryLargeBean categoryLargeBean4 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean4.setName("我的报销");categoryLargeBean4.setId("4");categoryLargeBean4.setIcon(R.mipmap.work_bx1);
        categoryLargeBean5.add(categoryLargeBean4);
        WorkListBean.CategoryLargeBean categoryLargeBean6 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean6.setName("审核报销");categoryLargeBean6.setId("6");categoryLargeBean6.setIcon(R.mipmap.work_leavecheck);
        categoryLargeBean5.add(categoryLargeBean6);
        WorkListBean worklistbean2 = new WorkListBean();
        worklistbean2.setName("办公报销");
        worklistbean2.setId("bgbx");
        worklistbean2.setCategoryLarge(categoryLargeBean5);
        workListBean.add(worklistbean2);


        List<WorkListBean.CategoryLargeBean> categoryLargeBean8 = new ArrayList<>();
        WorkListBean.CategoryLargeBean categoryLargeBean7 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean7.setName("用车申请");categoryLargeBean7.setId("7");categoryLargeBean7.setIcon(R.mipmap.work_car1);
        categoryLargeBean8.add(categoryLargeBean7);
        WorkListBean.CategoryLargeBean categoryLargeBean8_ = new WorkListBean.CategoryLargeBean();
        categoryLargeBean8_.setName("用车记录");categoryLargeBean8_.setId("8");categoryLargeBean8_.setIcon(R.mipmap.work_car21);
        categoryLargeBean8.add(categoryLargeBean8_);
        WorkListBean.CategoryLargeBean categoryLargeBean9 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean9.setName("保养清洗");categoryLargeBean9.setId("9");categoryLargeBean9.setIcon(R.mipmap.work_car3);
        categoryLargeBean8.add(categoryLargeBean9);
        WorkListBean.CategoryLargeBean categoryLargeBean10 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean10.setName("事故处理");categoryLargeBean10.setId("10");categoryLargeBean10.setIcon(R.mipmap.work_car4);
        categoryLargeBean8.add(categoryLargeBean10);
        WorkListBean.CategoryLargeBean categoryLargeBean11 = new WorkListBean.CategoryLargeBean();
        // This tile's id is 101, not 11. Id 11 already belongs to a tile in the qjgl group, and
        // 101 sends this tile to the CarvorActivity branch.
        categoryLargeBean11.setName("违章处理");categoryLargeBean11.setId("101");categoryLargeBean11.setIcon(R.mipmap.work_carvor);
        categoryLargeBean8.add(categoryLargeBean11);
        WorkListBean worklistbean3 = new WorkListBean();
        worklistbean3.setName("用车管理");
        worklistbean3.setId("ycgl");
        worklistbean3.setCategoryLarge(categoryLargeBean8);
        workListBean.add(worklistbean3);

        List<WorkListBean.CategoryLargeBean> categoryLargeBean12 = new ArrayList<>();
        WorkListBean.CategoryLargeBean categoryLargeBean14 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean14.setName("假期申请");categoryLargeBean14.setId("11");categoryLargeBean14.setIcon(R.mipmap.work_leave3);
        categoryLargeBean12.add(categoryLargeBean14);
        WorkListBean.CategoryLargeBean categoryLargeBean13 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean13.setName("假期审核");categoryLargeBean13.setId("12");categoryLargeBean13.setIcon(R.mipmap.work_leave2);
        categoryLargeBean12.add(categoryLargeBean13);
        WorkListBean worklistbean = new WorkListBean();
        worklistbean.setName("假期管理");
        worklistbean.setId("qjgl");
        worklistbean.setCategoryLarge(categoryLargeBean12);
        workListBean.add(worklistbean);


        List<WorkListBean.CategoryLargeBean> categoryLargeBean15 = new ArrayList<>();
        WorkListBean.CategoryLargeBean categoryLargeBean17 = new WorkListBean.CategoryLargeBean();
        categoryLargeBean17.setName("档案库");categoryLargeBean17.setId("14");categoryLargeBean17.setIcon(R.mipmap.work_doc2);
        categoryLargeBean15.add(categoryLargeBean17);
        WorkListBean.CategoryLargeBean categoryLargeBean18 = new WorkListBean.CategoryLargeBean();
        // This tile's id 17 opens DailyListActivity with seeAll set to true.
        categoryLargeBean18.setName("全部日报");categoryLargeBean18.setId("17");categoryLargeBean18.setIcon(R.mipmap.work_tel1);
        categoryLargeBean15.add(categoryLargeBean18);
        WorkListBean worklistbean99 = new WorkListBean();
        worklistbean99.setName("资料文件");
        worklistbean99.setId("zlwj");
        worklistbean99.setCategoryLarge(categoryLargeBean15);
        workListBean.add(worklistbean99);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the visibility change; nothing is loaded or refreshed here.
        LogUtil.i("=WorkFragment=isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid each time the fragment resumes. adapter is never null here, because
        // onCreateView builds it before the fragment can resume.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Passes both the static handler and this instance's own handler to BaseActivity.release
        // and stores the result back in the static field. This is how this view's handler is
        // dropped when the view goes away.
        handler = BaseActivity.release(handler, ownHandler);
    }

    /**
     * Rebuilds the adapter from the current workListBean and sets up the listener and span lookup
     * again, the same as initData. It uses manage without checking it, so it can only run after
     * initData has created the layout manager.
     */
    private void setData() {
        adapter = new WorkListAdapter(getContext(), workListBean);
        recycleview.setAdapter(adapter);
        adapter.setOnItemListeren(new WorkListAdapter.OnItemListeren(){
            @Override
            public void OnItemClick(View view, int position, String id, String code) {
                intentTo(ConvertUtils.toInt(id), code);
            }
        });
        manage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.getItemViewType(position) == 0 ? manage.getSpanCount() : 1);
            }
        });
    }

    /**
     * Maps a tile id to the activity it opens, with extras that set the target's mode: pageTab,
     * isMine, seeAll or a title. Ids of 170 or more skip the switch, and an id with no matching
     * case, or case 13, does nothing. For example, id 2 opens ContactsListActivity with pageTab
     * "2", while id 3 goes to intent2Activity, which is inherited from BaseFragment.
     */
    private void intentTo(int type, String code) {
        if(type<170)
        switch(type){
            case 1:
                intent = new Intent(getContext(), ContactsListActivity.class);
                intent.putExtra("pageTab", "1");
                // This case and some others start the activity through the Context, while others
                // call the fragment's own startActivity; either way the target activity is
                // launched.
                getContext().startActivity(intent);
                break;
            case 2:
                intent = new Intent(getContext(), ContactsListActivity.class);
                intent.putExtra("pageTab", "2");
                getContext().startActivity(intent);
                break;
            case 3:
                intent2Activity(ColleagueSortListActivity.class);
                break;
            case 4:
                intent = new Intent(getContext(), RimburseTypeActivity.class);
                intent.putExtra("isMine", true);
                getContext().startActivity(intent);
                break;
            case 5:
                intent = new Intent(getContext(), ReimburseListActivity.class);
                intent.putExtra("pageType", 2);
                intent.putExtra("my", "1");
                intent.putExtra("Title", "差旅申请列表");
                getContext().startActivity(intent);
                break;
            case 6:
                intent = new Intent(getContext(), RimburseTypeActivity.class);
                intent.putExtra("isMine", false);
                getContext().startActivity(intent);
                break;
            case 7:
                intent2Activity(VehicleListActivity.class);
                break;
            case 8:
                intent2Activity(CarUsedListActivity.class);
                break;
            case 9:
                intent2Activity(CarMainTainActivity.class);
                break;
            case 10:
                intent2Activity(AccidentListActivity.class);
                break;
            case 100:
                intent2Activity(VehicleListActivity.class);
                break;
            case 101:
                intent2Activity(CarvorActivity.class);
                break;
            case 11:
                intent = new Intent(getActivity(), AskLeaveListActivity.class);
                intent.putExtra("isMine", true);
                startActivity(intent);
                break;
            case 12:
                intent2Activity(AskLeaveListActivity.class);
                break;
            case 13:
                break;
            case 14:
                intent = new Intent(getActivity(), ArticleListActivity.class);
                intent.putExtra("pageTab", "1");
                intent.putExtra("title", "档案库");
                startActivity(intent);
                break;
            case 15:
                intent = new Intent(getActivity(), DocListActivity.class);
                intent.putExtra("pageTab", "2");
                intent.putExtra("title", "私有信息");
                startActivity(intent);
                break;
            case 17:
                intent = new Intent(getContext(), DailyListActivity.class);
                intent.putExtra("seeAll", true);
                startActivity(intent);
                break;
            case 131:
                intent = new Intent(getActivity(), OtherApplyListActivity.class);
                intent.putExtra("pageTab", "1");
                startActivity(intent);
                break;
            case 132:
                intent = new Intent(getActivity(), OtherApplyListActivity.class);
                intent.putExtra("pageTab", "2");
                startActivity(intent);
                break;
        }
    }
    private void initToolbar() {
        toolbar.setTitle("工作");
    }

    /**
     * Lets code without a fragment reference post to whatever handler is installed. If the handler
     * is null, the message is dropped without an error. obj rides along as msg.obj, but no case in
     * handleMessage reads it.
     */
    public  static void sendHandlerMessage(int what, Object obj) {
        if (null == handler) {
            return;
        }
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    /**
     * This field is static so that sendHandlerMessage can reach it without an instance. Each
     * onCreateView replaces it, so messages always go to the handler of the most recently created
     * view, until onDestroyView of that view clears it.
     */
    private static Handler handler;
    /**
     * Per-instance reference to the handler created in initHandler, kept so onDestroyView can give
     * release this instance's handler alongside the shared static one.
     */
    private Handler ownHandler;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The same new Handler goes into both fields, so until another instance calls initHandler,
        // the static field and ownHandler point at one object.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // request sent
                    case Constant.VIEW_REFRESH.MSG_SEND_REQUEST:
                        // Opens the progress dialog. This is the only case that leaves it open,
                        // because of the check after the switch.
                        showProgressDialog(getString(R.string.sendpost));
                        LogUtil.log("=MSG_SEND_REQUEST=");
                        break;
                    // request failed
                    case Constant.VIEW_REFRESH.MSG_REQ_FAIL:
                        dismissProgressDialog();
                        // The failure text comes from DataHandle's shared message, not from the
                        // message itself, so it shows whatever was stored there last.
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        LogUtil.log("=MSG_REQ_FAIL=");
                        break;
                    // request timed out
                    case Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT:
                        dismissProgressDialog();
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        LogUtil.log("=MSG_REQ_TIMEOUT=");
                        break;
                    // network connected
                    case 13:
                        // The flag only changes when it was false, so the toast appears once per
                        // change of state, and repeated messages with what 13 stay silent.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
                        }
                        break;
                    // network disconnected
                    case 14:
                        // Clears the shared network flag without a toast. The next message with
                        // what 13 then sets it again and shows the toast.
                        if (DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(false);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
                // Every message except MSG_SEND_REQUEST closes the progress dialog. This includes
                // success codes from onReqSuc that match no case, so whatever reply comes in, the
                // dialog opened by sendReq gets closed.
                if (msg.what != Constant.VIEW_REFRESH.MSG_SEND_REQUEST) dismissProgressDialog();
            }
        };
    }

    @Override
    public void onReqSuc(int type) {
        // The request type becomes the message's what. Unless it is one of the case values above,
        // its only effect is that the progress dialog closes.
        sendHandlerMessage(type, null);
    }

    @Override
    public void onReqFail(int type) {
        // The failed request type travels as msg.obj, but the failure branch does not read it.
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_FAIL, type);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_SEND_REQUEST, null);
    }

    @Override
    public void onFailure(Call call) {
        // Every call failure reported here is shown to the user as a timeout.
        sendHandlerMessage(Constant.VIEW_REFRESH.MSG_REQ_TIMEOUT, null);
    }
    private void initView() {

    }
}
