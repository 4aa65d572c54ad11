// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), which no registry here serves.
// It keeps the events it is given, in order, and sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        EVENTS.add(eventId + " " + parameters);
    }

    public static void logEvent(String eventId) {
        EVENTS.add(eventId);
    }

    /** The events logged so far, each as its name followed by its parameters. */
    public static List<String> loggedEvents() {
        return new ArrayList<String>(EVENTS);
    }
}
