package com.tormerel.functions.impl.k5.model;

public interface Record2 {
}
