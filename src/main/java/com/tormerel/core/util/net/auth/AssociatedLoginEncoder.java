package com.tormerel.core.util.net.auth;

public class AssociatedLoginEncoder {
}
