package com.fenvarix.ui.screens.salon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

public class SalonServiceHolder extends BaseListHolder {
	TextView text;
	ImageView image;

	public SalonServiceHolder(View view) {
		super(view);
		text = bindText(R.id.text);
		image = bindImage(R.id.image);
	}
}
