package com.parse;

import java.lang.reflect.Field;

/**
 * Parse keeps its set-up in statics that outlive one test's application; this lets the next
 * application initialise it again. (Parse.destroy() itself stops the offline queue, which fails
 * without the connectivity service of a device, so the queue is only let go here.)
 */
public final class ParseReset {
    private ParseReset() {
    }

    public static void reset() throws ReflectiveOperationException {
        // The field name must match Parse's private static field, otherwise this throws
        // NoSuchFieldException.
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        // This class sits in com.parse so it can reach these package-level plugins.
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
