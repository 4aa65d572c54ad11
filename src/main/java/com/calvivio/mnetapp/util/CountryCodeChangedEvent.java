/*
 * Empty event posted on EventBus when Preferences stores a different country code.
 */
package com.calvivio.mnetapp.util;

public class CountryCodeChangedEvent {
}
