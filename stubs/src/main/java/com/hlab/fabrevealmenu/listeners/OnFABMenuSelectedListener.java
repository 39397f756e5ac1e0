// Stand-in for the FAB menu library's OnFABMenuSelectedListener: a small working replacement written for this project.
package com.hlab.fabrevealmenu.listeners;

import android.view.View;

public interface OnFABMenuSelectedListener {
    void onMenuItemSelected(View view, int id);
}
