// Stand-in for the ad SDK's com.qq.e.comm.plugin.model.AdBean (outside code): the app-download fields that
// JsonAdParser fills in.
package com.qq.e.comm.plugin.model;

public class AdBean {
    public AdExtInfo extInfo;
    public String packageName;
    public int priority;
    public long fileSize;
    public double rating;
    public String appName;
    public String downloadUrl;
    public String iconUrl;
    public long downloadCount;
    public int apkStatus;

    public void setExtInfo(AdExtInfo extInfo) { this.extInfo = extInfo; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public void setRating(double rating) { this.rating = rating; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setDownloadCount(long downloadCount) { this.downloadCount = downloadCount; }
    public void setApkStatus(int apkStatus) { this.apkStatus = apkStatus; }
}
