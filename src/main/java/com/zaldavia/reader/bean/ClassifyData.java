/*
 * Holds the category lists of the female and male channels as two separate lists of ClassifyBean.
 */
package com.zaldavia.reader.bean;

import java.util.List;

/**
 * The categories of the female and male channels.
 */
public class ClassifyData {

    /**
     * Either list is null until it is set; the two channels are never merged here.
     */
    private List<ClassifyBean> femaleClassList;
    private List<ClassifyBean> maleClassList;

    public List<ClassifyBean> getFemaleClassList() {
        return femaleClassList;
    }

    public void setFemaleClassList(List<ClassifyBean> femaleClassList) {
        this.femaleClassList = femaleClassList;
    }

    public List<ClassifyBean> getMaleClassList() {
        return maleClassList;
    }

    public void setMaleClassList(List<ClassifyBean> maleClassList) {
        this.maleClassList = maleClassList;
    }
}
