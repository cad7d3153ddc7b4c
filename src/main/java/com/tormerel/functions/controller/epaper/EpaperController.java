package com.tormerel.functions.controller.epaper;

public class EpaperController {
}
