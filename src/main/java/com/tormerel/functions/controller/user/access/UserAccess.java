package com.tormerel.functions.controller.user.access;

public class UserAccess {
}
