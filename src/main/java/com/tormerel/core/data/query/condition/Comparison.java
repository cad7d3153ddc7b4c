package com.tormerel.core.data.query.condition;

public class Comparison {
}
