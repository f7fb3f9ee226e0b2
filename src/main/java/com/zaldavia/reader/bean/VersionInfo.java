/*
 * Holds update details as plain values read and set through accessors: a description, a download
 * link, two flags and an interval as a long. Nothing here relates the two flags to each other or
 * checks the link.
 */
package com.zaldavia.reader.bean;

/**
 * Update details: text, whether the update is forced or due, and the minutes between notices.
 */
public class VersionInfo {

    private String description;
    private String downloadLink;
    private boolean forceUpdate;
    private boolean needUpdate;
    /**
     * The value is stored as given. A caller comparing it with System.currentTimeMillis must
     * convert it; for example, 30 minutes becomes 1,800,000 ms.
     */
    private long noticeInterval;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public long getNoticeInterval() {
        return noticeInterval;
    }

    public void setNoticeInterval(long noticeInterval) {
        this.noticeInterval = noticeInterval;
    }
}
