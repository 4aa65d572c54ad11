/*
 * Converts one deserialized EntryPropertyBag into a TVGuideEntry. It returns null when the id or
 * start time is empty or either date fails TimeUtils.validateDate. The start is read as a UTC
 * timestamp, and the end comes from adding an HH:MM:SS duration. Text fields are copied only when
 * non-empty, and the thumbnail URL is evicted from the image caches before being stored.
 */
package com.calvivio.mnetapp.tvguide.parsing;

import android.text.TextUtils;

import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TVGuideEntryParsingHelper {

    public static TVGuideEntry parse(final EntryPropertyBag pPropertyBag) {
        TVGuideEntry returnValue = null;

        if(!TextUtils.isEmpty(pPropertyBag.id) && !TextUtils.isEmpty(pPropertyBag.startDateTime)) {
            // An ISO timestamp without its own offset is read as UTC.
            final DateTime startDate = new DateTime(pPropertyBag.startDateTime, DateTimeZone.UTC);
            // With no duration the end equals the start, giving a zero-length entry.
            DateTime endDate = startDate;

            if(!TextUtils.isEmpty(pPropertyBag.duration)) {

                // Expects hours, minutes and seconds: "01:30:00" adds 1 hour, 30 minutes and 0
                // seconds. A value with fewer than three parts, or a part that is not a number,
                // throws, and parse does not catch it.
                String[] splitDuration = pPropertyBag.duration.split(":");

                endDate = endDate.plusHours(Integer.parseInt(splitDuration[0])).plusMinutes(Integer.parseInt(splitDuration[1])).plusSeconds(Integer.parseInt(splitDuration[2]));
            }

            // If either date fails validation the whole entry is dropped, so the caller gets null
            // and stores nothing.
            if(TimeUtils.validateDate(startDate) && TimeUtils.validateDate(endDate)) {
                returnValue = new TVGuideEntry();

                returnValue.setEventID(pPropertyBag.id);
                returnValue.setStartDateTime(startDate.toDate());
                returnValue.setEndDateTime(endDate.toDate());

                if(!TextUtils.isEmpty(pPropertyBag.title)) {
                    returnValue.setTitle(pPropertyBag.title);
                }

                if(!TextUtils.isEmpty(pPropertyBag.longSynopsis)) {
                    returnValue.setSynopsis(pPropertyBag.longSynopsis);
                }

                // For example "PG" with "13-V" gives "PG13V"; without a classification the rating
                // stands alone.
                if(!TextUtils.isEmpty(pPropertyBag.rating)) {
                    // the rating is shown with the maturity classification appended, stripped of non-alphanumeric characters
                    String displayRating = pPropertyBag.rating.concat(pPropertyBag.maturityClassification == null ? "" : pPropertyBag.maturityClassification
                        .replaceAll("[^a-zA-Z0-9]", ""));

                    returnValue.setRating(displayRating);
                }

                if(!TextUtils.isEmpty(pPropertyBag.channelTag)) {
                    returnValue.setGuideTag(pPropertyBag.channelTag);
                }

                returnValue.setSeries(pPropertyBag.series);

                // Evicts any cached copy of the thumbnail from memory and disk, so a changed image
                // at the same URL is fetched again.
                if(pPropertyBag.thumbnailImagePaths != null && !TextUtils.isEmpty(pPropertyBag.thumbnailImagePaths.XLARGE)) {
                    MemoryCacheUtils.removeFromCache(pPropertyBag.thumbnailImagePaths.XLARGE, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(pPropertyBag.thumbnailImagePaths.XLARGE, ImageLoader.getInstance().getDiskCache());
                    returnValue.setImageURL(pPropertyBag.thumbnailImagePaths.XLARGE);
                }

                // A year of 0, the int field's default when the value is absent, leaves the year
                // unset.
                if(pPropertyBag.year > 0) {
                    returnValue.setYear(Integer.toString(pPropertyBag.year));
                }
            }
        }

        return returnValue;
    }

    /**
     * Field names match the JSON keys of a schedule item.
     */
    public static class EntryPropertyBag {
        public String channelTag;
        public String id;
        public String duration;
        public String startDateTime;
        public String title;
        public String longSynopsis;
        public String rating;
        public String maturityClassification;
        public boolean series;
        public ImagePath thumbnailImagePaths;
        public int year;
    }

    public static class ImagePath {
        public String XLARGE;
    }
}
