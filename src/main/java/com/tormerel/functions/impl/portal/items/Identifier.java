package com.tormerel.functions.impl.portal.items;

public interface Identifier {
}
