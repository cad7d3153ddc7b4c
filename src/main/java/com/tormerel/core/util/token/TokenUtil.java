package com.tormerel.core.util.token;

public class TokenUtil {
}
