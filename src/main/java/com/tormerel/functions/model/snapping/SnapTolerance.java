package com.tormerel.functions.model.snapping;

public enum SnapTolerance {
}
