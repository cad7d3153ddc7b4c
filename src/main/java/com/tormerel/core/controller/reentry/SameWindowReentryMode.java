/*
 * Reentry mode with no target: getTarget is always empty and getName always returns
 * SAME_WINDOW_NAME.
 */
package com.tormerel.core.controller.reentry;

import java.util.Optional;

public class SameWindowReentryMode implements IReentryMode {

    public static final String SAME_WINDOW_NAME = "SAME_WINDOW";

    @Override
    public Optional<String> getTarget() {
        return Optional.empty();
    }

    @Override
    public String getName() {
        return SAME_WINDOW_NAME;
    }
}
