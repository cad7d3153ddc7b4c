package com.tormerel.functions.impl.querying.request;

public class EditingFeatureQuery {
}
