// Stand-in for the GoogleApiClient of Google Play services (com.google.android.gms.common.api),
// which needs Play services on the device. Status, Result and ResultCallback are the real ones.
package com.google.android.gms.common.api;

/**
 * A service a client may be built for.
 */
public class Api {
}
