package com.tormerel.functions.controller;

public class RequestTracking {

	public static final class RequestTracker {
	}
}
