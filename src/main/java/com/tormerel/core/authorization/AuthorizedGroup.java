package com.tormerel.core.authorization;

public class AuthorizedGroup {
}
