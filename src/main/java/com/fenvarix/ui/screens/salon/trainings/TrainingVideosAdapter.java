/*
 * Binds each training video to a row with its title and a thumbnail. The thumbnail is loaded
 * through ImageUtils from value.thumbnail, passing R.drawable.empty_img as the drawable argument.
 */
package com.fenvarix.ui.screens.salon.trainings;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.training.Video;
import com.cybetor.network.ImageUtils;
import com.fenvarix.R;

import java.util.List;

public class TrainingVideosAdapter extends BaseListAdapter<Video, TrainingVideosHolder> {
    public TrainingVideosAdapter(List<Video> values) {
        super(values);
    }

    @Override
    protected TrainingVideosHolder onCreateViewHolder(int viewType) {
        return new TrainingVideosHolder(inflate(R.layout.activity_training_videos_item));
    }

    @Override
    protected void onBindViewHolder(TrainingVideosHolder holder, int pos, Video value) {
        ImageUtils.load(context, value.thumbnail, holder.imageVideoThumb, R.drawable.empty_img);
        holder.textTitle.setText(value.title);
    }
}
