package com.tormerel.functions.impl.gp;

public class GpParameter {
}
