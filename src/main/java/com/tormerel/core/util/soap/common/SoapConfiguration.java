package com.tormerel.core.util.soap.common;

public class SoapConfiguration {
}
