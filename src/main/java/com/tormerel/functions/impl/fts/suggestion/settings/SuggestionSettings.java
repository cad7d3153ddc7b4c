package com.tormerel.functions.impl.fts.suggestion.settings;

public class SuggestionSettings {
}
