/*
 * Shows a list of training videos whose title and thumbnail come from the static `videos` list,
 * with thumbnails loaded through ImageLoader. The inner VideosAdapter reads that outer list
 * directly and, when a row is tapped, URL-decodes the stored video URL and passes it to the outer
 * redirectWebUrls. That method hands the URL to any app that handles ACTION_VIEW for it.
 */
package com.fenvarix.mysalon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class TrainingVideos extends BaseActivity {

	ListView videosListview;
	/**
	 * The list is static and the adapter reads it directly. It should be filled before this screen
	 * opens; while it is null the list shows no rows.
	 */
	static ArrayList<MySalonObj> videos;
	VideosAdapter adapter;
	Context ctx;

	@Override
	protected int getLayoutResource() {
		return R.layout.training_videos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;

		setActionBarTitleText("Training Videos");

		videosListview = (ListView) findViewById(R.id.trainingvideos);

		adapter = new VideosAdapter(ctx);
		videosListview.setAdapter(adapter);
	}

	/**
	 * The URI's scheme decides which installed app the system offers to open it.
	 */
	void redirectWebUrls(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	class VideosAdapter extends BaseAdapter {

		Context ct;
		LayoutInflater li;
		ImageLoader imageLoader;

		/**
		 * These views are fields, so they refer to the row built by the most recent getView call
		 * and not to any particular row.
		 */
		TextView title, desc;
		ImageView videoTumb;

		public VideosAdapter(Context ctx) {
			this.ct = ctx;
			li = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			imageLoader = new ImageLoader(ct);

		}

		@Override
		public int getCount() {
			return videos == null ? 0 : videos.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the index and not the MySalonObj, so code that needs a row's data reads
			// `videos` by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call, and the recycled convertView passed in is
			// replaced.
			convertView = li.inflate(R.layout.trainingvideos_listitem, null);
			title = (TextView) convertView.findViewById(R.id.training_title);
			videoTumb = (ImageView) convertView.findViewById(R.id.video_thumb);

			try {
				// The decoded URL is only logged here; the stored value stays encoded.
				Log.v("trainvid","video url:"+URLDecoder.decode(videos.get(position).getYoutube_url(), "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			title.setText(videos.get(position).getYoutube_title());
			imageLoader.DisplayImage(videos.get(position).getYoutube_thumb(),
					videoTumb);

			// Because position is final, each row's listener captures its own index.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String videourl = "";
					try {
						
						// URLDecoder turns %XX escapes and '+' into characters, so "a%20b+c"
						// becomes "a b c".
						videourl = URLDecoder.decode(videos.get(position)
								.getYoutube_url(), "UTF-8");

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// If decoding fails, videourl stays "" and the tap does nothing.
					if (videourl.length() != 0) {
						redirectWebUrls(videourl);
					}

				}
			});
			return convertView;
		}

	}

}
