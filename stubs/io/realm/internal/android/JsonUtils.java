// Stand-in for Realm's io.realm.internal.android.JsonUtils: reads a JSON date ("/Date(ms)/", milliseconds or ISO-8601).
package io.realm.internal.android;

import java.util.Date;

import org.joda.time.DateTime;

public class JsonUtils {
    public static Date stringToDate(String date) {
        if (date == null || date.length() == 0) return null;
        if (date.startsWith("/Date(")) {
            String millis = date.substring(6, date.indexOf(')'));
            int zone = Math.max(millis.indexOf('+', 1), millis.indexOf('-', 1));
            return new Date(Long.parseLong(zone > 0 ? millis.substring(0, zone) : millis));
        }
        if (date.matches("-?\\d+")) return new Date(Long.parseLong(date));
        return new DateTime(date).toDate();
    }
}
