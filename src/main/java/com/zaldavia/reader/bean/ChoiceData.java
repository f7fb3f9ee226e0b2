/*
 * Holds one feed page as two lists: its banners and its modules, which ChoiceModulesInfo
 * describes.
 */
package com.zaldavia.reader.bean;

import java.util.List;

/**
 * A feed page: its banners and its modules.
 */
public class ChoiceData {

    /**
     * Both lists stay null until they are set, so an empty page and one that was never filled look
     * different to callers.
     */
    private List<BannerInfo> bannerList;
    private List<ChoiceModulesInfo> modules;

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ChoiceModulesInfo> getModules() {
        return modules;
    }

    public void setModules(List<ChoiceModulesInfo> modules) {
        this.modules = modules;
    }
}
