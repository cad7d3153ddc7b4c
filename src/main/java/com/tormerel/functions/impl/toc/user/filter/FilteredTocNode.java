package com.tormerel.functions.impl.toc.user.filter;

public class FilteredTocNode {
}
