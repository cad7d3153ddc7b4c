package com.tormerel.functions.impl.selection.session.store;

public class SelectionManager {
}
