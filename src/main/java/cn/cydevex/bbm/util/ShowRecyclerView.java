/*
 * Sets up a RecyclerView in one call. Each overload caps the fling speed at 6000, installs a
 * linear or grid layout manager built on the application context, and then sets the adapter. The
 * BaseQuickAdapter overloads also turn on the adapter's load animation and choose whether it plays
 * only on an item's first appearance. The plain RecyclerView.Adapter overloads serve nested lists
 * and grids and skip the animation.
 */
package cn.cydevex.bbm.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.cydevex.bbm.base.AppApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;

/**
 * 刷新数据、加载动画封装
 */
public class ShowRecyclerView {
    //左右滑动
    public static int HORIZONTAL = LinearLayout.HORIZONTAL;
    //上下滑动
    public static int VERTICAL = LinearLayout.VERTICAL;

    public static int COUNT = 1;

    public static int ANIM_FADE = 1;
    public static int ANIM_SCALER = 2;
    public static int ANIM_UP = 3;
    public static int ANIM_LEFT = 4;
    public static int ANIM_RIGHT = 5;

    public static void setRecyclerView(RecyclerView recyclerView, int orientation,
                                       int animationType,
                                       boolean isFirstOnly,
                                       BaseQuickAdapter adapter) {

        //限制最大惯性滑动速度
        setMaxFlingVelocity(recyclerView, 6000);
        //刷新动画
        adapter.openLoadAnimation(animationType);

        //动画是否仅第一次才出现
        adapter.isFirstOnly(isFirstOnly);

        //设置item布局方式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppApplication.getIns());
        // orientation must be 0 or 1; HORIZONTAL and VERTICAL reuse LinearLayout's 0 and 1, which
        // LinearLayoutManager accepts, and other values make it throw IllegalArgumentException.
        linearLayoutManager.setOrientation(orientation);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    //Grid
    public static void setRecyclerView(RecyclerView recyclerView,
                                       int animationType,
                                       boolean isFirstOnly,
                                       BaseQuickAdapter adapter, int spanCount) {

        //限制最大惯性滑动速度
        setMaxFlingVelocity(recyclerView, 6000);

        // The animation type goes to the adapter unchanged, as in the linear overload.
        adapter.openLoadAnimation(animationType);
        adapter.isFirstOnly(isFirstOnly);
        // GridLayoutManager throws if spanCount is below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(AppApplication.getIns(), spanCount));
        recyclerView.setAdapter(adapter);

    }

    //Nested list
    public static void setRecyclerView(RecyclerView recyclerView,
                                       RecyclerView.Adapter adapter,
                                       boolean isHorizontal) {
        //限制最大惯性滑动速度
        setMaxFlingVelocity(recyclerView, 6000);

        //设置item布局方式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppApplication.getIns());
        if (isHorizontal) {
            linearLayoutManager.setOrientation(HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(VERTICAL);
        }

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    //Nested Grid
    public static void setRecyclerView(RecyclerView recyclerView,
                                       RecyclerView.Adapter adapter,
                                       int spanCount) {
        //限制最大惯性滑动速度
        setMaxFlingVelocity(recyclerView, 6000);

        recyclerView.setLayoutManager(new GridLayoutManager(AppApplication.getIns(), spanCount));
        recyclerView.setAdapter(adapter);

    }


    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            // mMaxFlingVelocity is a private RecyclerView field, and getDeclaredField on
            // getClass() finds it only when the object is exactly a RecyclerView. For a subclass
            // the lookup throws NoSuchFieldException, which is caught and printed, and the default
            // speed stays.
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            // RecyclerView clamps each fling to this value, so with the callers' 6000 any faster
            // fling starts at 6000 px/s.
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
