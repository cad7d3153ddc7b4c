package com.tormerel.functions.controller.clientservice;

public abstract class AbstractClientJsService {
}
