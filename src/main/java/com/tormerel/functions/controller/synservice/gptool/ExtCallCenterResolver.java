package com.tormerel.functions.controller.synservice.gptool;

public class ExtCallCenterResolver {
}
