/*
 * Loads the current salon's documents from the server, shows them in a searchable list, and when a
 * row is tapped downloads that file and hands it to another app to open. The `documents` field is
 * the single source for the list: the load callback and each search result replace it and then
 * rebuild the adapter from it, so tap positions always index the list on screen. The search filter
 * is built from whatever list was loaded, so filtering always starts from the full server result
 * rather than a previous filter result.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.models.documents.Document;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.BuildConfig;
import com.fenvarix.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class DocumentsActivity extends BaseListSearchActivity {


    /**
     * Holds the list currently displayed, not necessarily the full server list; it stays null
     * until the first successful load.
     */
    List<Document> documents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        // The title comes from the launching intent's "activityTitle" extra.
        setTitle(getIntent().getStringExtra("activityTitle"));
        showBackArrow();
        getDocuments();
        setEnableReloadMenu(true);
    }

    @Override
    protected void reload() {
        // A reload refetches and, on success, rebuilds the search filter around the new list.
        getDocuments();
    }

    private void getDocuments() {
        RequestManager manager = new RequestManager(this);
        manager.getSalonDocuments(UserManager.getMySalon().salonId, new OnResponse<List<Document>>() {
            @Override
            public void onResponse(List<Document> list) {
                // When Utils.isValid rejects the result, the earlier list and adapter stay as they
                // were and only an alert is shown.
                if (Utils.isValid(list)) {
                    setDocuments(list);
                    // This must follow setDocuments, because the filter takes the current
                    // `documents` list as its originals.
                    enableSearch();
                    setAdapter();
                } else {
                    showAlert("No Document found");
                }
            }
        });
    }

    @Override
    protected void onItemClick(int position, Object object) {
        super.onItemClick(position, object);

        // Starts empty so that a decoding failure skips the download below.
        String uri = "";
        try {
            // The stored file link is URL-decoded before use; position indexes `documents`, which
            // matches the adapter's rows because both read the same list.
            uri = URLDecoder.decode(documents.get(position).getFile(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!uri.isEmpty()) {

            RequestManager requestManager = new RequestManager(this);
            // The callback receives a local path, and the file is opened only when Utils.isValid
            // accepts that path.
            requestManager.downloadFile(getString(R.string.app_name), uri, new OnResponse<String>() {
                @Override
                public void onResponse(String filePath) {
                    if (Utils.isValid(filePath)) {
                        viewFile(new File(filePath));
                    }
                }
            });
        }
    }

    @Override
    public void viewFile(File file) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent(Intent.ACTION_VIEW);

        // getMimeTypeFromExtension returns null for an unknown extension, so the intent then
        // carries no type and the receiving app must work it out.
        String mimeType = myMime.getMimeTypeFromExtension(FileUtils.fileExt(file.getAbsolutePath()));

        Utils.log(this, "BuildConfig.APPLICATION_ID : " + BuildConfig.APPLICATION_ID);
        Utils.log(this, "file : " + file);
        Utils.log(this, "file.exists() : " + file.exists());
        Utils.log(this, "file.getName() : " + file.getName());
        // The authority must match the FileProvider declared for APPLICATION_ID + ".provider", and
        // the file must lie in a path that provider exposes.
        Uri photoURI = FileProvider.getUriForFile(this,
                BuildConfig.APPLICATION_ID + ".provider",
                file);

        newIntent.setDataAndType(photoURI, mimeType);
        // setFlags replaces every flag, so the read grant has to be added after it; swapping these
        // two calls would drop the permission and the viewer could not read the file.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A missing viewer app gives a toast; any other failure is only logged.
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Utils.log(this, "e : " + e);
            e.printStackTrace();
        }
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    private void enableSearch() {
        // Each search result replaces `documents` and rebuilds the adapter, so later taps index
        // the filtered rows.
        setUpSearchView(new DocumentsSearchFilter(documents) {
            @Override
            public void publishResults(List<Document> filteredValues) {
                setDocuments(filteredValues);
                setAdapter();
            }
        });
    }


    @Override
    protected BaseListAdapter newAdapter() {
        // Called from setAdapter, so the adapter always reflects the latest `documents` value.
        return new DocumentsAdapter(documents);
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }
}
