package com.tormerel.functions.impl;

public enum DisplayTarget {
}
