package com.tormerel.functions.controller.action;

public abstract class AbstractActionHandler {
}
