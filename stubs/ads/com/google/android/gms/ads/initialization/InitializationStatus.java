package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK's initialization status; the app reads none of it. */
public interface InitializationStatus {
}
