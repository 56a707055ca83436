/*
 * Adapter for the salon menu rows: each row inflates activity_salon_item and binds the service's
 * name to the holder's text view and its icon resource to the image view.
 */
package com.fenvarix.ui.screens.salon;

import com.cybetor.base.BaseListAdapter;
import com.fenvarix.R;

import java.util.List;

public class SalonServicesAdapter extends BaseListAdapter<SalonService, SalonServiceHolder>{
	
	public SalonServicesAdapter(List<SalonService> list) {
		super(list);
	}

	@Override
	protected void onBindViewHolder(SalonServiceHolder holder, int position, SalonService salonService) {
		holder.text.setText(salonService.getName());
		holder.image.setImageResource(salonService.getIconId());
	}

	@Override
	protected SalonServiceHolder onCreateViewHolder(int position) {
		return new SalonServiceHolder(inflate(R.layout.activity_salon_item));
	}
}
