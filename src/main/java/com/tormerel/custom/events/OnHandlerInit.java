/*
 * Callback with a single no-argument method that returns nothing.
 */
package com.tormerel.custom.events;

public interface OnHandlerInit {
    public void onHandlerInit();
}
