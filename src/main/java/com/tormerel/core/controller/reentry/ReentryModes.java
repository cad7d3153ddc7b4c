/*
 * Builds reentry modes from names: same window, an unnamed popup, or a popup named by what the
 * popup pattern captures.
 */
package com.tormerel.core.controller.reentry;

import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;

public class ReentryModes {
  private ReentryModes() {
  }

  public static IReentryMode fromName(final String inboundMode) {
    if (StringUtils.isNotBlank(inboundMode)) {
      if (inboundMode.equals("SAME_WINDOW")) {
        return forSameWindow();
      } else if (inboundMode.equals("POPUP")) {
        return forUnnamedPopup();
      } else {
        final Matcher matcher = PopupReentryMode.POPUP_PATTERN.matcher(inboundMode);
        // The whole name must match the pattern, and group 1 becomes the popup target.
        if (matcher.matches()) {
          return forNamedPopup(matcher.group(1));
        }
      }
    }

    // Blank, null and unrecognised names all fall back to the same-window mode.
    return forSameWindow();
  }

  public static IReentryMode forNamedPopup(final String target) {
    return new PopupReentryMode(target);
  }

  public static IReentryMode forUnnamedPopup() {
    return new PopupReentryMode(null);
  }

  public static IReentryMode forSameWindow() {
    return new SameWindowReentryMode();
  }
}
