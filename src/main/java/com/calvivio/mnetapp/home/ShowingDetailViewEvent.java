/*
 * Empty marker class, so an instance carries no data beyond its type.
 */
package com.calvivio.mnetapp.home;

public class ShowingDetailViewEvent {
}
