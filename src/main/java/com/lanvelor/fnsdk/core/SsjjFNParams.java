package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/** Named string values that a call hands back, such as "cpSign". */
public class SsjjFNParams extends HashMap<String, String> {
}
