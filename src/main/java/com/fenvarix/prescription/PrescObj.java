/*
 * A mutable holder of string fields plus one boolean flag. The same type carries either client
 * contact details or prescription details, and a caller fills only the group it needs. There is no
 * constructor with arguments, so every string starts as null. Nothing here validates values or
 * links the several id fields to each other.
 */
package com.fenvarix.prescription;

/**
 * A client of the staff member, or one of a client's prescriptions (the older screens use one object for both).
 */
public class PrescObj {

    /**
     * The client record has its own pair of ids, separate from id, client_id and slc_id below, so
     * which id a screen sends depends on the caller.
     */
    private String client_cl_id;
    private String client_slc_id;
    private String name;
    private String email;
    private String phone;
    private String zip;
    private String id;
    private String client_id;
    private String guest;
    private String stylist;
    private String note;
    /**
     * Four fixed product slots rather than a list, so one prescription holds at most four products
     * here.
     */
    private String product1;
    private String product2;
    private String product3;
    private String product4;
    /**
     * status, read and email_status are kept as text, so checks on them compare exact strings.
     */
    private String status;
    private String read;
    private String slc_id;
    private String email_status;
    /**
     * Both dates are unparsed strings, so any ordering by them is textual unless the caller parses
     * them.
     */
    private String open_date;
    private String created;

    public String getClient_cl_id() {
        return client_cl_id;
    }

    public void setClient_cl_id(String client_cl_id) {
        this.client_cl_id = client_cl_id;
    }

    public String getClient_slc_id() {
        return client_slc_id;
    }

    public void setClient_slc_id(String client_slc_id) {
        this.client_slc_id = client_slc_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * phone, zip, note, the four products, read and open_date can be set, but this class has no
     * getter for them.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getStylist() {
        return stylist;
    }

    public void setStylist(String stylist) {
        this.stylist = stylist;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getSlc_id() {
        return slc_id;
    }

    public void setSlc_id(String slc_id) {
        this.slc_id = slc_id;
    }

    public String getEmail_status() {
        return email_status;
    }

    public void setEmail_status(String email_status) {
        this.email_status = email_status;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * The only field that is not a string. It defaults to false and changes only through
     * setSend_click; no other field affects it.
     */
    private boolean send_click;

    public boolean isSend_click() {
        return send_click;
    }

    public void setSend_click(boolean send_click) {
        this.send_click = send_click;
    }
}
