/*
 * Holds one month goal: its text, icon and color names, achieved and active flags, the username,
 * and the IDs of its parent year resolution and quarter milestone. The constructor takes
 * everything except the database ID and creation time, which stay 0 until set_ID and setCreated_at
 * are called, as CoreFragment does right after reading a row. Username has no setter, so it keeps
 * its constructor value.
 */
package com.example.stepbystep.models;

public class MonthGoal {

    // INTEGERS
    private long _ID;
    /**
     * Read from the database row as a long.
     */
    private long created_at;

    // STRINGS
    private String username;
    private String text;
    private boolean achieved;
    /**
     * Resource names, which CoreFragment resolves to drawable IDs; color is looked up as a
     * drawable too.
     */
    private String icon;
    private String color;

    // FOREIGN KEYS
    private long year_resolution_id;
    private long quarter_milestone_id;

    // OTHERS
    private boolean active;

    public MonthGoal(String username, String text, boolean achieved, String icon, String color, long year_resolution_id, long quarter_milestone_id, boolean active) {
        this.username = username;
        this.text = text;
        this.achieved = achieved;
        this.icon = icon;
        this.color = color;
        this.year_resolution_id = year_resolution_id;
        this.quarter_milestone_id = quarter_milestone_id;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long get_ID() {
        return _ID;
    }

    public void set_ID(long _ID) {
        this._ID = _ID;
    }

    public String getUsername() {
        return username;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getYear_resolution_id() {
        return year_resolution_id;
    }

    public void setYear_resolution_id(long year_resolution_id) {
        this.year_resolution_id = year_resolution_id;
    }

    public long getQuarter_milestone_id() {
        return quarter_milestone_id;
    }

    public void setQuarter_milestone_id(long quarter_milestone_id) {
        this.quarter_milestone_id = quarter_milestone_id;
    }
}
