/*
 * A mutable product holder with four string fields and a checked flag. The flag defaults to false
 * and changes only through setIsChecked.
 */
package com.fenvarix.prescription;

/**
 * A salon product that can be recommended in a prescription.
 */
public class ProdObj {

    private String prod_name;
    /**
     * The price is kept as text, so a caller must parse it before doing any arithmetic or numeric
     * sorting.
     */
    private String prod_price;
    private String prod_image;
    private String prod_description;

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getProd_price() {
        return prod_price;
    }

    public void setProd_price(String prod_price) {
        this.prod_price = prod_price;
    }

    public String getProd_image() {
        return prod_image;
    }

    public void setProd_image(String prod_image) {
        this.prod_image = prod_image;
    }

    /**
     * The description can be set, but this class has no getter for it.
     */
    public void setProd_description(String prod_description) {
        this.prod_description = prod_description;
    }

    /**
     * Selection is held on the object itself, so it lasts only as long as the same instance is
     * kept.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }
}
