package com.tormerel.functions.impl.toc.position;

public class TocPositions {
}
