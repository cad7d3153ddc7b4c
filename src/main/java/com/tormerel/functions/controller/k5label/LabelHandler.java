package com.tormerel.functions.controller.k5label;

public class LabelHandler {
}
