package com.tormerel.functions.impl.toc;

public class TocContainer {
}
