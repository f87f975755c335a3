package app.audio;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableUtilKt {
    /**
     * With no cause, close failures propagate. With a cause, they are never rethrown; any close
     * failure other than cause itself is added to cause as suppressed.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {

        if (cause == null) {
            closeable.close();
        } else {
            try {
                closeable.close();
            } catch (Throwable closeException) {
                if (cause != closeException) {
                    cause.addSuppressed(closeException);
                }
            }
        }
    }
}
