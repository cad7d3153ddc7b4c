package com.tormerel.functions.controller.route;

public class RoutePrintHandlerImpl {
}
