package com.renvenix.x431pro.module.fcalogin.soap;

// Language or locale of a request.
public final class Language {
    public static String defaultLanguage = "en-US";
    public String language = defaultLanguage;

    public Language(String language) {
        this.language = language;
    }
}
