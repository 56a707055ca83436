/*
 * Builds a multipart upload request for one media file. The base request's fields, the module id
 * and the description are serialized to JSON, file metadata is added, and the result is sent with
 * the file as a POST upload.
 */
package com.fenvarix.ui.screens.smu;

import com.cybetor.models.requests.BaseRequest;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.FileUtils;
import com.google.gson.annotations.SerializedName;
import com.network.Request;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SMURequest extends BaseRequest {

    @SerializedName("module_id")
    String moduleId;

    @SerializedName("description")
    String description;

    public SMURequest(String salonId, String staffId, String moduleId, String description) {
        super(salonId, staffId);
        this.moduleId = moduleId;
        this.description = description;
    }

    /**
     * The mime type and the is_image_video flag (1 for video, 0 for image) come from the file
     * extension checks. A file that is neither gets only the name and fileName entries.
     */
    public Request toRequest(String url, File param) {
        JSONObject jsonObject = toJson();
        try {
            jsonObject.put("name", "media");
            jsonObject.put("fileName", FileUtils.getFileName(param.getAbsolutePath()));

            if (FileUtils.isVideo(param.getAbsolutePath())) {
                jsonObject.put("mimeType", "video/mp4");
                jsonObject.put("is_image_video", 1);
            } else if (FileUtils.isImage(param.getAbsolutePath())) {
                jsonObject.put("mimeType", "image/jpg");
                jsonObject.put("is_image_video", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = Request.postFileUpload(url, "media", param, jsonObject);
        return request;
    }

    /**
     * Returns null when the serialized text cannot be parsed as a JSON object.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(ParseManager.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
