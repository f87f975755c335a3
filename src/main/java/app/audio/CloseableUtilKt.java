package app.audio;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class CloseableUtilKt {
    /**
     * With no cause, close failures propagate. With a cause, they are never rethrown; any close
     * failure other than cause itself goes to g.c.b_2.a.a together with cause.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException, IllegalAccessException, InvocationTargetException {

        if (cause == null) {
            closeable.close();
        } else {
            try {
                closeable.close();
            } catch (Throwable closeException) {
                g.d.b.b_2.d(cause, "$this$addSuppressed");
                g.d.b.b_2.d(closeException, "exception");
                if (cause != closeException) {
                    g.c.b_2.a.a(cause, closeException);
                }
            }
        }
    }
}
