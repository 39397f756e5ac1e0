// Stand-in for the FAB menu library's FABRevealMenu: a small working replacement written for this project.
package com.hlab.fabrevealmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hlab.fabrevealmenu.enums.Direction;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;

/**
 * Menu of a floating action button. The items come from the menu resource named by the layout
 * attribute menuRes; a click on the bound button shows them as a list above (UP) or below it, and
 * a picked item is reported with its id.
 */
public class FABRevealMenu extends FrameLayout {
    private final Menu menu;
    private View anchor;
    private Direction direction = Direction.UP;
    private OnFABMenuSelectedListener listener;
    private PopupWindow popup;

    public FABRevealMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menuRes".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
    }

    public void bindAnchorView(View anchorView) {
        anchor = anchorView;
        anchor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
    }

    public void setOnFABMenuSelectedListener(OnFABMenuSelectedListener listener) {
        this.listener = listener;
    }

    public void setMenuDirection(Direction direction) {
        this.direction = direction;
    }

    public void removeItem(int id) {
        menu.removeItem(id);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void closeMenu() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private void openMenu() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(15);
            row.setTextColor(Color.DKGRAY);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(pad);
            row.setPadding(pad, pad, pad * 2, pad);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (listener != null) {
                        listener.onMenuItemSelected(v, item.getItemId());
                    }
                }
            });
            list.addView(row);
        }
        popup = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        list.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int x = at[0] + anchor.getWidth() - list.getMeasuredWidth();
        int y = direction == Direction.UP ? at[1] - list.getMeasuredHeight() : at[1] + anchor.getHeight();
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }
}
