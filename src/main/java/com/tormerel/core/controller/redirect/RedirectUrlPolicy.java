package com.tormerel.core.controller.redirect;

public class RedirectUrlPolicy {
}
