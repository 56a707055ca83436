package com.cybetor.models.chat;

/**
 * Kind of a conversation. The constant name travels as the "ChatType" extra.
 */
public enum ChatType {
    INDIVIDUAL, GROUP
}
