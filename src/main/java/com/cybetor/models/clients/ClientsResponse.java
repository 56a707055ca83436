package com.cybetor.models.clients;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff member's clients; the list is empty, never null, when none come.
 */
public class ClientsResponse {

    @SerializedName("clients")
    public List<Client> clients = new ArrayList<>();
}
