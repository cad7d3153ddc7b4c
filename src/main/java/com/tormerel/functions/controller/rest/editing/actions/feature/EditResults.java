package com.tormerel.functions.controller.rest.editing.actions.feature;

public class EditResults {
}
