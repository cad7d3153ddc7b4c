package com.tormerel.functions.impl.toc.user;

public class BasemapTocTree {
}
