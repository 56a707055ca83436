/*
 * Builds the profile update request from a User. toRequest copies the user's name, bio,
 * designation and email into the exposed fields. With no file to send, it posts the toData form
 * map. When a product or image is given, it uploads that file with the fields as a JSON body.
 */
package com.cybetor.models.profile;

import android.text.TextUtils;

import com.cybetor.models.User;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.network.Request;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRequest {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("designation")
    public String designation;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("email")
    public String email;

    public HashMap<String, String> toData() {
        HashMap<String, String> data = new HashMap<String, String>();
        List<Field> fields = BaseRequest.getAllFields(getClass());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || Modifier.isVolatile(field.getModifiers()))
                    continue;
                final Object object = field.get(this);
                if (object == null)
                    continue;
                final String value = object.toString();
                if (value.isEmpty())
                    continue;
                data.put(field.getName(), value);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Copies urlKey and nameKey from the first product whose name and url are both empty. If none
     * matches, the given product comes back unchanged.
     */
    private Product findMissingProduct(List<Product> products, Product product) {
        for (final Product pro : products) {
            if (TextUtils.isEmpty(pro.name) && TextUtils.isEmpty(pro.url)) {
                product.urlKey = pro.urlKey;
                product.nameKey = pro.nameKey;
                break;
            }
        }
        return product;
    }

    public JSONObject toJson() {
        try {
            // ParseManager produces the JSON text. A JSONException yields null.
            return new JSONObject(ParseManager.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * image is not assigned here, so it keeps any earlier value. With a product, its name is put
     * under product.nameKey and its file is sent under product.urlKey.
     */
    public Request toRequest(final String url, final User data, final Product product) throws JSONException {
        name = data.name;
        description = data.bioDescription;
        designation = data.designation;
        email = data.email;
        if (product == null) {
            return Request.postRawRequest(url, toData());
        } else {
            final JSONObject jsonObject = toJson();
            jsonObject.put(product.nameKey, product.name);
            return Request.postFileUpload(url, product.urlKey, product.toFile(), jsonObject);
        }
    }

    /**
     * Sends a plain form post when Utils.isValid rejects the path. Otherwise it uploads the file
     * at that path under the fixed key "image".
     */
    public Request toRequest(final String url, final User data, final String image) {
        name = data.name;
        description = data.bioDescription;
        designation = data.designation;
        email = data.email;
        if (!Utils.isValid(image)) {
            return Request.postRawRequest(url, toData());
        } else {
            return Request.postFileUpload(url, "image", new File(image), toJson());
        }
    }

}
