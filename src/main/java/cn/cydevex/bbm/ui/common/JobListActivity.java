/*
 * Lists job positions page by page with an optional search and returns the tapped job's id and
 * name as the activity result. Refresh, search, the empty view and load-more set CURRENT_PAGE,
 * searchParam and isRefresh, and then getList sends the request. The callbacks at the end post
 * codes to a static Handler, which reads the parsed JobListBean from DataHandle and calls setData
 * or onListReqFail. Each path must set those fields before calling getList, because the request
 * reads them.
 */
package cn.cydevex.bbm.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.JobListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.common.JobListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.dialog.ReplyDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class JobListActivity extends BaseActivity implements JobListAdapter.JobListItemClickListener, Toolbar.OnMenuItemClickListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	Intent intent;
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeLayout;
	JobListAdapter mAdapter;
	int CURRENT_PAGE = 1;
	/**
	 * Page total from the last successful response; starting at 1 makes page 1 count as the last
	 * page until a response arrives.
	 */
	private int PAGE_COUNT = 1;
	private String searchParam = "";
	/**
	 * Selects replace mode (refresh, search, empty-view tap) or append mode (load-more) for the
	 * next response; a failure rolls back the page only in append mode.
	 */
	private boolean isRefresh = true;
	private View notDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_list);
		ButterKnife.bind(this);
		initToolbar();
		swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
		recycleview.setLayoutManager(new LinearLayoutManager(this));
		notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
		notDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchParam = "";
				isRefresh = true;
				CURRENT_PAGE = 1;
				getList();
			}
		});
		initHandler();
		initView();
	}

	private void initView() {
		initAdapter();
		initRefreshLayout();
		swipeLayout.setRefreshing(true);
		getList();
	}

	// 初始化适配器
	private void initAdapter() {
		mAdapter = new JobListAdapter(getBaseContext());
		//开启上拉监听
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				isRefresh = false;
				CURRENT_PAGE++;
				getList();
			}
		});
		//设置动画
		mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

		// Registers this activity as the adapter's item-click listener, the route to
		// onJobListItemClick.
		mAdapter.setListener(this);

		recycleview.setAdapter(mAdapter);

	}

	//  下拉刷新监听动作
	private void initRefreshLayout() {
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				searchParam = "";
				isRefresh = true;
				CURRENT_PAGE = 1;
				getList();
			}
		});
	}

	/**
	 * Example: on a load-more of page 2 with PAGE_COUNT 2, the items are appended and
	 * loadMoreEnd(false) leaves the end footer visible; on a refresh where page 1 is the only
	 * page, loadMoreEnd(true) hides it. A null or empty page appends nothing and sets the empty
	 * view.
	 */
	private void setData(List data){
		int size = data == null ? 0 : data.size();
		if (isRefresh) {
			mAdapter.setNewData(data);
			swipeLayout.setRefreshing(false);

		} else {
			if (size > 0) {
				mAdapter.addData(data);
			}
		}
		if (size <= 0) {
			mAdapter.setEmptyView(notDataView);
		}
		if (CURRENT_PAGE >= PAGE_COUNT ) {
			//最后一页
			mAdapter.loadMoreEnd(isRefresh);
		} else{
			mAdapter.loadMoreComplete();
		}
	}


	// 获得job列表
	private void getList(){
		// The request reads CURRENT_PAGE and searchParam at this moment; results arrive later
		// through the callbacks below.
		MyRequestUtil.getIns().JobList(CURRENT_PAGE,searchParam,this);
	}

	// Ends the refresh or load-more state after a failed request and restores the page to retry.
	private void onListReqFail() {
		swipeLayout.setRefreshing(false);
		if (!isRefresh) {
			CURRENT_PAGE--;
			mAdapter.loadMoreFail();
		}
	}




	/**
	 * Static so the static sendHandlerMessage can reach it without an activity reference. onCreate
	 * installs this instance's Handler, and messages sent while it is null are lost.
	 */
	private static Handler handler;
	private Handler ownHandler;

	@Override
	protected void onDestroy() {
		// Passes the shared and own Handler to the base activity's release and stores the returned
		// value as the shared one.
		handler = release(handler, ownHandler);
		super.onDestroy();
	}

	/**
	 * Can be called from any thread; the message is processed on the Handler's thread.
	 */
	public static void sendHandlerMessage(int code, Object obj) {
		if (handler == null) {
			return;
		}
		Message message = handler.obtainMessage(code, obj);
		handler.sendMessage(message);
	}


	/**
	 * 初始化Handler
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_SEND_REQUEST:// 发送请求
						if (!isFinishing()) {
							showProgressDialog(getString(R.string.sendpost));
						}
						LogUtil.log("=MSG_SEND_REQUEST=");
						// This is the only case that leaves the dialog open; the check after the
						// switch skips dismissal for it.
						break;
					case MSG_REQ_FAIL:// 数据请求失败
						dismissProgressDialog();
						// Undoes the page increment of a failed load-more; the request code in
						// msg.obj is not used.
						onListReqFail();
						LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
						LogUtil.log("=MSG_REQ_FAIL=");
						break;
					case MSG_REQ_TIMEOUT: // 连接服务器超时
						dismissProgressDialog();
						onListReqFail();
						LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
						LogUtil.log("=MSG_REQ_TIMEOUT=");
						break;

					//获取列表信息
					case Constant.HTTP_TYPE.JOBLIST:
						JobListBean jobListBean = DataHandle.getIns().getJobListBean();
						if (isSuccessCodeNomal()) {
							// A success code without items goes through setData(null) instead of
							// the failure path. A refresh clears the list and shows the empty
							// view, while a load-more keeps the raised page: with page 2 of 3, the
							// footer completes and the next scroll asks for page 3.
							if (jobListBean == null || null == jobListBean.getData().getItems()) {
								setData(null);
								break;
							}
							// Set before setData, which compares it with CURRENT_PAGE.
							PAGE_COUNT = jobListBean.getData().getPager().getPages();
							List<JobListBean.DataBean.ItemsBean> lists = new ArrayList<>();
							lists.addAll(jobListBean.getData().getItems());
							setData(lists);
							swipeLayout.setRefreshing(false);
						} else {
							onListReqFail();
							// Rolls back the list state first, then hands the response code to the
							// base activity.
							getCodeAnother(JobListActivity.this);
						}
						break;

					//  检测网络状态
					case MSG_NETWORK_CONNECT: //有网络
						// Toasts only when the stored flag changes to connected.
						if (!DataHandle.getIns().isNetworkConnect()) {
							DataHandle.getIns().setNetworkConnect(true);
							LayoutUtil.toasty(getResources().getString(R.string.disNet), 5);
						}
						break;
					case MSG_NETWORK_DISCONNECT: //没有网络
						if (DataHandle.getIns().isNetworkConnect()) {
							DataHandle.getIns().setNetworkConnect(false);
						}
						break;
				}
				super.handleMessage(msg);
				// Every message except MSG_SEND_REQUEST closes the progress dialog, including the
				// one opened by a search.
				if (msg.what != MSG_SEND_REQUEST) {
					dismissProgressDialog();
				}
			}
		};

	}


	/**
	 * 网络请求成功
	 *
	 * @param reqCode
	 */
	@Override
	public void onReqSuc(int reqCode) {
		// The request code becomes the message code that the Handler switches on.
		sendHandlerMessage(reqCode, null);
	}


	/**
	 * 网络请求失败
	 *
	 * @param reqCode
	 */
	@Override
	public void onReqFail(int reqCode) {
		sendHandlerMessage(MSG_REQ_FAIL, reqCode);
	}

	/**
	 * 发送网络请求
	 *
	 * @apiNote 用于loading弹框显示
	 */
	@Override
	public void sendReq() {
		sendHandlerMessage(MSG_SEND_REQUEST, null);
	}


	/**
	 * 网络请求超时
	 *
	 * @param call
	 * @apiNote 用于处理网络超时
	 */
	@Override
	public void onFailure(Call call) {
		sendHandlerMessage(MSG_REQ_TIMEOUT, null);
	}

	/**
	 *  初始化Toolbar
	 */
	private void initToolbar() {
		toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
		toolbar.inflateMenu(R.menu.menu_search);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		toolbar.setOnMenuItemClickListener(this);
	}


	/**
	 * Toolbar的menu项监听
	 *
	 * @param item
	 * @return
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.search) {
			ReplyDialog dialog = new ReplyDialog(this);
			dialog.setText("").setHintText("输入要搜索的职位").setInputType(InputType.TYPE_CLASS_TEXT)
					.setOnBtnCommitClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Blank input is ignored; a search starts again at page 1 and replaces
							// the list.
							if (!StringUtil.isStringEmpty(dialog.getContent())) {
								showProgressDialog("搜索中");
								searchParam = dialog.getContent();
								isRefresh = true;
								CURRENT_PAGE = 1;
								getList();
							}
						}
					}).show();
		}
		return false;
	}

	/**
	 * 列表点击事件
	 *
	 * @param bean
	 */
	@Override
	public void onJobListItemClick(JobListBean.DataBean.ItemsBean bean) {
		// The returned intent is the one that started this activity, so the caller's extras come
		// back alongside id and name.
		intent = getIntent();
		intent.putExtra("id", bean.getId());
		intent.putExtra("name", bean.getName());
		setResult(RESULT_OK, intent);
		finish();
	}
}
