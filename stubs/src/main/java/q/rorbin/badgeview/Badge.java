// Stand-in for the BadgeView library's Badge: a small working replacement written for this project.
package q.rorbin.badgeview;

import android.view.View;

/**
 * A number bubble drawn on the top-right corner of a target view; the setters chain.
 */
public interface Badge {
    Badge bindTarget(View targetView);

    /** 0 hides the bubble. */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    void hide(boolean animate);

    interface OnDragStateChangedListener {
        /** The bubble was dragged away from its place and let go: it is hidden. */
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
