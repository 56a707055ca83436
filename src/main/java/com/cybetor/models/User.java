/*
 * User model mapped three ways: to Firebase Realtime Database (through @PropertyName and
 * @Exclude), to JSON through Gson (@SerializedName and @Expose), and across Android Parcels
 * through CREATOR, the Parcel constructor and writeToParcel. The role string ownerEmployee drives
 * the isOwner/isManager/... checks, and showDashboard and the combined checks build on those. Two
 * users are equal when their staffId values are equal. The Parcel code carries only the fields it
 * writes, in a fixed order. The other fields, such as oneSignalId, workTimings, canEditProfile,
 * showSocialMedia and the leaderboard ints, come back at their field defaults.
 */
package com.cybetor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.models.badges.Badge;
import com.cybetor.models.profile.Product;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@IgnoreExtraProperties
public class User implements Parcelable,Item {

    /**
     * Same key in Firebase and JSON; starts as an empty string so it is never null unless
     * something assigns null.
     */
    @PropertyName("oneSignalId")
    @SerializedName("oneSignalId")
    @Expose
    public String oneSignalId = "";
    /**
     * Firebase stores this as "slcStaffId" while JSON uses "staff_id"; it is also the only value
     * equals and hashCode look at.
     */
    @PropertyName("slcStaffId")
    @SerializedName("staff_id")
    @Expose
    public String staffId;
    @SerializedName("name")
    @Expose
    public String name;
    @Exclude
    @SerializedName("designation")
    @Expose
    public String designation;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    /**
     * Firebase key "profilePicLink" and JSON key "image" both land in this one field.
     */
    @PropertyName("profilePicLink")
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("emp_iid")
    @Exclude
    @Expose
    public String empIid;
    /**
     * Defaults to "" so the role checks below can run on a freshly built User; the Parcel
     * constructor overwrites it with whatever string was written.
     */
    @Exclude
    public String ownerEmployee = "";//role, e.g. owner, manager, employee or frontDesk

    /**
     * Not in Firebase, but carried through a Parcel as a single byte (1 for true, 0 for false).
     */
    @Exclude
    private boolean switched;

    /**
     * Filled by Gson from "badges_rewarded"; myBadges below has no JSON name and is set through
     * the long constructor or a Parcel.
     */
    @Exclude
    @SerializedName("badges_rewarded")
    public List<Badge> badges = new ArrayList<>();
    @Exclude
    public List<Badge> myBadges = new ArrayList<>();
    @Exclude
    public String bioDescription = "";

    @Exclude
    public String days;

    @Exclude
    public String hours;

    @Exclude
    public List<Product> products;

    @Exclude
    public List<WorkTiming> workTimings = new ArrayList<>();

    /**
     * Rebuilds a User through the protected Parcel constructor, so that constructor and
     * writeToParcel must stay in step.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    /**
     * Firebase's data mapping needs a public no-argument constructor to create instances; fields
     * keep their initializers, and products stays null.
     */
    public User(){}

    @Exclude
    public boolean canEditProfile;

    @Exclude
    public boolean showSocialMedia;

    /**
     * Flags stored as ints: only the value 1 means on. For example, 2 reads as off in the getters
     * below.
     */
    private int showLeaderboard;
    private int showLeaderboardNumber;

    public boolean isShowLeaderboardNumber() {
        return showLeaderboardNumber == 1;
    }

    public boolean isShowLeaderboard() {
        return showLeaderboard == 1;
    }

    /**
     * canEditProfile and showSocialMediaValue are compared case-insensitively with "yes", so "YES"
     * gives true and "no" gives false. Passing null for either throws a NullPointerException.
     * badges and oneSignalId keep their field defaults.
     */
    public User(String staffId, String name, String designation, String email, String phone, String bioDescription, String image, String empIid, String ownerEmployee, List<Badge> myBadges, String days, String hours, List<Product> products, List<WorkTiming> workTimings, String showSocialMediaValue, String canEditProfile, int showLeaderboard, int showLeaderboardNumber) {
        this.staffId = staffId;
        this.name = name;
        this.designation = designation;
        this.email = email;
        this.phone = phone;
        this.image = image;
        this.empIid = empIid;
        this.ownerEmployee = ownerEmployee;
        this.myBadges = myBadges;
        this.bioDescription = bioDescription;
        this.days = days;
        this.hours = hours;
        this.products = products;
        this.workTimings = workTimings;
        this.canEditProfile = canEditProfile.equalsIgnoreCase("yes");
        this.showSocialMedia = showSocialMediaValue.equalsIgnoreCase("Yes");
        this.showLeaderboard = showLeaderboard;
        this.showLeaderboardNumber = showLeaderboardNumber;
    }

    /**
     * Reads must follow writeToParcel's order exactly; strings read in the wrong position would
     * silently swap values.
     */
    protected User(Parcel in) {
        staffId = in.readString();
        name = in.readString();
        designation = in.readString();
        email = in.readString();
        phone = in.readString();
        image = in.readString();
        empIid = in.readString();
        ownerEmployee = in.readString();
        // Any non-zero byte counts as true, matching the 1/0 written by writeToParcel.
        switched = in.readByte() != 0;
        badges = in.createTypedArrayList(Badge.CREATOR);
        myBadges = in.createTypedArrayList(Badge.CREATOR);
        bioDescription = in.readString();
        days = in.readString();
        hours = in.readString();
        products = in.createTypedArrayList(Product.CREATOR);
    }


