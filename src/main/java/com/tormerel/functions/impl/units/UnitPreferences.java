package com.tormerel.functions.impl.units;

public class UnitPreferences {
}
