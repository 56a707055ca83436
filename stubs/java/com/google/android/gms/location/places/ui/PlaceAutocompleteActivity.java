// Stand-in for Google Places' autocomplete picker screen (com.google.android.gms.location.places.ui),
// which no registry serves. A plain form: the user types a place name and, optionally, its latitude
// and longitude; without them the platform Geocoder is asked for the name's coordinates. "Select"
// returns the place to the caller, back cancels.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

public class PlaceAutocompleteActivity extends Activity {
    public static final int ID_NAME = 0x00f10001;
    public static final int ID_LAT = 0x00f10002;
    public static final int ID_LNG = 0x00f10003;
    public static final int ID_SELECT = 0x00f10004;
    private EditText name, lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = field(layout, ID_NAME, "Place", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        lat = field(layout, ID_LAT, "Latitude (optional)", number);
        lng = field(layout, ID_LNG, "Longitude (optional)", number);
        Button select = new Button(this);
        select.setId(ID_SELECT);
        select.setText("Select");
        select.setOnClickListener(v -> select());
        layout.addView(select);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, int id, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setId(id);
        editText.setHint(hint);
        editText.setInputType(inputType);
        layout.addView(editText);
        return editText;
    }

    private void select() {
        String placeName = name.getText().toString().trim();
        if (placeName.isEmpty()) {
            name.setError("Enter a place");
            return;
        }
        Intent data = new Intent().putExtra(PlaceAutocomplete.EXTRA_NAME, placeName);
        String latText = lat.getText().toString().trim(), lngText = lng.getText().toString().trim();
        try {
            // Typed coordinates are used only when both fields are filled. With latitude 48.8 and
            // a blank longitude, the latitude is dropped and the name is geocoded instead.
            if (!TextUtils.isEmpty(latText) && !TextUtils.isEmpty(lngText)) {
                data.putExtra(PlaceAutocomplete.EXTRA_LAT, Double.parseDouble(latText));
                data.putExtra(PlaceAutocomplete.EXTRA_LNG, Double.parseDouble(lngText));
            } else {
                geocode(placeName, data);
            }
        } catch (NumberFormatException e) {
            // A bad number in either field is flagged on the latitude field.
            lat.setError("Enter a number");
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void geocode(String placeName, Intent data) {
        try {
            // The lookup runs on the main thread and waits for the platform Geocoder.
            List<Address> found = new Geocoder(this).getFromLocationName(placeName, 1);
            if (found != null && !found.isEmpty() && found.get(0).hasLatitude()) {
                Address address = found.get(0);
                data.putExtra(PlaceAutocomplete.EXTRA_LAT, address.getLatitude());
                data.putExtra(PlaceAutocomplete.EXTRA_LNG, address.getLongitude());
                if (address.getMaxAddressLineIndex() >= 0) {
                    data.putExtra(PlaceAutocomplete.EXTRA_ADDRESS, address.getAddressLine(0));
                }
            }
        } catch (Exception e) {
            // No geocoder on this device: the place keeps 0,0.
        }
    }
}
