package com.tormerel.functions.controller.nettrace.results;

public class NettraceResultsBuilder {
}
