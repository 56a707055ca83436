package com.cybetor.models.chat.group;

import com.cybetor.models.BaseResponse;

/**
 * Answer of the group list call.
 */
public class GroupChatsResponse extends BaseResponse {
}
