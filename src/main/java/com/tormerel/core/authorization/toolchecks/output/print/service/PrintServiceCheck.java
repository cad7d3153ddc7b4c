package com.tormerel.core.authorization.toolchecks.output.print.service;

public class PrintServiceCheck {
}
