package com.tormerel.core.util.logging.handlers;

public class LogMessageHandler {
}
