/*
 * Shows the company's colleagues as a list grouped under first letters, and sends a tapped
 * colleague either back to the caller or to a profile screen. Each load calls MyRequestUtil's
 * UserList with the current search text, so matching is not done locally here. The reply comes
 * back through onReqSuc, onReqFail or onFailure, which post to a static Handler; that Handler
 * rebuilds the list from the bean held by DataHandle. The static helpers letterOf, sort and filter
 * and the nested SortAdapter keep no activity state, and SelectCollegeSortOutActivity reuses them.
 */
package cn.cydevex.bbm.ui.contacts;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseActivity;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.httputil.MyRequestUtil;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.mlibrary.sort.ClearEditText;
import cn.cydevex.mlibrary.sort.SortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;

/**
 * Colleagues (user/list) sorted by the first letter of their names, with a search box. With forSel
 * a tapped colleague goes back to the caller as "id" and "name"; otherwise it opens the profile.
 */
public class ColleagueSortListActivity extends BaseActivity {
    /**
     * Static so that the static sendHandlerMessage can reach whichever instance is live; it stays
     * null until initHandler runs, and until then messages are dropped.
     */
    private static Handler handler;
    /**
     * Remembers the handler this instance installed, so onDestroy can give release both it and the
     * shared static one.
     */
    private Handler ownHandler;
    Toolbar toolbar;
    ClearEditText filterEdit;
    SwipeRefreshLayout swipeLayout;
    RecyclerView recycleview;
    SortAdapter mAdapter;
    private View notDataView;
    /**
     * Read once in onCreate; it picks both the toolbar title and what onPick does with a tap.
     */
    private boolean forSel = false;
    /**
     * The trimmed text of the search box; getList sends it with every request, including
     * pull-to-refresh and a tap on the empty view.
     */
    private String searchParam = "";
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_sort_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        // Without extras the activity runs in browse mode, and taps open profiles.
        if (getIntent().getExtras() != null) {
            forSel = getIntent().getBooleanExtra("forSel", false);
        }
        toolbar.setTitle(forSel ? "选择同事" : "公司同事");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // A null set of checked ids gives single-pick rows with no check box.
        mAdapter = new SortAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onPick(mAdapter.getData().get(position));
            }
        });
        recycleview.setAdapter(mAdapter);
        // Inflated against the RecyclerView's parent with attachToRoot false, so its layout params
        // fit that parent; the adapter shows it only when a load yields no rows.
        notDataView = getLayoutInflater().inflate(R.layout.view_nodata, (ViewGroup) recycleview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit triggers a new request, so fast typing sends one request per change.
                searchParam = s.toString().trim();
                getList();
            }
        });
        // The handler must exist before the first request, or a quick reply would be dropped by
        // sendHandlerMessage.
        initHandler();
        swipeLayout.setRefreshing(true);
        getList();
    }

    private void getList() {
        MyRequestUtil.getIns().UserList(1, searchParam, this);
    }

    /**
     * In pick mode, "id" and "name" are put on the intent that started this activity and returned
     * with RESULT_OK; otherwise the same two extras go to a new WorkerDetailActivity, and this
     * screen stays open.
     */
    private void onPick(SortModel item) {
        if (forSel) {
            intent = getIntent();
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            intent = new Intent(this, WorkerDetailActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getName());
            startActivity(intent);
        }
    }

    /**
     * Callable from any thread: the message is queued on the handler's looper, and handleMessage
     * runs there.
     */
    public static void sendHandlerMessage(int what, Object obj) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message ends the refresh spinner, whatever its type.
                swipeLayout.setRefreshing(false);
                switch (msg.what) {
                    case Constant.HTTP_TYPE.USERLIST:
                        // The parsed reply is read from the DataHandle singleton, not from
                        // msg.obj, which onReqSuc leaves null.
                        ColleagueListBean bean = DataHandle.getIns().getColleagueListBean();
                        if (isSuccessCodeNomal() && bean != null && bean.getData() != null) {
                            // Server order is replaced by sort's order: letter first, "#" last,
                            // then name.
                            mAdapter.setNewData(sort(bean.getData().getItems()));
                            if (mAdapter.getData().size() == 0) {
                                mAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            getCodeAnother(ColleagueSortListActivity.this);
                        }
                        break;
                    case MSG_REQ_FAIL:
                        LayoutUtil.toasty(DataHandle.getIns().getMsg(), 5);
                        break;
                    case MSG_REQ_TIMEOUT:
                        LayoutUtil.toasty(getResources().getString(R.string.timeout), 5);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * The request code becomes msg.what, so USERLIST replies reach the matching case.
     */
    @Override
    public void onReqSuc(int code) {
        sendHandlerMessage(code, null);
    }

    @Override
    public void onReqFail(int code) {
        // The failing request code rides along as msg.obj, but the handler only shows DataHandle's
        // message.
        sendHandlerMessage(MSG_REQ_FAIL, code);
    }

    @Override
    public void sendReq() {
    }

    @Override
    public void onFailure(Call call) {
        sendHandlerMessage(MSG_REQ_TIMEOUT, null);
    }

    @Override
    protected void onDestroy() {
        // The static handler is replaced by whatever release returns, so later sendHandlerMessage
        // calls do not reach this destroyed instance.
        handler = release(handler, ownHandler);
        super.onDestroy();
    }

    /**
     * 24 ascending bounds for 23 letters: letter i covers codes from GB_BOUNDS[i] up to, but not
     * including, GB_BOUNDS[i + 1].
     */
    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * I, U and V have no range here, so letterOf never returns them for a non-Latin character.
     */
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * First letter of a name: Latin letters as they are, common Chinese characters by their pinyin
     * (GB2312 order), anything else "#".
     */
    public static String letterOf(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        // Upper-casing first lets "abc" group under "A" with "Abc".
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        try {
            // Only the first character is encoded; digits and symbols give a single byte and fall
            // through to "#".
            byte[] b = name.substring(0, 1).getBytes("GB2312");
            if (b.length == 2) {
                // The & 0xff undoes Java's signed bytes. For bytes 176 and 161 the code is (176 -
                // 160) * 100 + (161 - 160) = 1601, which lies in the first range and gives "A"; a
                // code below 1601 or at 5590 or above matches no range.
                int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
        } catch (Exception e) {
            return "#";
        }
        return "#";
    }

    /**
     * The colleagues as SortModels, ordered by letter ("#" last), then by name.
     */
    public static List<SortModel> sort(List<ColleagueListBean.DataBean.ItemsBean> items) {
        List<SortModel> list = new ArrayList<>();
        // A null list from the bean gives an empty result rather than an error.
        if (items == null) {
            return list;
        }
        for (ColleagueListBean.DataBean.ItemsBean item : items) {
            SortModel model = new SortModel();
            model.setId(item.getId());
            model.setName(item.getName());
            model.setSortLetters(letterOf(item.getName()));
            list.add(model);
        }
        // Collator for Locale.CHINA orders names within one letter; plain String order would only
        // compare char values.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                // Sort letters are never null, because letterOf always returns a string. So for
                // letters "B", "#" and "A" the order is A, B, #.
                if (!a.getSortLetters().equals(b.getSortLetters())) {
                    if ("#".equals(a.getSortLetters())) return 1;
                    if ("#".equals(b.getSortLetters())) return -1;
                    return a.getSortLetters().compareTo(b.getSortLetters());
                }
                // A null name compares as "", so it goes first within its letter.
                return collator.compare(a.getName() == null ? "" : a.getName(), b.getName() == null ? "" : b.getName());
            }
        });
        return list;
    }

    /**
     * The entries whose name contains the text or whose letter is the text.
     */
    public static List<SortModel> filter(List<SortModel> all, String text) {
        if (text == null || text.trim().length() == 0) {
            // A blank query returns a copy, so the caller's list is never shared with the adapter.
            return new ArrayList<>(all);
        }
        String key = text.trim();
        List<SortModel> list = new ArrayList<>();
        for (SortModel model : all) {
            // Name matching is case-sensitive, but the letter match is not: key "z" keeps every
            // entry under "Z" even when its name has no "z", and key "#" keeps those under "#".
            if ((model.getName() != null && model.getName().contains(key)) || model.getSortLetters().equalsIgnoreCase(key)) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Rows with a letter header above the first name of each letter; with a set of checked ids
     * (multi-pick) each row shows a check box.
     */
    public static class SortAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {
        /**
         * Null means single pick with no check box; a non-null set marks the rows whose id it
         * holds.
         */
        private final Set<String> checkedIds;

        public SortAdapter(Set<String> checkedIds) {
            super(R.layout.item_colleague_sort);
            this.checkedIds = checkedIds;
        }

        @Override
        protected void convert(BaseViewHolder helper, SortModel item) {
            // The position is found by equals on the current data. A row whose item is not found,
            // or is the first row, always shows its header.
            int index = getData().indexOf(item);
            // The headers are correct only because the data is sorted by letter: a header shows
            // only where the letter changes from the row above.
            boolean first = index <= 0 || !getData().get(index - 1).getSortLetters().equals(item.getSortLetters());
            helper.getView(R.id.tvLetter).setVisibility(first ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tvLetter, item.getSortLetters());
            helper.setText(R.id.tvName, item.getName());
            // The check box visibility is set on every bind because rows are recycled and may have
            // shown a box before.
            helper.getView(R.id.cbSelect).setVisibility(checkedIds == null ? View.GONE : View.VISIBLE);
            if (checkedIds != null) {
                helper.setChecked(R.id.cbSelect, checkedIds.contains(item.getId()));
            }
        }
    }
}
