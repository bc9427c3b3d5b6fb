// Stand-in for LitePal (org.litepal.LitePal: start-up entry): keeps the application context that
// DataSupport opens its SQLite database with.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    private LitePal() {
    }

    /** Remembers the application context; call once from Application.onCreate. */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it is called. */
    public static Context getContext() {
        return sContext;
    }
}
