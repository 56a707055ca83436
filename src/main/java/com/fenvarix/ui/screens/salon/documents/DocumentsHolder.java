package com.fenvarix.ui.screens.salon.documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

public class DocumentsHolder extends BaseListHolder {
    ImageView image;
    TextView textTitle, textDescription;

    public DocumentsHolder(View view) {
        super(view);
        image = bindImage(R.id.image);
        textTitle = bindText(R.id.textTitle);
        textDescription = bindText(R.id.textDescription);
    }
}
