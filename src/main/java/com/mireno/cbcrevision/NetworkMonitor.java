package com.mireno.cbcrevision;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    // Request for networks that provide internet access
    public final NetworkRequest networkRequest = new NetworkRequest.Builder()
           .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    .build();

    /**
     * Taken from the activity when the monitor is constructed.
     */
    public final ConnectivityManager connectivityManager;

    static {
        new MutableLiveData();
    }

    public NetworkMonitor(MainActivity context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onAvailable(Network network){
        // On the main thread setValue() is called, and on any other thread postValue(). Both receive TRUE here.
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            // current thread is the main/ui thread
            MainActivity.networkAvailable.setValue(Boolean.TRUE);
        }
        else
        {
            // current thread is NOT the main/ui thread
            MainActivity.networkAvailable.postValue(Boolean.TRUE);
        }


        Log.e("conct","onAvailable() called: Connected to network");
        super.onAvailable(network);
    }


    @Override
    public void onLost(Network network){
        // onLost fires for each network. FALSE is sent only when no other network is active, so
        // losing Wi-Fi after mobile data came up keeps the app online.
        Network active = connectivityManager.getActiveNetwork();
        Boolean online = active != null && !active.equals(network);
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            // current thread is the main/ui thread
            MainActivity.networkAvailable.setValue(online);
        }
        else
        {
            // current thread is NOT the main/ui thread
            MainActivity.networkAvailable.postValue(online);
        }

        super.onLost(network);
    }
}
