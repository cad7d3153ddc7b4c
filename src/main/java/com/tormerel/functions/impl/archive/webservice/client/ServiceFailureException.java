package com.tormerel.functions.impl.archive.webservice.client;

public class ServiceFailureException {
}
