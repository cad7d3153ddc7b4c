package com.tormerel.functions.controller.lifecycle.restore;

public class SavedStateRestorer {
}
