/*
 * Adapter that shows User entries in staff list item rows, binding each one through a StaffHolder.
 */
package com.fenvarix.ui.screens.staff;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.User;
import com.fenvarix.R;

import java.util.List;

public class StaffAdapter extends BaseListAdapter<User, StaffHolder> {

    boolean enable = false;

    public StaffAdapter(List<User> staff) {
        super(staff);
    }

    /**
     * Read only when a holder is created, so call it before the list is built; existing holders
     * keep their setting.
     */
    public void enablePhoneEmailClick(boolean enable) {
        this.enable = enable;
    }

    @Override
    protected StaffHolder onCreateViewHolder(int viewType) {
        return new StaffHolder(inflate(R.layout.activity_staff_list_item), enable);
    }

    @Override
    protected void onBindViewHolder(StaffHolder holder, int position, User info) {
        holder.bind(info);
    }
}
