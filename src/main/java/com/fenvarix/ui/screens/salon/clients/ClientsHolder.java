package com.fenvarix.ui.screens.salon.clients;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

public class ClientsHolder extends BaseListHolder
{
	ImageView imageSelected;
	TextView textName, textEmail;

	public ClientsHolder(View view)
	{
		super(view);
		imageSelected = bindImage(R.id.imageSelected);
		textName = bindText(R.id.textName);
		textEmail = bindText(R.id.textEmail);
	}
}
