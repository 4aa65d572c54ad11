/*
 * Holds a show id together with the ParsingResult of parsing it, both set once in the constructor
 * and read back through getters.
 */
package com.calvivio.mnetapp.home.parsing;

import com.calvivio.mnetapp.network.parsing.ParsingResult;

public class ShowParsingCompletedEvent {
    private int showID;
    private ParsingResult result;

    public ShowParsingCompletedEvent(int showID, ParsingResult result) {
        this.showID = showID;
        this.result = result;
    }

    public int getShowID() {
        return showID;
    }

    public ParsingResult getResult() {
        return result;
    }
}
