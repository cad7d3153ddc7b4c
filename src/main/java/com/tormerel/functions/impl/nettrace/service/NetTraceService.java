package com.tormerel.functions.impl.nettrace.service;

public class NetTraceService {
}
