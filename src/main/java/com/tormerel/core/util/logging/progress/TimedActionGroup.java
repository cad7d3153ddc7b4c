package com.tormerel.core.util.logging.progress;

public enum TimedActionGroup {
	GROUP_PROJECT_INIT;
}
