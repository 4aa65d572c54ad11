/*
 * Carries the ParsingResult of a channel parse; the result is set once and has no setter.
 */
package com.calvivio.mnetapp.tvguide.parsing;

import com.calvivio.mnetapp.network.parsing.ParsingResult;

public class TVGuideChannelParsingCompletedEvent {

    private ParsingResult result;

    public TVGuideChannelParsingCompletedEvent(final ParsingResult pResult) {
        result = pResult;
    }

    public ParsingResult getResult() {
        return result;
    }
}
