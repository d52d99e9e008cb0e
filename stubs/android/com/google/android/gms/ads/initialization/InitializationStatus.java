// Stand-in for Google Mobile Ads' init status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
