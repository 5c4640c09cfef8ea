/*
 * Plain mutable holder for one chat message's name, text, time and type strings, reachable both as
 * public fields and through getter and setter pairs.
 */
package com.zenvetra.kcserevision_app.forum.model;

public class ChatData {

    public String name;
    public String text;
    public String time;
    public String type;

    /**
     * Leaves every field null until it is set.
     */
    public ChatData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
