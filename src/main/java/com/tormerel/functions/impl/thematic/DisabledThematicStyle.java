package com.tormerel.functions.impl.thematic;

public class DisabledThematicStyle {
}
