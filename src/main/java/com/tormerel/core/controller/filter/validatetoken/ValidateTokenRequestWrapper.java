package com.tormerel.core.controller.filter.validatetoken;

public class ValidateTokenRequestWrapper {
}
