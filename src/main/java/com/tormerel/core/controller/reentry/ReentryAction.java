package com.tormerel.core.controller.reentry;

@FunctionalInterface
public interface ReentryAction {
  void execute();

	default void handle() {
		throw new UnsupportedOperationException("handle");
	}
}
