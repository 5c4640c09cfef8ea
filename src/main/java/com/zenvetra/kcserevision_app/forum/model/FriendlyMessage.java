/*
 * Holds a chat message's text, sender name, time and photo URL. The four-argument constructor sets
 * them, and the empty constructor leaves all four null. The fields are public as well as having
 * getters.
 */
package com.zenvetra.kcserevision_app.forum.model;

public class FriendlyMessage {

    public String text;
    public String name;
    public String time;
    public String photoUrl;

    public FriendlyMessage() {
    }

    public FriendlyMessage(String text, String name, String time, String photoUrl) {
        this.text = text;
        this.name = name;
        this.time = time;
        this.photoUrl = photoUrl;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
