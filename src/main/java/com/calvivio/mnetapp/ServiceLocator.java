/*
 * Creates the analytics controller once, with one FlurryAnalyticsWrapper, on the application
 * context, and hands it out statically. getAnalyticsController returns null until init has run.
 */
package com.calvivio.mnetapp;

import android.content.Context;

import com.calvivio.mnetapp.util.AnalyticsController;

import java.util.Arrays;

/**
 * Holds the app-wide services. init runs at start-up, before any screen logs an event.
 */
public class ServiceLocator {
    private static AnalyticsController analyticsController;

    /**
     * Synchronized and guarded by the null check, so repeated calls build the controller only
     * once.
     */
    public static synchronized void init(Context context) {
        if (analyticsController == null) {
            AnalyticsController controller = new AnalyticsController(
                    Arrays.<AnalyticsController.IAnalyticsWrapper>asList(new AnalyticsController.FlurryAnalyticsWrapper()));
            controller.init(context.getApplicationContext());
            analyticsController = controller;
        }
    }

    public static AnalyticsController getAnalyticsController() {
        return analyticsController;
    }
}
