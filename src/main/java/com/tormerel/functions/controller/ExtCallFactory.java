package com.tormerel.functions.controller;

public class ExtCallFactory {
}
