package com.tormerel.functions.impl.savestate;

public class SavestateKeys {
}
