/*
 * Connects to the Wearable API through a GoogleApiClient, forwards incoming data items and
 * messages from paired devices to two optional callbacks, and publishes outgoing objects as JSON
 * data items and strings as messages. connect must run first, because it creates the client and
 * the two queues that the send methods read. Sends made while the client is not connected are
 * queued. onConnected registers the listeners, requests the stored LoginResponse items, then
 * flushes both queues.
 */
package com.cybetor.managers;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cybetor.models.LoginResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.ui.managers.ParseManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

public class WearHandheldDataManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener, MessageApi.MessageListener
{
    /**
     * Created in connect; every Wearable API call in this class goes through it.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Receives each data item from syncPresets and onDataChanged; while null, incoming items are
     * dropped.
     */
    private OnResponse<DataItem> dataItemResponse;
    /**
     * Receives each incoming message; while null, messages are dropped.
     */
    private OnResponse<MessageEvent> messageEventResponse;

    /**
     * Objects handed to sendDataEvent while disconnected, flushed in order by onConnected with no
     * result callback.
     */
    private LinkedList<Object> pendingDataObjects;
    /**
     * Keyed by path, so a second message queued for the same path replaces the first; only the
     * last one per path is sent, and a HashMap gives no send order.
     */
    private HashMap<String, String> pendingMessages;

    /**
     * Resets both queues and starts an asynchronous connection whose outcome arrives later in
     * onConnected or onConnectionFailed. Calling it again discards anything still queued.
     */
    public void connect(Context context)
    {
        pendingDataObjects = new LinkedList<>();
        pendingMessages = new HashMap<>();

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();
    }

