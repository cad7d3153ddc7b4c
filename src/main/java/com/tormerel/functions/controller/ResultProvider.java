package com.tormerel.functions.controller;

public interface ResultProvider {
}
