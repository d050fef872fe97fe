package com.renvenix.x431pro.activity.diagnose;

/** Reports one state of a diagnosis step (a command type and its value) to the diagnosis engine. */
public interface DiagnoseReporter {
    void record(String type, String value);
}
