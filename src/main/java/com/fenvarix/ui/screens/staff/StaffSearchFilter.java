/*
 * Search filter for staff lists: a user is kept when the base class's isContains matches its name,
 * email or phone.
 */
package com.fenvarix.ui.screens.staff;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.User;

import java.util.List;

public abstract class StaffSearchFilter extends BaseFilter<User> {

    public StaffSearchFilter(List<User> originalValues) {
        super(originalValues);
    }

    @Override
    protected void performFiltering() {
        for (User user : originalValues) {
            String name = user.name;
            String email = user.email;
            String phone = user.phone;
            // A user matching several fields is still added once, because the checks
            // short-circuit.
            if (isContains(name) || isContains(email) || isContains(phone)) {
                filteredValues.add(user);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return this;
    }
}
