/*
 * Adapter for the client list. Each row shows a check mark only for selected clients, plus the
 * name, and colors the email line green when the client has an email and red when not. The colors
 * match the rule in ClientsActivity that only clients with an email can be ticked.
 * getSelectedClients returns the ticked clients among the adapter's current items, in list order.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.view.View;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.clients.Client;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class ClientsAdapter extends BaseListAdapter<Client, ClientsHolder>
{

	public ClientsAdapter(List<Client> list)
	{
		super(list);
	}

	@Override
	protected ClientsHolder onCreateViewHolder(int position)
	{
		return new ClientsHolder(inflate(R.layout.activity_clients_item));
	}

	@Override
	protected void onBindViewHolder(ClientsHolder holder, int position, Client client)
	{
		holder.imageSelected.setVisibility(client.isSelected? View.VISIBLE : View.GONE);
		holder.textName.setText(client.name);
		holder.textEmail.setText(context.getString(R.string.email_has, client.email));
		if (client.hasEmail())
			holder.textEmail.setTextColor(context.getResources().getColor(R.color.green_light));
		else
			holder.textEmail.setTextColor(context.getResources().getColor(R.color.red));
	}

	public List<Client> getSelectedClients()
	{
		List<Client> list = new ArrayList<>();

		for (Client client : items)
		{
			if (client.isSelected)
				list.add(client);
		}

		return list;
	}
}
