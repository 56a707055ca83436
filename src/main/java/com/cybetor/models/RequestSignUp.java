/*
 * Carries the sign-up form values. Every value is set once in the constructor, and the fields are
 * package-private with no setters. The SerializedName values are the form keys. staff_id comes
 * from BaseRequest and is filled from the staffId argument.
 */
package com.cybetor.models;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Online booking registration of a new client, sent as a form. The int flags are 1 for yes and
 * 0 for no.
 */
public class RequestSignUp extends BaseRequest {

    @SerializedName("dob")
    String dob;

    @SerializedName("callme")
    int callMe;

    @SerializedName("email")
    String email;

    @SerializedName("emailme")
    int emailMe;

    @SerializedName("firstname")
    String firstName;

    @SerializedName("gender")
    String gender;

    @SerializedName("homephone")
    String home;

    @SerializedName("lastname")
    String lastName;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("password")
    String password;

    @SerializedName("special")
    int special;

    @SerializedName("textconfirm")
    int textConfirm;

    /**
     * Many neighbouring String and int parameters make a swapped pair compile without error, so
     * match this order at each call site.
     */
    public RequestSignUp(String dob, int callMe, String email, int emailMe, String firstName, String gender, String home,
                         String lastName, String mobile, String password, int special, int textConfirm, String staffId) {
        this.dob = dob;
        this.callMe = callMe;
        this.email = email;
        this.emailMe = emailMe;
        this.firstName = firstName;
        this.gender = gender;
        this.home = home;
        this.lastName = lastName;
        this.mobile = mobile;
        this.password = password;
        this.special = special;
        this.textConfirm = textConfirm;
        // staff_id is inherited from BaseRequest.
        this.staff_id = staffId;
    }
}
