/*
 * Describes how the resumed request is shown: an optional window target and a name.
 */
package com.tormerel.core.controller.reentry;

import java.util.Optional;

public interface IReentryMode {
  Optional<String> getTarget();

  String getName();
}
