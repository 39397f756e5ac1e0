// Stand-in for the Umeng push SDK's PushAgent: a small working replacement written for this project.
// The real SDK needs native code and its vendor's servers; here nothing is pushed.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** Counts an app start for push statistics: no effect here. */
    public void onAppStart() {
    }
}
