/*
 * Row holder for one staff member. It shows the name, designation, profile image, email and phone,
 * and when enabled turns phone and email into tap targets that start a dialer or an email chooser.
 * onClick reads the user kept from the last bind call.
 */
package com.fenvarix.ui.screens.staff;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.cybetor.models.User;
import com.cybetor.network.ImageUtils;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class StaffHolder extends BaseListHolder implements View.OnClickListener {
    protected CircleImageView image;
    protected TextView mName, mDesignation, mPhone, mEmail;
    boolean isPhoneEmailClickable = false;
    User user;

    /**
     * This constructor binds no views. bind needs the two-argument constructor, which looks them
     * up.
     */
    public StaffHolder(View view) {
        super(view);
    }

    public StaffHolder(View view, boolean isPhoneEmailClickable) {
        this(view);
        this.isPhoneEmailClickable = isPhoneEmailClickable;
        image = (CircleImageView) view.findViewById(R.id.image_profile);
        mName = bindText(R.id.name);
        mDesignation = bindText(R.id.text_designation);
        mPhone = bindText(R.id.text_phone);
        mEmail = bindText(R.id.email);
    }

    public void bind(User stylist) {
        mName.setText(stylist.name);
        mDesignation.setText(stylist.designation);

        /** Stylist / Staff Image */
        String imageURL = stylist.image;
        ImageUtils.load(view.getContext(), imageURL, image, R.drawable.icon);

        Utils.log(this, "stylist.toString() : " + stylist.toString());
        Utils.log(this, "stylist.email : " + stylist.email);
        Utils.log(this, "stylist.phone : " + stylist.phone);

        // A null email or phone hides its row, while an empty string still shows it.
        if (stylist.email == null) {
            mEmail.setVisibility(View.GONE);
        } else {
            mEmail.setVisibility(View.VISIBLE);
        }
        mEmail.setText(stylist.email);

        if (stylist.phone == null) {
            mPhone.setVisibility(View.GONE);
        } else {
            mPhone.setVisibility(View.VISIBLE);
        }
        mPhone.setText(stylist.phone);

        // The user is stored only when clicks are enabled, since only then can onClick run and
        // read it.
        if (isPhoneEmailClickable) {
            this.user = stylist;
            enableEmailPhoneClick();
        }

    }


    public void enableEmailPhoneClick() {
        mPhone.setOnClickListener(this);
        mEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_phone:
                // The dial intent opens the dialer with the number filled in but does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.phone));
                // NEW_TASK lets startActivity work when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.view.getContext().startActivity(intent);
                break;

            case R.id.email:
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{user.email});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // The message/rfc822 type steers the chooser toward apps that handle email
                // messages.
                intent.setType("message/rfc822");
                Intent chooser = Intent.createChooser(intent, "Choose an Email client :");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.view.getContext().startActivity(chooser);
                break;
        }
    }
}
