package com.tormerel.core.util.soap.client;

public class SoapEndpoint {
}
