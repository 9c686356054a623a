/*
 * Holds a partial wake lock for each started intent, keyed by an id stored in the intent's extras,
 * until complete releases it. Both methods lock the class, so the counter and the map stay
 * consistent across threads.
 */
package shared;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;

public final class WakefulIntents {
    private static final String EXTRA_ID = "shared.wakeful_id";
    private static final HashMap<Integer, PowerManager.WakeLock> locks = new HashMap<>();
    private static int nextId = 1;

    public static synchronized void start(Context context, Intent intent) {
        // Ids start at 1, so the default 0 that complete reads from an intent without the extra
        // never matches a stored lock.
        int id = nextId++;
        intent.putExtra(EXTRA_ID, id);
        PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "shared:wakeful");
        lock.acquire();
        locks.put(id, lock);
    }

    // Returns false when the intent holds no wake lock.
    public static synchronized boolean complete(Intent intent) {
        // Removing the entry makes a second complete on the same intent return false instead of
        // releasing the lock twice.
        PowerManager.WakeLock lock = locks.remove(intent.getIntExtra(EXTRA_ID, 0));
        if (lock == null) {
            return false;
        }
        lock.release();
        return true;
    }
}
