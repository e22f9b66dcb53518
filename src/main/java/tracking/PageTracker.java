/*
 * Measures how long each screen stays resumed. onResume records the time under the context's class
 * name, and onPause removes that entry and logs the elapsed milliseconds. Calls pair per class: a
 * pause without an earlier resume logs nothing, and two instances of one class share a single
 * entry.
 */
package tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import j2w.team.common.log.L;

/**
 * Page analytics: how long each screen stays in front, logged when it leaves.
 */
public class PageTracker {

    /**
     * Guarded by the synchronized static methods, which are the only code that touches it.
     */
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static synchronized void onResume(Context context) {
        if (context != null) {
            resumedAt.put(context.getClass().getName(), System.currentTimeMillis());
        }
    }

    public static synchronized void onPause(Context context) {
        if (context == null) {
            return;
        }
        Long start = resumedAt.remove(context.getClass().getName());
        if (start != null) {
            L.i("page " + context.getClass().getSimpleName() + " shown " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
