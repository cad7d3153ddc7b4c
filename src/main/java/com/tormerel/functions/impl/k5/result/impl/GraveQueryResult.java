package com.tormerel.functions.impl.k5.result.impl;

public class GraveQueryResult {
}
