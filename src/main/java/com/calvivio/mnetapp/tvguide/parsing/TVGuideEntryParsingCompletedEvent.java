/*
 * Carries the outcome of a TV guide download together with the day it was for, so a receiver can
 * tell which date's load finished and with what result.
 */
package com.calvivio.mnetapp.tvguide.parsing;

import com.calvivio.mnetapp.tvguide.network.TVGuideRetrofitSpiceRequest;

import org.joda.time.DateTime;

public class TVGuideEntryParsingCompletedEvent {

    private TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult result;
    private DateTime date;

    public TVGuideEntryParsingCompletedEvent(final TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult pResult, DateTime pDate) {
        result = pResult;
        date = pDate;
    }

    public TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult getResult() {
        return result;
    }

    public DateTime getDate() {
        return date;
    }
}
