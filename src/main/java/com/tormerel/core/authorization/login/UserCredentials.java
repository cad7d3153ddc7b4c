package com.tormerel.core.authorization.login;

public class UserCredentials {
}
