package com.tormerel.functions.controller.editing.copyfrom;

public class CopyFromFeatureController {
}
