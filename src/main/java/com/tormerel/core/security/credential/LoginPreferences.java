package com.tormerel.core.security.credential;

public class LoginPreferences {
}
