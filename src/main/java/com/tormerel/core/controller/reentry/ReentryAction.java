package com.tormerel.core.controller.reentry;

@FunctionalInterface
public interface ReentryAction {
  void execute();

	/* used: action.handle(); */

	default void handle() {
		throw new UnsupportedOperationException("handle");
	}
}
