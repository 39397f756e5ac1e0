/*
 * Holds the task tab on top of BaseLazyFragment. getLayoutId names the layout, initPrepare wires a
 * reveal menu to the floating action button, and initData places a TaskCalendarFragment into the
 * R.id.content child container. Picking a menu item opens the add-task, open-task-list or
 * task-compare screen, and the compare screen receives the current user's id and name.
 * onMenuItemSelected starts activities through the context stored in initPrepare, so it depends on
 * initPrepare having run first.
 */
package cn.cydevex.bbm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.BindView;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.base.BaseLazyFragment;
import cn.cydevex.bbm.fragment.task.TaskCalendarFragment;
import cn.cydevex.bbm.ui.dailytask.TaskCompareActivity;
import cn.cydevex.bbm.ui.plan.AddTaskActivity;
import cn.cydevex.bbm.ui.plan.TaskOpenListActivity;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.hlab.fabrevealmenu.enums.Direction;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class TaskFragment extends BaseLazyFragment implements OnFABMenuSelectedListener {
    @BindView(R.id.fabMenu)
    FABRevealMenu fabMenu;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    Context context;
    Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initPrepare(@Nullable Bundle savedInstanceState) {
        // Stored for onMenuItemSelected, which starts two of its activities through it.
        context = getContext();
        initView();
        try {
            // If either bound view is null, the menu is left unwired; any exception during setup
            // is only printed.
            if (fab != null && fabMenu != null) {
                setFabMenu(fabMenu);
                fabMenu.bindAnchorView(fab);
                fabMenu.setOnFABMenuSelectedListener(this);
                fabMenu.setMenuDirection(Direction.UP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        getData();
    }

    public void initView() {
    }

    void getData() {
        // Returns early when the container already holds a TaskCalendarFragment, so repeated
        // initData calls do not rebuild the calendar.
        if (getChildFragmentManager().findFragmentById(R.id.content) instanceof TaskCalendarFragment) {
            return;
        }
        TaskCalendarFragment fragment = new TaskCalendarFragment();
        // An attached TaskCalendarFragment in R.id.content is kept; otherwise the new one replaces
        // whatever the container holds.
        getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    private Badge addBadgeAt(View target, int number) {
        // Example: a number of 3 on a view gives a red badge reading 3, with text size 12 and its
        // dp flag true, padding 2.2 and its flag false, no gravity offset and no shadow.
        return new QBadgeView(getContext())
                .bindTarget(target)
                .setBadgeTextSize(12, true)
                .setBadgePadding((float) 2.2, false)
                .setBadgeNumber(number)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setGravityOffset(0, 0, true)
                .setShowShadow(false);
    }

    @Override
    public void onMenuItemSelected(View view, int id) {
        // Ids that match no branch are ignored.
        if (id == R.id.menu_add) {
            //添加日程
            intent2Activity(AddTaskActivity.class);
        } else if (id == R.id.menu_search) {
            intent = new Intent(context, TaskOpenListActivity.class);
            context.startActivity(intent);
        } else if (id == R.id.menu_schedule) {
            intent = new Intent(context, TaskCompareActivity.class);
            // Reads the stored login twice, passing id and name to the compare screen.
            intent.putExtra("id", UserInfoKeeper.getCurrentUser().getData().getId());
            intent.putExtra("name",
                    UserInfoKeeper.getCurrentUser().getData().getName());
            context.startActivity(intent);
        }
    }
}
