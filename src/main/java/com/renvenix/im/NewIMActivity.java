package com.renvenix.im;

/** The IM chat opened from the user's page. */
public class NewIMActivity extends IMActivity {
}
