/*
 * Declares a single updateData hook that returns a boolean.
 */
package com.calvivio.mnetapp.home;

public interface IHomeState {

  boolean updateData();
}
