package com.fenvarix.ui.screens.salon.trainings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

public class TrainingVideosHolder extends BaseListHolder {
    ImageView imageVideoThumb;
    TextView textTitle;

    public TrainingVideosHolder(View view) {
        super(view);
        imageVideoThumb = bindImage(R.id.imageVideoThumb);
        textTitle = bindText(R.id.textTitle);
    }
}
