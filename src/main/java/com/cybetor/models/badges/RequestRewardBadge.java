/*
 * Request that passes the salon and staff ids to BaseRequest and adds the badge to award and the
 * owner's staff id as badge_id and owner_staff_id.
 */
package com.cybetor.models.badges;

import com.cybetor.models.requests.BaseRequest;

public class RequestRewardBadge extends BaseRequest {

    public String badge_id;
    public String owner_staff_id;


    public RequestRewardBadge(String salon_id, String staff_id, String badgeId, String owner_staff_id) {
        super(salon_id, staff_id);
        this.badge_id = badgeId;
        this.owner_staff_id = owner_staff_id;

    }
}
