package com.tormerel.core.util.inject;

public class ResponseHelperBinding {
}
