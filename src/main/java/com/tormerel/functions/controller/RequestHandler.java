package com.tormerel.functions.controller;

public class RequestHandler {
}
