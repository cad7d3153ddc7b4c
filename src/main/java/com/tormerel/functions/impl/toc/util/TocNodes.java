package com.tormerel.functions.impl.toc.util;

public class TocNodes {
}
