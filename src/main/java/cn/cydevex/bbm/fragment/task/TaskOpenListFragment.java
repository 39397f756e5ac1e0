/*
 * Shows a vertically scrolling task list in a lazily loaded fragment for one category.
 * newNewsFragment creates the instance and records the category. onCreateView binds recyclerView,
 * and initPrepare gives it a LinearLayoutManager and a TaskListAdapter. onDestroyView releases the
 * binding.
 */
package cn.cydevex.bbm.fragment.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.adapter.task.TaskListAdapter;
import cn.cydevex.bbm.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskOpenListFragment extends BaseLazyFragment  {


    Context context;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    private static final String CATEGORY = "category";
    String type = "";
    TaskListAdapter adapter;
    Intent intent;
    /**
     * 利用 newInstance 为fragment传递参数
     */
    public static TaskOpenListFragment newNewsFragment(String category) {
        // The category is stored both in the arguments bundle under "category" and directly in the
        // type field.
        Bundle args = new Bundle();
        args.putString(CATEGORY, category);
        TaskOpenListFragment fragment = new TaskOpenListFragment();
        fragment.setArguments(args);
        fragment.type = category;

        return fragment;
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_open_list;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        // This uses recyclerView, so it relies on the ButterKnife binding in onCreateView having
        // run before it.
        context=getContext();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created with an empty string as its second argument and no items of its
        // own.
        adapter = new TaskListAdapter(context,"");
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a local list from id, title and cover URL, followed by the type value added ten
     * times.
     */
    void getList(String id, String title, String cover_image_url, String type) {
        List<String> list = new ArrayList<>();
        list.add(id);
        list.add(title);
        list.add(cover_image_url);
        list.add(type);
        list.add(type);
        list.add(type);
        list.add(type);
        list.add(type);
        list.add(type);
        list.add(type);
        list.add(type);
        list.add(type);
        list.add(type);

    }

    @Override
    protected void initData() {
        getList("5", "5", "5", "5");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view from getLayoutId, and binding needs that inflated view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView runs first; unbind then nulls recyclerView, so the field must not be
        // used after this point.
        unbinder.unbind();
    }
}
