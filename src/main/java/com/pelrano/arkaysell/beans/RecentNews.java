/*
 * Holds one news item as seven strings, set once by the constructor and read back through getters.
 * Being Serializable lets the whole object travel as an Intent extra to the detail screen.
 */
package com.pelrano.arkaysell.beans;

import java.io.Serializable;

/**
 * One news item of a feed; date and time both hold the item's pubDate.
 */
public class RecentNews implements Serializable {
    /**
     * There are no setters, so an item never changes after construction; the constructor stores
     * nulls as given.
     */
    private String newsid, title, desc, date, time, source_link, imagepath;

    public RecentNews(String newsid, String title, String desc, String date, String time, String source_link, String imagepath) {
        this.newsid = newsid;
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.time = time;
        this.source_link = source_link;
        this.imagepath = imagepath;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getSource_link() {
        return source_link;
    }

    public String getImagepath() {
        return imagepath;
    }
}
