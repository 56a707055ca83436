package com.cybetor.models.specials;

import com.cybetor.models.BaseResponse;

/**
 * The owner's specials.
 */
public class SpecialsResponse extends BaseResponse {
}
