// Stand-in for the FAB menu library's Direction: a small working replacement written for this project.
package com.hlab.fabrevealmenu.enums;

/** Where the menu opens relative to its anchor button. */
public enum Direction {
    UP, DOWN
}
