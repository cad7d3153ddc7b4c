package com.tormerel.functions.impl.profile.summary;

public class ElevationRange {
}
