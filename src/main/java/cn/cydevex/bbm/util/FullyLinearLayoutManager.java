package cn.cydevex.bbm.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a list inside a scroll view: with wrap_content it measures its
 * rows itself, so the list is as tall as all its rows together instead of scrolling by itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
