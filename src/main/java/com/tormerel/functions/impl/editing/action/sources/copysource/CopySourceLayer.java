package com.tormerel.functions.impl.editing.action.sources.copysource;

public class CopySourceLayer {
}
