package com.cybetor.models.chat;

import com.cybetor.models.BaseResponse;

/**
 * Answer of the recent chats calls.
 */
public class ChatsResponse extends BaseResponse {
}
