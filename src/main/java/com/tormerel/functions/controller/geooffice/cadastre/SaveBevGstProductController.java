package com.tormerel.functions.controller.geooffice.cadastre;

public class SaveBevGstProductController {
}
