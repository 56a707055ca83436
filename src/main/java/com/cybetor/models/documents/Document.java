/*
 * Gson fills a salon document from the keys "file", "title", "description" and "created". The
 * fields have no defaults, so each getter returns null for a key that is absent.
 */
package com.cybetor.models.documents;

import com.google.gson.annotations.SerializedName;

/**
 * A salon document: its file url, title, description and creation date.
 */
public class Document {

    @SerializedName("file")
    String file;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("created")
    String created;

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated() {
        return created;
    }
}
