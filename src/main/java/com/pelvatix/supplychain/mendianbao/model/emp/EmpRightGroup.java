/*
 * Gathers rights under one group name, set either as a whole list or added one by one.
 */
package com.pelvatix.supplychain.mendianbao.model.emp;

import java.util.ArrayList;
import java.util.List;

/**
 * The rights of one group, as shown on the rights screen.
 */
public class EmpRightGroup {

    private String groupName;
    private List<EmpRight> subjects;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<EmpRight> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<EmpRight> subjects) {
        this.subjects = subjects;
    }

    public void addSubject(EmpRight right) {
        // The list is made on the first add, so getSubjects is null until something is added or
        // set; duplicates are kept.
        if (subjects == null) {
            subjects = new ArrayList<>();
        }
        subjects.add(right);
    }
}
