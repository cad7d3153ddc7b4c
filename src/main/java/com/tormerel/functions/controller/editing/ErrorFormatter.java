package com.tormerel.functions.controller.editing;

public class ErrorFormatter {
}
