// Stand-in for Google Play services' ConnectionResult (play-services is not served here): why a client failed to connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
