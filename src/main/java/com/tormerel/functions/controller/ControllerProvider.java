/*
 * Supplies a DisplayManager on demand through its single no-argument method.
 */
package com.tormerel.functions.controller;

import com.tormerel.functions.impl.display.DisplayManager;

@FunctionalInterface
public interface ControllerProvider {

    DisplayManager get();
}
