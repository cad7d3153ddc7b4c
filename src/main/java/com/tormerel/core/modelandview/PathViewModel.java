package com.tormerel.core.modelandview;

/**
 * model to return a plain string as render string
 */
public class PathViewModel extends ViewModel<String> {

	public PathViewModel(String path) {
		super(path);
	}

	@Override
	String toRenderString(String path) {
		// Returns the string unchanged; a null string leaves KEY_RENDER unset, so nothing is
		// written.
		return path;
	}
}
