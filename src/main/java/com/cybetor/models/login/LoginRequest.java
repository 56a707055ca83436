/*
 * Builds the login form that Gson turns into JSON. The constructor copies the credentials, the
 * salon code, the device type and the push token, and it sets the master flag from the logged-in
 * salon.
 */
package com.cybetor.models.login;

import android.content.Context;

import com.cybetor.constants.Constants;
import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Login form, with the same keys as ServerMethod.postLogin. The master flag is "1" only when the
 * logged-in salon is MASTER.
 */
public class LoginRequest extends BaseRequest {

    @SerializedName("email")
    String email;

    @SerializedName("password")
    String password;

    @SerializedName("salon_code")
    String salonCode;

    @SerializedName("device_type")
    String deviceType;

    @SerializedName("push_token")
    String pushToken;

    @SerializedName("is_login_master_staff_app")
    String isLoginMasterStaffApp;

    public LoginRequest(Context context, String email, String password, String salonCode, String deviceType, String pushToken) {
        this.email = email;
        this.password = password;
        this.salonCode = salonCode;
        this.deviceType = deviceType;
        this.pushToken = pushToken;
        // The salon is checked once, when the request is built. The flag goes out as the string
        // "1" or "0", not as a JSON boolean.
        this.isLoginMasterStaffApp = Constants.Salons.MASTER.isMatchesLoggedInSalon() ? "1" : "0";
    }
}
