package com.renvenix.x431pro.module.fcalogin.soap;

public final class SamlToken {
    public byte assertionBytes[];
    private byte assertionHash[];
    public String nameId;

    public SamlToken()
    {
    }

    public SamlToken(String s)
        throws Exception
    {
        if(s == null || s.length() == 0)
            throw new CodedException(ErrorCodes.samlNotValid, ErrorCodes.samlErrorCode);
        byte b[] = s.getBytes();
        String s1 = new String(b);
        int i = s1.indexOf("<trust:RequestedSecurityToken>");
        if(i < 0)
            throw new Exception("Bad SAML token.");
        i += "<trust:RequestedSecurityToken>".length();
        int j = s1.indexOf("</trust:RequestedSecurityToken>");
        if(j < 0)
            throw new Exception("Bad SAML token.");
        assertion = s1.substring(i, j);
        assertionBytes = assertion.getBytes();
        assertionHash = NetworkUtils.encodeBase64Bytes(assertion.getBytes());
        int k = s1.indexOf("<NameID>");
        if(k < 0)
            throw new Exception("Bad SAML token.");
        k += "<NameID>".length();
        i = s1.indexOf("</NameID>");
        if(i < 0)
        {
            throw new Exception("Bad SAML token.");
        } else
        {
            nameId = s1.substring(k, i);
            return;
        }
    }

    private String assertion;
}
