/*
 * Shows the salon menu as a list of rows, each a name plus an icon, and opens the matching screen
 * when a row is tapped. onCreate sets the title from the "activityTitle" extra, builds the rows
 * for the logged-in salon and then hands them to the adapter. onItemClick dispatches on each row's
 * icon id, so the icon resource also serves as the row's identity.
 */
package com.fenvarix.ui.screens.salon;

import android.content.Intent;
import android.os.Bundle;

import com.cybetor.base.BaseListActivity;
import com.cybetor.base.BaseListAdapter;
import com.cybetor.constants.Constants;
import com.cybetor.models.Salon;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.salon.clients.ClientsActivity;
import com.fenvarix.ui.screens.salon.documents.DocumentsActivity;
import com.fenvarix.ui.screens.salon.events.EventsActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.salon.trainings.TrainingVideosActivity;

import java.util.ArrayList;
import java.util.List;

public class SalonActivity extends BaseListActivity
{

	List<SalonService> salonServices;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		showBackArrow();
		setTitle(getIntent().getStringExtra("activityTitle"));
		setContentView(R.layout.activity_salon);

		// This must run before setAdapter, because newAdapter wraps this field.
		salonServices = salonServices(UserManager.getMySalon());
		setAdapter();
	}

	@Override
	protected BaseListAdapter newAdapter()
	{
		return new SalonServicesAdapter(salonServices);
	}

	@Override
	protected void onItemClick(int position, Object item)
	{
		SalonService salonService = (SalonService) item;
		Utils.log(this, "salonService : " + salonService);
		// Each row has its own icon id, so the icon id picks the target screen. The documents and
		// notifications rows pass their own name on as the next screen's title, which keeps the
		// "Spa" wording when it was applied.
		switch (salonService.getIconId())
		{
		case R.drawable.ms_events:
			startActivity(EventsActivity.class);
			break;
		case R.drawable.ms_docs:
			startActivity(new Intent(this, DocumentsActivity.class).putExtra("activityTitle", salonService.getName()));
			break;
		case R.drawable.ms_clients:
			startActivity(ClientsActivity.class);
			break;
		case R.drawable.ms_trainingvideos:
			startActivity(TrainingVideosActivity.class);
			break;
		case R.drawable.ms_notifications:
			startActivity(new Intent(this, NotificationsActivity.class).putExtra("activityTitle", salonService.getName()));
			break;
		}
	}

	/**
	 * Builds three to five rows in a fixed order: events, documents (skipped for RADURA), training
	 * videos, notifications, and clients. The clients row is added only when the salon allows it
	 * and is not AVANT.
	 */
	private List<SalonService> salonServices(Salon mySalon)
	{
		List<SalonService> list = new ArrayList<>();

		list.add(new SalonService(getString(R.string.staff_events), R.drawable.ms_events));

		if (!Constants.Salons.RADURA.isMatchesLoggedInSalon())
		{
			String docsTitle = getString(R.string.salon_documents);
			if (Constants.Salons.WHITE_ORCHID_SPA.isMatchesLoggedInSalon() || Constants.Salons.SLOCO.isMatchesLoggedInSalon())
			{
				// This is a case-sensitive text swap for WHITE_ORCHID_SPA and SLOCO: for example
				// "Salon Documents" becomes "Spa Documents", while a title without "Salon" stays
				// unchanged.
				docsTitle = docsTitle.replace("Salon", "Spa");
			}
			list.add(new SalonService(docsTitle, R.drawable.ms_docs));
		}

		list.add(new SalonService(getString(R.string.training_videos), R.drawable.ms_trainingvideos));
		String notificationTitle = getString(R.string.salon_notifications);

		if (Constants.Salons.WHITE_ORCHID_SPA.isMatchesLoggedInSalon() || Constants.Salons.SLOCO.isMatchesLoggedInSalon())
		{
			// Uses the same renaming rule as the documents title above.
			notificationTitle = notificationTitle.replace("Salon", "Spa");
		}
		list.add(new SalonService(notificationTitle, R.drawable.ms_notifications));

		if (mySalon.showClients() && !Constants.Salons.AVANT.isMatchesLoggedInSalon())
			list.add(new SalonService(getString(R.string.my_clients), R.drawable.ms_clients));
		return list;
	}

	@Override
	protected int getListViewId()
	{
		return R.id.listSalonServices;
	}
}
