package com.tormerel.core.project.instance;

public class ProjectBinding {

	public static void bind(String text) {
		throw new UnsupportedOperationException("bind");
	}
}
