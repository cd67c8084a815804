// Stand-in for the ad SDK's com.qq.e.comm.plugin.model.AdExtInfo (outside code): an ad's extra texts and links.
package com.qq.e.comm.plugin.model;

public class AdExtInfo {
    public String title;
    public String description;
    public long time;
    public String imageUrl;
    public String clickUrl;
    public String extra;

    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setTime(long time) { this.time = time; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
    public void setExtra(String extra) { this.extra = extra; }
}
