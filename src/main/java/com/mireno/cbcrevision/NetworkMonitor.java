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
    public final NetworkRequest requestt = new NetworkRequest.Builder()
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
            MainActivity.processLifecycleOwner.setValue(Boolean.TRUE);
        }
        else
        {
            // current thread is NOT the main/ui thread
            MainActivity.processLifecycleOwner.postValue(Boolean.TRUE);
        }


        Log.e("conct","onAvailable() called: Connected to network");
        super.onAvailable(network);
    }


    @Override
    public void onLost(Network network){
        // onLost fires for each network. FALSE is sent when any one network drops, even if another
        // is still connected.
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            // current thread is the main/ui thread
            MainActivity.processLifecycleOwner.setValue(Boolean.FALSE);
        }
        else
        {
            // current thread is NOT the main/ui thread
            MainActivity.processLifecycleOwner.postValue(Boolean.FALSE);
        }

        super.onLost(network);
    }
}
