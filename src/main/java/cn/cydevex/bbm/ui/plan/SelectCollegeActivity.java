/*
 * Supplies the shared sorted colleague picker with its layout, title and an adapter built over
 * checkedIds, and handles every tap in onPick. checkedIds and selectList change together there:
 * the set answers whether a colleague is ticked and is given to the adapter, while the list keeps
 * the tick order and is what the confirm button hands over.
 */
package cn.cydevex.bbm.ui.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.contacts.SelectCollegeSortOutActivity;
import cn.cydevex.mlibrary.sort.SortModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks several colleagues (the executors of a new task). The picks go back through
 * DataHandle.setSelectColleagues, in the order they were ticked, with RESULT_OK.
 */
public class SelectCollegeActivity extends SelectCollegeSortOutActivity {
    Button btnConfirm;
    List<SortModel> selectList = new ArrayList<>();
    /**
     * Ids of the ticked colleagues; newAdapter passes this set to the adapter.
     */
    Set<String> checkedIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked this still returns RESULT_OK, with an empty list.
                DataHandle.getIns().setSelectColleagues(selectList);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_college;
    }

    @Override
    protected String title() {
        return "选择执行人";
    }

    @Override
    protected ColleagueSortListActivity.SortAdapter newAdapter() {
        return new ColleagueSortListActivity.SortAdapter(checkedIds);
    }

    @Override
    protected void onPick(SortModel item) {
        // A successful remove means this tap unticks an earlier pick. The list is walked backward
        // so that remove(i) does not shift entries that have not been checked yet.
        if (checkedIds.remove(item.getId())) {
            for (int i = selectList.size() - 1; i >= 0; i--) {
                if (selectList.get(i).getId().equals(item.getId())) selectList.remove(i);
            }
        } else {
            checkedIds.add(item.getId());
            selectList.add(item);
        }
        mAdapter.notifyDataSetChanged();
        // E.g. tick three colleagues and untick one: the label shows a count of 2.
        btnConfirm.setText("确定(" + selectList.size() + ")");
    }
}
