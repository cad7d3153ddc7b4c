/*
 * Kinds of GPS measurement values that a project can map to edit-layer fields.
 */
package com.tormerel.functions.impl.editing.gps;

public enum GpsAttributeType
{
  GPS_LAT,
  GPS_LON,
  GPS_ACCURACY,
  GPS_ALTITUDE,
  GPS_ALTITUDE_ACCURACY,
  GPS_TIMESTAMP,
  GPS_POLE_HEIGHT,
  GPS_POLE_ALTITUDE,
  GPS_POLE_ALTITUDE_ACCURACY
}
