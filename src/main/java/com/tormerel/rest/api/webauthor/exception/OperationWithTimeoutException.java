package com.tormerel.rest.api.webauthor.exception;

public class OperationWithTimeoutException {
}
