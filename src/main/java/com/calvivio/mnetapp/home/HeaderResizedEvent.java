/*
 * Event object carrying one header height, set only at construction.
 */
package com.calvivio.mnetapp.home;

public class HeaderResizedEvent {

  private int headerHeight;

  public HeaderResizedEvent(int headerHeight) {
    this.headerHeight = headerHeight;
  }

  public int getHeaderHeight() {
    return headerHeight;
  }
}
