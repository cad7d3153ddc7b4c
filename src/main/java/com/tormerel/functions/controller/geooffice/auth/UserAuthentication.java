package com.tormerel.functions.controller.geooffice.auth;

public class UserAuthentication {
}
