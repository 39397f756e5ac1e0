// Stand-in for the LeanCloud FindCallback: a small working replacement written for this project.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    /** e is null when the query ran; list holds the matches. */
    public abstract void done(List<T> list, AVException e);
}
