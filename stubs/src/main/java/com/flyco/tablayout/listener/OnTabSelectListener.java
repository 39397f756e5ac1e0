// Stand-in for the tab layout library's OnTabSelectListener: a small working replacement written for this project.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
