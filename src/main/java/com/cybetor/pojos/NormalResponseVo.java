package com.cybetor.pojos;

import com.cybetor.models.BaseResponse;

/**
 * Plain "status"/"message" answer of the score card and form calls; the same as BaseResponse,
 * read through getters.
 */
public class NormalResponseVo extends BaseResponse {

	public boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "NormalResponseVo{status=" + status + ", message='" + message + "'}";
	}
}