    /**
     * Tags this object for code that handles mixed Item lists, so it can tell a user entry apart.
     */
    @Override
    public int getItemType() {
        return Item.USER;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the Parcel layout read back by the protected constructor; add a
     * field to both places in the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(staffId);
        parcel.writeString(name);
        parcel.writeString(designation);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(image);
        parcel.writeString(empIid);
        parcel.writeString(ownerEmployee);
        parcel.writeByte((byte) (switched ? 1 : 0));
        parcel.writeTypedList(badges);
        parcel.writeTypedList(myBadges);
        parcel.writeString(bioDescription);
        parcel.writeString(days);
        parcel.writeString(hours);
        parcel.writeTypedList(products);
    }

    /**
     * Unlike the checks below, this one calls equalsIgnoreCase without Utils.isValid first, so
     * ownerEmployee must be non-null here.
     */
    public boolean isOwner() {
        return ownerEmployee.equalsIgnoreCase("owner");
    }

    /**
     * Returns false whenever Utils.isValid rejects the role string; otherwise it matches "manager"
     * ignoring case.
     */
    public boolean isManager() {
        if(Utils.isValid(ownerEmployee))
            return ownerEmployee.equalsIgnoreCase("manager");
        else return false;
    }

    public boolean isEmployee() {
        if(Utils.isValid(ownerEmployee))
        return ownerEmployee.equalsIgnoreCase("employee");
        else return false;
    }

    public boolean isFrontDesk() {
        if (Utils.isValid(ownerEmployee))
            return ownerEmployee.equalsIgnoreCase("frontDesk");
        else return false;
    }

    /**
     * Matches the combined role "ownerAndStylist", so isOwner is false for such a user.
     */
    public boolean isStylistOwner() {
        if (Utils.isValid(ownerEmployee))
            return ownerEmployee.equalsIgnoreCase("ownerAndStylist");
        else return false;
    }

    /**
     * The dashboard is shown for owners, managers and owner-stylists; employees and front desk get
     * false.
     */
    public boolean showDashboard(){
        return isOwnerOrManagerOrStylistOwner();
    }

    public boolean isOwnerOrManagerOrStylistOwner() {
        return isOwner() || isManager() || isStylistOwner();
    }

    public boolean isOwnerOrStylistOwner() {
        return isOwner() || isStylistOwner();
    }

    /**
     * Compares only staffId. The other object's staffId must be non-null or this throws. If this
     * object's staffId is null, equals returns false.
     */
    @Override
    public boolean equals(@androidx.annotation.Nullable Object obj) {
        if (obj instanceof User) {
            return ((User) obj).staffId.equals(staffId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: users with the same staffId hash alike, and a null staffId
        // hashes to 0.
        return staffId == null ? 0 : staffId.hashCode();
    }

    public void setSwitched(boolean switched) {
        this.switched = switched;
    }

    public boolean isSwitched() {
        return switched;
    }

    /**
     * Collects the urlKey of each existing product, then returns a placeholder for each of the
     * four fixed keys not found, in order product1 to product4. For example, products keyed
     * product1 and product3 yield placeholders for product2 and product4. products must be
     * non-null.
     */
    public List<Product> missingProducts() {
        List<Product> missingProducts = new ArrayList<>();

        List<String> prods = new ArrayList<>();
        for (Product product : products) {
            prods.add(product.urlKey);
        }

        if (!prods.contains("product1")) {
            missingProducts.add(new Product("", "", "product1_name", "product1"));
        }
        if (!prods.contains("product2")) {
            missingProducts.add(new Product("", "", "product2_name", "product2"));
        }
        if (!prods.contains("product3")) {
            missingProducts.add(new Product("", "", "product3_name", "product3"));
        }
        if (!prods.contains("product4")) {
            missingProducts.add(new Product("", "", "product4_name", "product4"));
        }
        return missingProducts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBioDescription(String bioDescription) {
        this.bioDescription = bioDescription;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Includes most fields for debugging, but not showLeaderboard or showLeaderboardNumber.
     */
    @Override
    public String toString() {
        return "User{" +
                "oneSignalId='" + oneSignalId + '\'' +
                ", staffId='" + staffId + '\'' +
                ", name='" + name + '\'' +
                ", designation='" + designation + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", image='" + image + '\'' +
                ", empIid='" + empIid + '\'' +
                ", ownerEmployee='" + ownerEmployee + '\'' +
                ", switched=" + switched +
                ", badges=" + badges +
                ", myBadges=" + myBadges +
                ", bioDescription='" + bioDescription + '\'' +
                ", days='" + days + '\'' +
                ", hours='" + hours + '\'' +
                ", products=" + products +
                ", workTimings=" + workTimings +
                ", canEditProfile=" + canEditProfile +
                ", showSocialMedia=" + showSocialMedia +
                '}';
    }
}
