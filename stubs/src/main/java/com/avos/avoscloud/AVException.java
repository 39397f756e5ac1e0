// Stand-in for the LeanCloud AVException: a small working replacement written for this project.
package com.avos.avoscloud;

/** A failed save or query (the in-process store never fails). */
public class AVException extends Exception {
}
