package com.tormerel.functions.impl.geonis.service;

public class GeonisNetTraceServiceInternal {
}
