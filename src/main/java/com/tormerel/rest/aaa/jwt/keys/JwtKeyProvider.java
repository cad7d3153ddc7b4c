package com.tormerel.rest.aaa.jwt.keys;

public class JwtKeyProvider {
}
