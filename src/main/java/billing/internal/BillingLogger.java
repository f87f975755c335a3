/*
 * Logs everything at warning level under the caller's tag, which the tests read back through
 * ShadowLog.
 */
package billing.internal;

import android.util.Log;

/**
 * The billing client's log: warnings about calls that failed or took too long.
 */
public final class BillingLogger {
    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
