package com.renvenix.x431pro.module.fcalogin.soap;

/** The signed-in user's session: client session id, language and the token of the login. */
public final class SessionInfo {
    public String sessionId;
    public Language primary = new Language(Language.defaultLanguage);
    public AuthSession secondary;
}
