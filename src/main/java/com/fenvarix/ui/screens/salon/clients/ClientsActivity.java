/*
 * Lists the staff member's clients with search. The user can tick clients that have an email and
 * send them a message, or, when the screen was started for a result, the tapped client is
 * returned. Clients are fetched again on every onResume, so the list refreshes after returning
 * from AddClientActivity. Each reply resets both the full list and the shown list and installs a
 * new search filter.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.models.clients.Client;
import com.cybetor.models.clients.ClientsResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.salon.messages.CreateMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class ClientsActivity extends BaseListSearchActivity
{

	/**
	 * Holds the list currently shown, either the full fetch or the latest search result; positions
	 * in onItemClick index into this list.
	 */
	protected List<Client> clients;

	/**
	 * Holds the unfiltered list from the last fetch; Send scans it for ticked clients instead of
	 * using the shown list.
	 */
	private List<Client> allClients;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(R.string.my_clients);
		showBackArrow();
		setContentView(R.layout.activity_clients);
	}

	@Override
	protected void onItemClick(int position, Object item)
	{
		// Only clients with an email can be ticked; the adapter is then refreshed to redraw the
		// check mark.
		if (clients.get(position).hasEmail())
		{
			clients.get(position).isSelected = !clients.get(position).isSelected;

		}
		((ClientsAdapter) getAdapter()).notifyDataSetChanged();

		// In result mode, the tapped client is returned under the key "Client" (the class's simple
		// name), whether or not it has an email.
		if (isStartedForResult())
		{
			Client client = clients.get(position);
			Intent intent = new Intent();
			intent.putExtra(Client.class.getSimpleName(), client);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		getClients();
	}

	@Override
	protected BaseListAdapter newAdapter()
	{
		return new ClientsAdapter(clients);
	}

	private void getClients()
	{
		new RequestManager(this).getStaffClients(new OnResponse<ClientsResponse>()
		{
			@Override
			public void onResponse(ClientsResponse response)
			{
				if (response.clients.size() == 0)
					showSnackBar("No client(s) found");
				allClients = response.clients;
				setAdapter(response.clients);
				// The filter wraps the list just shown, so it is built after setAdapter and again
				// on each fetch.
				enableSearch();
			}
		});
	}

	private void enableSearch()
	{
		setUpSearchView(new ClientsSearchFilter(clients)
		{
			@Override
			public void publishResults(List<Client> list)
			{
				setAdapter(list);
			}
		});
	}

	private void setAdapter(List<Client> clients)
	{
		this.clients = clients;
		setAdapter();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.clients_menu, menu);
		if (isStartedForResult())
		{
			menu.findItem(R.id.action_send).setVisible(false);
			menu.findItem(R.id.action_add).setVisible(false);
		}
		// Add's visibility is set here from the login flag ("Yes", any case), and stays hidden in
		// result mode.
		menu.findItem(R.id.action_add).setVisible(!isStartedForResult() && UserManager.getLoginResponse().getShowAddClientInStaffApp().equalsIgnoreCase("Yes"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_add)
		{
			Utils.log(this, "Add");
			AddClientActivity.navigate(this);
		}
		else if (id == R.id.action_send)
		{
			List<Client> clients = new ArrayList<>();
			for (Client client : allClients)
				if (client.isSelected)
					clients.add(client);
			if (clients.isEmpty())
			{
				showToast(R.string.please_select_at_least_one_client);
			}
			else
			{
				// The cast holds because the selection is built as an ArrayList.
				CreateMessageActivity.navigate(this, (ArrayList<Client>) clients);
			}

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getListViewId()
	{
		return R.id.listView;
	}
}
