package com.tormerel.functions.impl.archive.webservice.client.requests;

public class SoapServiceBase {
}
