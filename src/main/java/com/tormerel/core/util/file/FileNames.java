package com.tormerel.core.util.file;

public class FileNames {
}
