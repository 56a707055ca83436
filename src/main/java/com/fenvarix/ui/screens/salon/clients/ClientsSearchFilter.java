/*
 * Search filter for clients, left abstract so the caller supplies publishResults. performFiltering
 * keeps each client whose name, email or phone passes isContains, so one matching field is enough.
 * getFilter returns the filter itself.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.clients.Client;

import java.util.List;

public abstract class ClientsSearchFilter extends BaseFilter<Client>
{


	public ClientsSearchFilter(List<Client> clients)
	{
		super(clients);
	}

	@Override
	protected void performFiltering()
	{
		for (Client client : originalValues)
		{
			String name = client.name;
			String email = client.email;
			String mobile = client.phone;

			if (isContains(name) || isContains(email) || isContains(mobile))
				filteredValues.add(client);
		}
	}

	@Override
	public Filter getFilter()
	{
		return this;
	}
}
