// Stand-in for MobSDK (com.mob.MobSDK): keeps the application context the Mob services were started with.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
