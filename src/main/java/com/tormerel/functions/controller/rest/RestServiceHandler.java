package com.tormerel.functions.controller.rest;

public class RestServiceHandler {
}
