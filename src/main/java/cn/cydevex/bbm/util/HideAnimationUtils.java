package cn.cydevex.bbm.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bar (e.g. the time line's app bar) up out of sight, or back down into view.
 * The listener, when given, also gets the animation's events.
 */
public class HideAnimationUtils {

    public HideAnimationUtils(final boolean show, final View view, final Animation.AnimationListener listener) {
        int h = view.getHeight();
        TranslateAnimation anim = show ? new TranslateAnimation(0, 0, -h, 0) : new TranslateAnimation(0, 0, 0, -h);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) view.setVisibility(View.GONE);
                if (listener != null) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) listener.onAnimationRepeat(animation);
            }
        });
        if (show) view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
    }
}
