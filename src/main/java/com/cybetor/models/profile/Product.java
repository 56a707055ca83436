package com.cybetor.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A staff product: its name and image url, and the login keys they are stored under
 * ("product1_name"/"product1" ... "product4_name"/"product4"). For a new product the url is the
 * local image path.
 */
public class Product implements Parcelable {

    public String name;
    public String url;
    public String nameKey;
    public String urlKey;
    public boolean enableDelete;

    public Product(String name, String url, String nameKey, String urlKey) {
        this.name = name;
        this.url = url;
        this.nameKey = nameKey;
        this.urlKey = urlKey;
    }

    protected Product(Parcel in) {
        name = in.readString();
        url = in.readString();
        nameKey = in.readString();
        urlKey = in.readString();
        enableDelete = in.readByte() != 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public File toFile() {
        return new File(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(nameKey);
        dest.writeString(urlKey);
        dest.writeByte((byte) (enableDelete ? 1 : 0));
    }

    /**
     * Same product when the key it is stored under is the same, so a copy that went through a
     * Parcel can be removed from the user's list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Product)) return false;
        Product other = (Product) o;
        return urlKey != null ? urlKey.equals(other.urlKey) : url != null && url.equals(other.url);
    }

    @Override
    public int hashCode() {
        return urlKey != null ? urlKey.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name + ":" + url;
    }
}
