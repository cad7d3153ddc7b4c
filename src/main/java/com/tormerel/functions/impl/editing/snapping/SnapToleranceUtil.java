package com.tormerel.functions.impl.editing.snapping;

public class SnapToleranceUtil {
}
