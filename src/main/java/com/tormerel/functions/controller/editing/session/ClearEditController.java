package com.tormerel.functions.controller.editing.session;

public class ClearEditController {
}
