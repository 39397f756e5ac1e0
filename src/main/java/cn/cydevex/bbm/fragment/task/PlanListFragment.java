/*
 * Supplies a lazily loaded fragment that inflates the plan-list layout; initPrepare, initData and
 * onInvisible have empty bodies, so it loads no data and shows only that layout.
 */
package cn.cydevex.bbm.fragment.task;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseLazyFragment;

public class PlanListFragment extends BaseLazyFragment {
    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static PlanListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        PlanListFragment fragment = new PlanListFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }
    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_list;
    }

    @Override
    protected void onInvisible() {

    }
}
