// Stand-in for the LeanCloud SaveCallback: a small working replacement written for this project.
package com.avos.avoscloud;

public abstract class SaveCallback {
    /** e is null when the object was saved. */
    public abstract void done(AVException e);
}
