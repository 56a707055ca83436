/*
 * A mutable holder with an implicit no-argument constructor and a setter for each field. Nothing
 * validates or converts the values, so every field is null until its setter runs. One object type
 * serves every row kind, so a field that a given kind never sets stays null. Dates, ids and the
 * read status are all plain strings, so any parsing, ordering or comparison is left to the caller.
 */
package com.fenvarix.mysalon;

/**
 * One row of the older salon lists: a document, a training video or a notification.
 */
public class MySalonObj {

    private String title;
    private String file;
    private String description;
    /**
     * The four video fields are set one by one, and nothing here ties id, title, url and thumbnail
     * together.
     */
    private String youtube_id;
    private String youtube_title;
    private String youtube_url;
    private String youtube_thumb;
    /**
     * Kept as text rather than a boolean, so its meaning depends on the exact strings the caller
     * stores and compares.
     */
    private String readStatus;
    private String message;
    /**
     * An unparsed date string, so sorting by it is textual unless the caller parses it first.
     */
    private String send_date;
    /**
     * A string id, so compare it with equals and not ==.
     */
    private String message_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The id can be set, but this class has no getter for it.
     */
    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public String getYoutube_title() {
        return youtube_title;
    }

    public void setYoutube_title(String youtube_title) {
        this.youtube_title = youtube_title;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public void setYoutube_url(String youtube_url) {
        this.youtube_url = youtube_url;
    }

    public String getYoutube_thumb() {
        return youtube_thumb;
    }

    public void setYoutube_thumb(String youtube_thumb) {
        this.youtube_thumb = youtube_thumb;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
