// Stand-in for Google Play services' ConnectionResult: the app only declares a field of this type.
package com.google.android.gms.common;

public final class ConnectionResult {
}
