package com.tormerel.core.util.soap.caller;

public class MetainfoCaller {
}
