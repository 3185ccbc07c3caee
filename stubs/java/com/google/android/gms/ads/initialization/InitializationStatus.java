/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the called members only.
 * No ad ever loads, is shown or rewards; listeners hear a failed load.
 */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
