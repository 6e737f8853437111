/*
 * Holds one entry filled in through its setters. Each field stays null until it is set, and the
 * description can be written but has no getter here.
 */
package com.bravevio.wallpp.entity;

/**
 * One entry of the "More" list: its title, thumbnail URL, link and description.
 */
public class MoreItem {

    private String name;
    private String thumbs;
    private String link;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
