package com.tormerel.functions.impl.display;

public class DisplayContext {
}
