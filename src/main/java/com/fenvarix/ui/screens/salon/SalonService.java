package com.fenvarix.ui.screens.salon;

/**
 * One row of the salon hub: the name shown and the icon, whose id SalonActivity switches on.
 */
public class SalonService {
	private String name;
	private int iconId;

	public SalonService(String name, int iconId) {
		this.name = name;
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public int getIconId() {
		return iconId;
	}

	@Override
	public String toString() {
		return "SalonService{name='" + name + "', iconId=" + iconId + "}";
	}
}
