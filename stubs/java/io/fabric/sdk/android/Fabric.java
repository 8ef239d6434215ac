// Stand-in for Fabric: keeps the kits it is started with so they can be looked up.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Object[] kits = {};

    public static Fabric with(Context context, Object... kits) {
        Fabric.kits = kits;
        return new Fabric();
    }

    public static <T> T getKit(Class<T> cls) {
        for (Object kit : kits) if (cls.isInstance(kit)) return cls.cast(kit);
        return null;
    }
}
