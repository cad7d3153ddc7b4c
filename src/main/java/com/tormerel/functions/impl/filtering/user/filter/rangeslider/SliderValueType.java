package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

public enum SliderValueType {
}
