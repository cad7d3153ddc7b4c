package com.tormerel.core.controller.reentry;

@FunctionalInterface
public interface ReentryAction {
  void execute();

	/** Same as {@link #execute()}. */
	default void handle() {
		execute();
	}
}
