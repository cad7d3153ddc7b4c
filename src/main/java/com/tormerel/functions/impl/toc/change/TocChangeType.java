package com.tormerel.functions.impl.toc.change;

public enum TocChangeType {
}
