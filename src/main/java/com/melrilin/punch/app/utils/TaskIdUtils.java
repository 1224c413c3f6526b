package com.melrilin.punch.app.utils;

import java.util.UUID;

public class TaskIdUtils {

    // a new id for each award task, e.g. "float_coin_1700000000000_3f2a..."
    public static String newTaskId(String type) {
        // Eight random hex characters keep ids apart within one millisecond.
        return type + "_" + DateUtils.now() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }
}
