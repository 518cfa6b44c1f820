// Stand-in for Google Mobile Ads' AdapterStatus (not served).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
