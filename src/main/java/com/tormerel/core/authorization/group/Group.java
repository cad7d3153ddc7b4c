package com.tormerel.core.authorization.group;

public class Group {
}
