/*
 * Event carrying one ParsingResult, set in the constructor and returned unchanged by getResult.
 */
package com.calvivio.mnetapp.home.parsing;

import com.calvivio.mnetapp.network.parsing.ParsingResult;

public class HomeParsingCompletedEvent {

    private ParsingResult result;

    public HomeParsingCompletedEvent(ParsingResult result) {
        this.result = result;
    }

    public ParsingResult getResult() {
        return result;
    }
}
