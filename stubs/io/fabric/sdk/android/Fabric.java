// Stand-in for Fabric, the outside crash-reporting and analytics service, which no registry here
// serves: it takes the kits and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
