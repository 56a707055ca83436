package com.cybetor.models.chat;

/**
 * A conversation of the REST chat, shown under its name.
 */
public abstract class Chat {

    public abstract String getName();
}
