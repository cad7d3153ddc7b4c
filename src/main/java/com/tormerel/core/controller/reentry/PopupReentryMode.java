/*
 * Describes a popup reentry mode with an optional target. getName gives "POPUP:<target>" (the form
 * POPUP_PATTERN matches, capturing the target as group 1), or plain "POPUP" when the target is
 * null.
 */
package com.tormerel.core.controller.reentry;

import java.util.Optional;
import java.util.regex.Pattern;

public class PopupReentryMode implements IReentryMode {

    public static final String POPUP_NAME = "POPUP";
    public static final Pattern POPUP_PATTERN = Pattern.compile(POPUP_NAME + ":(.*)");
    public static final String POPUP_FORMAT = POPUP_NAME + ":%s";

    private final String target;

    public PopupReentryMode(String target) {
        this.target = target;
    }

    @Override
    public Optional<String> getTarget() {
        return Optional.ofNullable(target);
    }

    @Override
    public String getName() {
        // Example: target "help" gives "POPUP:help". A null target gives "POPUP", which
        // POPUP_PATTERN does not match because it needs the colon.
        return target != null
                ? String.format(POPUP_FORMAT, target)
                : POPUP_NAME;
    }
}
