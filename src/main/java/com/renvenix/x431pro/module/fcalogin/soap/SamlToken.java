/*
 * Extracts the assertion and NameID from a login response by substring search between fixed tags
 * rather than XML parsing. Null or empty input throws CodedException, and any missing tag throws
 * "Bad SAML token.".
 */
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
        String xml = new String(b);
        int i = xml.indexOf("<trust:RequestedSecurityToken>");
        if(i < 0)
            throw new Exception("Bad SAML token.");
        i += "<trust:RequestedSecurityToken>".length();
        int j = xml.indexOf("</trust:RequestedSecurityToken>");
        if(j < 0)
            throw new Exception("Bad SAML token.");
        // Takes the text between the first opening tag and the first closing tag; by the same
        // rule, "<NameID>u1</NameID>" gives nameId "u1".
        assertion = xml.substring(i, j);
        assertionBytes = assertion.getBytes();
        // assertionHash holds the Base64 form of the assertion bytes.
        assertionHash = NetworkUtils.encodeBase64Bytes(assertion.getBytes());
        int k = xml.indexOf("<NameID>");
        if(k < 0)
            throw new Exception("Bad SAML token.");
        k += "<NameID>".length();
        i = xml.indexOf("</NameID>");
        if(i < 0)
        {
            throw new Exception("Bad SAML token.");
        } else
        {
            nameId = xml.substring(k, i);
            return;
        }
    }

    private String assertion;
}
