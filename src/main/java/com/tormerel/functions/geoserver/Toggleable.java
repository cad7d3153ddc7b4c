/*
 * An on/off switch that can be set, read or flipped.
 */
package com.tormerel.functions.geoserver;

public interface Toggleable {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void toggle();

}
