package com.tormerel.functions.impl.toc.user.filter.match;

public class TextMatcher {
}
