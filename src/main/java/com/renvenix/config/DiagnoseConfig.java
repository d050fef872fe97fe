package com.renvenix.config;

/** Settings of a diagnosis that its container hands to its screens. */
public class DiagnoseConfig {
}
