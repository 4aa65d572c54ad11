/*
 * Lists the possible outcomes of a parsing run, from failure to success.
 */
package com.calvivio.mnetapp.network.parsing;

public enum ParsingResult {
    Failure,
    EmptyJSON,
    InvalidJSON,
    Success,
    Cancelled,
    RealmError
}
