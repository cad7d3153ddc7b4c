package com.tormerel.functions.controller.editing.copy;

public class CopyFeatureController {
}