    public boolean isConnected()
    {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    /**
     * Listeners are removed while the client is still connected. When the client is not connected,
     * it is still disconnected so that a pending connection does not complete.
     */
    public void disconnect()
    {
        if (mGoogleApiClient != null)
        {
            if (mGoogleApiClient.isConnected())
            {
                Wearable.DataApi.removeListener(mGoogleApiClient, WearHandheldDataManager.this);
                Wearable.MessageApi.removeListener(mGoogleApiClient, WearHandheldDataManager.this);
            }
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // Registered on each connection, pairing with disconnect, which removes both listeners.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        Wearable.MessageApi.addListener(mGoogleApiClient, this);

        // Requested before the queues flush; results arrive asynchronously through
        // dataItemResponse.
        syncPresets();

        for (Object object : pendingDataObjects)
        {
            sendDataEventInternally(object);
        }

        for (Map.Entry<String, String> entry : pendingMessages.entrySet())
        {
            sendMessageEventInternally(entry.getKey(), entry.getValue());
        }

        // Cleared after flushing whether or not each send succeeds; failed sends are not queued
        // again.
        pendingDataObjects.clear();
        pendingMessages.clear();
    }

    private void syncPresets()
    {
        // The path "/" plus the class simple name gives "/LoginResponse", the same path
        // sendDataEventInternally builds for a LoginResponse object, so this reads back items
        // published under it.
        Wearable.DataApi.getDataItems(mGoogleApiClient, Uri.parse("/" + LoginResponse.class.getSimpleName())).setResultCallback(dataItems -> {
            if (dataItems.getStatus().isSuccess())
            {
                for (DataItem dataItem : dataItems)
                {
                    if (dataItem != null && dataItemResponse != null)
                    {
                        dataItemResponse.onResponse(dataItem);
                    }
                }
            }
            // Released on success and failure alike, after the items have been handed out, so a
            // callback should read what it needs before returning.
            dataItems.release();
        });
    }

    @Override
    public void onConnectionSuspended(int i)
    {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer)
    {
        // Only the DataItem is passed on, so the callback cannot tell a changed item from a
        // deleted one.
        for (DataEvent event : dataEventBuffer)
        {
            if (dataItemResponse != null)
            {
                dataItemResponse.onResponse(event.getDataItem());
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent)
    {
        if (messageEventResponse != null)
        {
            messageEventResponse.onResponse(messageEvent);
        }
    }

    public void setDataItemResponse(OnResponse<DataItem> dataItemResponse)
    {
        this.dataItemResponse = dataItemResponse;
    }

    public void setMessageEventResponse(OnResponse<MessageEvent> messageEventResponse)
    {
        this.messageEventResponse = messageEventResponse;
    }

    /**
     * Queues without notice when disconnected; otherwise sends to the object's class-name path
     * with no callback.
     */
    public void sendDataEvent(Object object)
    {
        if (object == null) return;

        if (!mGoogleApiClient.isConnected())
        {
            pendingDataObjects.add(object);
        }
        else
        {
            sendDataEventInternally(object, null);
        }
    }

    /**
     * When disconnected, reports false at once even though the object is queued and will be sent
     * on the next connection without this callback.
     */
    public void sendDataEvent(Object object, OnResponse<Boolean> response)
    {
        if (object == null) return;

        if (!mGoogleApiClient.isConnected())
        {
            pendingDataObjects.add(object);

            if (response != null)
                response.onResponse(false);
        }
        else
        {
            sendDataEventInternally(object, response);
        }
    }

    public void sendDataEvent(String path, Object object, OnResponse<Boolean> response)
    {
        if (object == null) return;

        if (!mGoogleApiClient.isConnected())
        {
            pendingDataObjects.add(object);
        }
        else
        {
            sendDataEventInternally(path, object, response);
        }
    }

    private void sendDataEventInternally(Object object)
    {
        sendDataEventInternally(object.getClass().getSimpleName(), object, null);
    }

    private void sendDataEventInternally(Object object, OnResponse<Boolean> response)
    {
        sendDataEventInternally(object.getClass().getSimpleName(), object, response);
    }

    /**
     * Example: a LoginResponse sent with the default path gives data item path "/LoginResponse"
     * whose DataMap holds key "LoginResponse" mapped to the object's JSON; a receiver reads it
     * with toDataMap(...).getString of that same key.
     */
    private void sendDataEventInternally(String path, Object object, OnResponse<Boolean> response)
    {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/" + path);
        putDataMapRequest.getDataMap().putString(path, ParseManager.toJson(object));

        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        // Asks the data layer to sync this item without its usual batching delay.
        request.setUrgent();

        Log.d("", "Generating DataItem: " + request);

        // If the client is not connected, the built request is dropped: it is not queued and the
        // response is never called.
        if (!mGoogleApiClient.isConnected())
        {
            return;
        }

        // The response gets true only when the put succeeds, and it runs later, not during this
        // call.
        Wearable.DataApi.putDataItem(mGoogleApiClient, request).setResultCallback(dataItemResult -> {
            if (response != null)
                response.onResponse(dataItemResult.getStatus().isSuccess());
        });
    }

    /**
     * Uses the null-safe isConnected, but still needs connect to have run so that pendingMessages
     * exists.
     */
    public void sendMessageEvent(String path, String message)
    {
        if (!isConnected())
        {
            pendingMessages.put(path, message);
        }
        else
        {
            sendMessageEventInternally(path, message);
        }
    }

    public void sendMessageEventInternally(String path, String message)
    {
        // Runs on a background thread because getNodes blocks on await; the message becomes bytes
        // in the platform default charset.
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                Collection<String> nodes = getNodes();
                // Sent to each connected node separately; with no nodes nothing is sent and
                // nothing is logged, and failures are only logged, never reported to the caller.
                for (String node : nodes)
                {
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node, path, message.getBytes()).setResultCallback(result -> {
                        if (!result.getStatus().isSuccess())
                        {
                            Log.e("", "Failed to send message with status code: " + result.getStatus().getStatusCode());
                        }
                    });
                }
                return null;
            }
        }.execute();
    }

    // Blocks until the connected nodes are known; call off the main thread.
    private Collection<String> getNodes()
    {
        // A set, so a node id reported twice is messaged once.
        HashSet<String> results = new HashSet<>();

        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();

        for (Node node : nodes.getNodes())
        {
            results.add(node.getId());
        }

        return results;
    }

    /**
     * Shortcut for an event received in onDataChanged.
     */
    public static DataMap toDataMap(DataEvent dataEvent)
    {
        return toDataMap(dataEvent.getDataItem());
    }

    /**
     * Unwraps an item into its DataMap, where a sender's JSON sits under the key equal to the path
     * without its leading slash.
     */
    public static DataMap toDataMap(DataItem dataItem)
    {
        return DataMapItem.fromDataItem(dataItem).getDataMap();
    }
}
