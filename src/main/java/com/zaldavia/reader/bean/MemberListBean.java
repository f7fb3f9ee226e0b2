/*
 * Holds a single list of module entries; getModules returns the stored list itself, or null before
 * setModules runs.
 */
package com.zaldavia.reader.bean;

import java.util.List;

/**
 * The modules of the member page.
 */
public class MemberListBean {

    private List<ChoiceModulesInfo> modules;

    public List<ChoiceModulesInfo> getModules() {
        return modules;
    }

    public void setModules(List<ChoiceModulesInfo> modules) {
        this.modules = modules;
    }
}
