package com.tormerel.functions.map.convert;

public class CenterPointConverter {
}
