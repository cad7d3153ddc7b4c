package com.tormerel.core.util.soap.connection;

public abstract class SoapConnection {
}
