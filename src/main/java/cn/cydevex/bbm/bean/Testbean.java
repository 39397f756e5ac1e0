/*
 * Holds one list of strings, taskPhaseEnds, which the setter stores and the getter returns as the
 * same reference.
 */
package cn.cydevex.bbm.bean;

import java.util.List;

public class Testbean {

    private List<String> taskPhaseEnds;

    public List<String> getTaskPhaseEnds() {
        return taskPhaseEnds;
    }

    public void setTaskPhaseEnds(List<String> taskPhaseEnds) {
        this.taskPhaseEnds = taskPhaseEnds;
    }
}
