/*
 * Lists the salon's active training videos with search and reload, and opens a tapped video's URL
 * in a browser. getTrainingVideos fetches the videos for the current salon, keeps only the active
 * ones, stores them for the adapter, and sets up search over that stored list. Search results
 * replace the stored list, so taps index the rows that are shown.
 */
package com.fenvarix.ui.screens.salon.trainings;

import android.net.Uri;
import android.os.Bundle;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.training.TrainingVideosResponse;
import com.cybetor.models.training.Video;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class TrainingVideosActivity extends BaseListSearchActivity {
    List<Video> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_videos);
        setTitle(R.string.training_videos);
        showBackArrow();
        getTrainingVideos();

        setEnableReloadMenu(true);
    }

    @Override
    protected void reload() {
        getTrainingVideos();
    }

    @Override
    protected BaseListAdapter newAdapter() {
        return new TrainingVideosAdapter(videos);
    }

    @Override
    protected void onItemClick(int position, Object item) {
        String url = "";
        try {
            // The stored URL is percent-decoded as UTF-8 before opening, so "%20" becomes a space.
            // If UTF-8 is reported as unsupported, url stays empty and nothing opens.
            url = URLDecoder.decode(videos.get(position).url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!url.isEmpty()) {
            openBrowser(Uri.parse(url));
        }
    }

    private void getTrainingVideos() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId);
        new RequestManager(this).getTrainingVideos(request, new OnResponse<TrainingVideosResponse>() {
            @Override
            public void onResponse(TrainingVideosResponse data) {
                // A response whose list Utils.isValid rejects leaves the current list and search
                // untouched.
                if (Utils.isValid(data.videos)) {
                    setAdapter(filterVideos(data.videos));
                    enableSearch();
                }
            }
        });
    }

    private void enableSearch() {
        setUpSearchView(new TrainingVideosSearchFilter(videos) {
            @Override
            public void publishResults(List<Video> values) {
                setAdapter(values);
            }
        });
    }

    private void setAdapter(List<Video> videos) {
        this.videos = videos;
        setAdapter();
    }

    private List<Video> filterVideos(List<Video> allVideos) {
        // Keeps the active videos in their original order. If none are active, the list is empty.
        List<Video> activeVideos = new ArrayList<>();
        for (Video video : allVideos) {
            if (video.isActive()) {
                activeVideos.add(video);
            }
        }
        return activeVideos;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }
}
