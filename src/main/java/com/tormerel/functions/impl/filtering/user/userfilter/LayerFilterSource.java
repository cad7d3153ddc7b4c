package com.tormerel.functions.impl.filtering.user.userfilter;

public interface LayerFilterSource {
}
