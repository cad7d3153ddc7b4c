package com.tormerel.core.util.tracking;

public class RequestTracker {
}
