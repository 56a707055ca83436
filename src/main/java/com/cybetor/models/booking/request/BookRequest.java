/*
 * Builds booking requests by extending the opening request with per-appointment lists. One factory
 * folds a list of chosen openings into comma-separated fields and, when rescheduling, adds the
 * replaced appointment's ids; the other carries only staff and badge ids.
 */
package com.cybetor.models.booking.request;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.booking.models.Opening;
import com.cybetor.utils.Utils;

import java.util.List;

public class BookRequest extends OpeningRequest {
	/**
	 * These start empty so the loop can append to them; each ends holding one entry per opening,
	 * in list order.
	 */
	String AppointmentDate = "";
	String StartLength = "";
	String GapLength = "";
	String FinishLength = "";
	String AppointmentType = "";
	String CheckInTime = "";
	String CheckOutTime = "";
	String ResourceId = "";
	String Genderid = "";
	
	/**
	 * Separators go only between entries, so openings with nstartlen 15 and 30 give StartLength
	 * "15,30". Each pass overwrites AppointmentDate, so the last opening's date is sent. With an
	 * empty list the loop never runs and ClientId and slcId stay empty.
	 */
	public static BookRequest bookRequest(String clientId, List<Opening> openings, String slcId) {
		BookRequest req = new BookRequest();
		int n = openings.size();
		for (int k = 0; k < n; k++) {
			Opening opening = openings.get(k);
			req.AppointmentDate = opening.ddate;
			req.StartLength += opening.nstartlen;
			req.GapLength += opening.ngaplen;
			req.FinishLength += opening.nfinishlen;
			req.AppointmentType += opening.iappttype;
			req.CheckInTime += opening.cmstarttime;
			req.CheckOutTime += opening.cmfinishtime;
			req.ResourceId += opening.iresourceid;
			req.Genderid += opening.igenderid;
			req.ServiceIds += opening.iservid;
			req.EmployeeIds += opening.iempid;
			
			req.ClientId = clientId;
			req.slcId = slcId;
			if (k < n - 1) {
				req.StartLength += ",";
				req.GapLength += ",";
				req.FinishLength += ",";
				req.AppointmentType += ",";
				req.CheckInTime += ",";
				req.CheckOutTime += ",";
				req.ResourceId += ",";
				req.Genderid += ",";
				req.ServiceIds += ",";
				req.EmployeeIds += ",";
			}

			// When rescheduling, carry over the ids of the appointment being replaced
			if (Utils.mbooleanReschdule){
				// Reads the same stored appointment on every pass, so the three past ids hold the
				// same values whichever opening is last.
				ApptObj rescheduledAppointment = Utils.getmApptObj();
				req.past_ap_id=rescheduledAppointment.getAp_id();
				req.past_apd_id=rescheduledAppointment.getApd_id();
				req.past_staff_id=rescheduledAppointment.getStaff_id();

			}
		}
		return req;
	}
	String past_ap_id = "";
	String past_apd_id = "";
	String badge_id = "";
	String past_staff_id = "";
	String assigned_badge_id = "";

	/**
	 * Leaves every list, date and client field at its default; only the three given ids are set.
	 */
	public static BookRequest bookRequest(String staff_id ,String badge_id,String assigned_badge_id) {
		BookRequest req = new BookRequest();
		req.staff_id = staff_id;
		req.badge_id = badge_id;
		req.assigned_badge_id = assigned_badge_id;

		return req;
	}
}
