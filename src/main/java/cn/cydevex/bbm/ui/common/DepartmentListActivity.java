/*
 * Shows a paged, searchable list of departments and hands the chosen one's id and name back to the
 * caller. Pull-to-refresh, a tap on the empty view, the search dialog and load-more each set the
 * page, search text and refresh flag and then call getList. The request utility reports back
 * through the callbacks at the end of the class, which post codes to a static Handler. The Handler
 * runs on the thread that created it in onCreate, reads the parsed response from the DataHandle
 * singleton and drives setData or onListReqFailed, so those fields must be set before each getList
 * call.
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
import cn.cydevex.bbm.adapter.DepartmentListAdapter;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.common.DepartmentListBean;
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

public class DepartmentListActivity extends BaseActivity implements DepartmentListAdapter.DepartmentListItemClickListener, Toolbar.OnMenuItemClickListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	Intent intent;
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeLayout;
	DepartmentListAdapter mAdapter;
	/**
	 * 1-based page last requested. Load-more raises it before sending, and onListReqFailed lowers
	 * it again when that request fails.
	 */
	int CURRENT_PAGE = 1;
	/**
	 * Holds the total page count from the server's pager. Starting at 1 makes
	 * page 1 count as the last page until a response says otherwise.
	 */
	private int PAGE_COUNT = 1;
	/**
	 * Filter text sent with every request; empty means no filter. Only the search dialog sets it,
	 * and refresh and the empty view clear it.
	 */
	private String searchParam = "";
	/**
	 * True when the next response replaces the list, false when load-more appends it; it also
	 * decides whether a failure rolls the page back.
	 */
	private boolean isRefresh = true;
	private View notDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_list);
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
		// setRefreshing does not fire onRefresh, so the spinner is started by hand and the first
		// page is fetched directly.
		swipeLayout.setRefreshing(true);
		getList();
	}

	// 初始化适配器
	private void initAdapter() {
		mAdapter = new DepartmentListAdapter(this);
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
	 * Refresh replaces the list, while load-more appends only a non-empty page. The footer follows
	 * the page count: with PAGE_COUNT 3, page 2 calls loadMoreComplete so scrolling asks for page
	 * 3, and page 3 calls loadMoreEnd. Passing isRefresh hides the end footer after a refresh and
	 * shows it after a load-more reaches the last page.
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
		if (CURRENT_PAGE >= PAGE_COUNT) {
			//最后一页
			mAdapter.loadMoreEnd(isRefresh);
		} else {
			mAdapter.loadMoreComplete();
		}
	}


	/**
	 * A failed load-more steps the page back so the next attempt asks for the same page, and puts
	 * the footer into its retry state; a failed refresh keeps the current list and page.
	 */
	private void onListReqFailed() {
		swipeLayout.setRefreshing(false);
		if (!isRefresh) {
			CURRENT_PAGE--;
			mAdapter.loadMoreFail();
		}
	}

	// 获得部门列表
	private void getList(){
		// Returns nothing; the outcome arrives later through the overridden callbacks, which only
		// post to the Handler.
		MyRequestUtil.getIns().DepartmentList(CURRENT_PAGE,searchParam,this);
	}




	/**
	 * Static so network callbacks can post without holding this activity. Each onCreate replaces
	 * it, the onDestroy of the instance that set it clears it, and messages sent while it is null
	 * are dropped.
	 */
	private static Handler handler;
	private Handler ownHandler;

	@Override
	protected void onDestroy() {
		handler = release(handler, ownHandler);
		super.onDestroy();
	}


	/**
	 * Callable from any thread, and the message is handled on the Handler's own thread. With no
	 * Handler the message is dropped.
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
					// Returns rather than breaking, so the dismissProgressDialog after the switch
					// does not close the dialog just opened.
					case MSG_SEND_REQUEST:// 发送请求
						if (!isFinishing()) {
							showProgressDialog(getString(R.string.sendpost));
						}
						LogUtil.log("=MSG_SEND_REQUEST=");
						return;
					// The request code in msg.obj is not read; the toast text comes from
					// DataHandle.
					case MSG_REQ_FAIL:// 数据请求失败
						dismissProgressDialog();
						LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
						onListReqFailed();
						LogUtil.log("=MSG_REQ_FAIL=");
						break;
					case MSG_REQ_TIMEOUT: // 连接服务器超时
						dismissProgressDialog();
						LayoutUtil.toasty(getResources().getString(R.string.timeout),5);
						onListReqFailed();
						LogUtil.log("=MSG_REQ_TIMEOUT=");
						break;

					//获取部门列表信息
					case Constant.HTTP_TYPE.DEPARTMENTLIST:
						// This case matches because onReqSuc posts the request code as the message
						// code; the data itself comes from DataHandle, not from the message.
						DepartmentListBean departmentListBean= DataHandle.getIns().getDepartmentListBean();
						if (isSuccessCodeNomal()) {
							// A success code with no item list is handled like a failure, so in
							// load-more mode the page is rolled back.
							if (departmentListBean == null || null == departmentListBean.getData().getItems()) {
								onListReqFailed();
								break;
							}
							// Stored before setData, which compares CURRENT_PAGE with it to choose
							// the footer state.
							PAGE_COUNT = departmentListBean.getData().getPager().getPages();
							List<DepartmentListBean.DataBean.ItemsBean> lists = new ArrayList<>();
							lists.addAll(departmentListBean.getData().getItems());
							setData(lists);
							// Also stops the spinner in load-more mode, where setData leaves it
							// running.
							swipeLayout.setRefreshing(false);
						} else {
							onListReqFailed();
							getCodeAnother(DepartmentListActivity.this);
						}
						break;

					//  检测网络状态
					case MSG_NETWORK_CONNECT: //有网络
						// Only a change from disconnected to connected shows the toast; a repeated
						// connect message does nothing.
						if (!DataHandle.getIns().isNetworkConnect()) {
							DataHandle.getIns().setNetworkConnect(true);
							LayoutUtil.toasty(getResources().getString(R.string.disNet),5);
						}
						break;
					case MSG_NETWORK_DISCONNECT: //没有网络
						if (DataHandle.getIns().isNetworkConnect()) {
							DataHandle.getIns().setNetworkConnect(false);
						}
						break;
				}
				// Reached by every case but MSG_SEND_REQUEST, so each response or network message
				// ends with dismissProgressDialog.
				super.handleMessage(msg);
				dismissProgressDialog();
			}
		};

	}


	/**
	 * 网络请求成功
	 * @param reqCode
	 */
	@Override
	public void onReqSuc(int reqCode) {
		sendHandlerMessage(reqCode, null);
	}


	/**
	 * 网络请求失败
	 * @param reqCode
	 */
	@Override
	public void onReqFail(int reqCode) {
		sendHandlerMessage(MSG_REQ_FAIL, reqCode);
	}

	/**
	 * 发送网络请求
	 * @apiNote 用于loading弹框显示
	 */
	@Override
	public void sendReq() {
		sendHandlerMessage(MSG_SEND_REQUEST, null);
	}


	/**
	 * 网络请求超时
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
	 * @param item
	 * @return
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Empty input is ignored; otherwise the search restarts at page 1 in refresh mode.
		if (item.getItemId() == R.id.search) {
			ReplyDialog dialog = new ReplyDialog(this);
			dialog.setText("").setHintText("输入要搜索的部门").setInputType(InputType.TYPE_CLASS_TEXT)
					.setOnBtnCommitClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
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
	 *  列表点击事件
	 * @param bean
	 */
	@Override
	public void onDepartmentListItemClick(DepartmentListBean.DataBean.ItemsBean bean) {
		// Reuses the intent this activity was started with, so the result carries the caller's own
		// extras plus id and name.
		intent = getIntent();
		intent.putExtra("id", bean.getId());
		intent.putExtra("name", bean.getName());
		setResult(RESULT_OK, intent);
		finish();
	}
}
