package com.tormerel.functions.controller.auth.password;

public class PasswordValue {
}
