/*
 * Carries the data of one FCA login exchange: account credentials, tokens, session and OEM
 * identifiers, ECU and vehicle details, challenge and response strings, and a per-tool table of
 * UUID pairs. A new instance starts with empty tokens, zero expiry and result -1, and every other
 * string field stays null until it is set. The constructor fills the table with one two-element
 * array per tool key, and getUUIDinfoByModel reads it back by key. The tooMfgUUID and tooModelUUID
 * fields are set only through their own setters and are never filled from the table here.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.module.base.BaseBean;

import java.util.HashMap;
import java.util.Map;

public final class FcaSessionInfo extends BaseBean {
    /**
     * Keys into uuidMap. Each constant's value equals its own name, so the string literals used in
     * the constructor match these constants.
     */
    public static final String FCA_CRP_ELITE_UUIDS_KEY = "FCA_CRP_ELITE_UUIDS_KEY";
    public static final String FCA_GEAR_SCAN_PLUS_UUIDS_KEY = "FCA_GEAR_SCAN_PLUS_UUIDS_KEY";
    public static final String FCA_MAXFLEX_UUIDS_KEY = "FCA_MAXFLEX_UUIDS_KEY";
    public static final String FCA_MAXGOA_UUIDS_KEY = "FCA_MAXGOA_UUIDS_KEY";
    public static final String FCA_MAXGO_UUIDS_KEY = "FCA_MAXGO_UUIDS_KEY";
    public static final String FCA_MAXIMUS2_UUIDS_KEY = "FCA_MAXIMUS2_UUIDS_KEY";
    public static final String FCA_MAXIMUS3_UUIDS_KEY = "FCA_MAXIMUS3_UUIDS_KEY";
    public static final String FCA_MAXLITE_UUIDS_KEY = "FCA_MAXLITE_UUIDS_KEY";
    public static final String FCA_MAXMEA_UUIDS_KEY = "FCA_MAXMEA_UUIDS_KEY";
    public static final String FCA_MAXME_UUIDS_KEY = "FCA_MAXME_UUIDS_KEY";
    public static final String FCA_MILLENNIUM_MASTER_UUIDS_KEY = "FCA_MILLENNIUM_MASTER_UUIDS_KEY";
    public static final String FCA_PADIII_UUIDS_KEY = "FCA_PADIII_UUIDS_KEY";
    public static final String FCA_PADII_UUIDS_KEY = "FCA_PADII_UUIDS_KEY";
    public static final String FCA_THROTTEL_UUIDS_KEY = "FCA_THROTTEL_UUIDS_KEY";
    public static final String FCA_TORQUE_UUIDS_KEY = "FCA_TORQUE_UUIDS_KEY";
    public static final String FCA_ZURICH_PRO_UUIDS_KEY = "FCA_ZURICH_PRO_UUIDS_KEY";
    /**
     * Both token fields default to an empty string rather than null.
     */
    private String IdToken = "";
    private String RefreshToken = "";
    /**
     * Stays zero until setExpiresIn is called.
     */
    private long ExpiresIn = 0;
    /**
     * Starts at -1 and changes only through setResultID.
     */
    private int resultID = -1;
    private String username;
    private String password;
    private String oemID;
    private String sessionID;
    /**
     * FcaRemoteCallback forwards this value on success through getOemBuffer.
     */
    private String oemBuffer;
    private String tooMfgUUID;
    private String tooModelUUID;
    private String toolSerial;
    private String ecuSN;
    private String vin;
    private String ecuPKIUUID;
    private String ecuChallenge;
    /**
     * FcaSgwCallback forwards this value on success through getSgwChallengeResponse.
     */
    private String sgwChallengeResponse;
    private String policyType;
    /**
     * Initialized at declaration, so the map exists before the constructor body fills it. Every
     * entry put here is a two-element array, and getUUIDinfoByModel relies on that.
     */
    private Map<String, String[]> uuidMap = new HashMap<>();

    // Each entry holds the tool manufacturer UUID and the tool model UUID
    public FcaSessionInfo() {
        // All 16 key constants get an entry: seven share the first manufacturer value, eight share
        // the second and one uses the third. The shared value is repeated in each array rather
        // than stored once.
        this.uuidMap.put("FCA_THROTTEL_UUIDS_KEY", new String[]{"YOUR_TOOL_MFG_UUID_1", "YOUR_TOOL_MODEL_UUID_THROTTEL"});
        this.uuidMap.put("FCA_PADIII_UUIDS_KEY", new String[]{"YOUR_TOOL_MFG_UUID_1", "YOUR_TOOL_MODEL_UUID_PADIII"});
        this.uuidMap.put("FCA_PADII_UUIDS_KEY", new String[]{"YOUR_TOOL_MFG_UUID_1", "YOUR_TOOL_MODEL_UUID_PADII"});
        this.uuidMap.put(FCA_TORQUE_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_1", "YOUR_TOOL_MODEL_UUID_TORQUE"});
        this.uuidMap.put(FCA_CRP_ELITE_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_1", "YOUR_TOOL_MODEL_UUID_CRP_ELITE"});
        this.uuidMap.put(FCA_MILLENNIUM_MASTER_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_1", "YOUR_TOOL_MODEL_UUID_MILLENNIUM_MASTER"});
        this.uuidMap.put(FCA_GEAR_SCAN_PLUS_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_1", "YOUR_TOOL_MODEL_UUID_GEAR_SCAN_PLUS"});
        this.uuidMap.put(FCA_MAXIMUS3_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXIMUS3"});
        this.uuidMap.put(FCA_MAXFLEX_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXFLEX"});
        this.uuidMap.put(FCA_MAXLITE_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXLITE"});
        this.uuidMap.put(FCA_MAXIMUS2_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXIMUS2"});
        this.uuidMap.put(FCA_MAXGO_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXGO"});
        this.uuidMap.put(FCA_MAXME_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXME"});
        this.uuidMap.put(FCA_MAXGOA_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXGOA"});
        this.uuidMap.put(FCA_MAXMEA_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_2", "YOUR_TOOL_MODEL_UUID_MAXMEA"});
        this.uuidMap.put(FCA_ZURICH_PRO_UUIDS_KEY, new String[]{"YOUR_TOOL_MFG_UUID_3", "YOUR_TOOL_MODEL_UUID_ZURICH_PRO"});
    }

    public final String getEcuChallenge() {
        return this.ecuChallenge;
    }

    public final String getEcuPKIUUID() {
        return this.ecuPKIUUID;
    }

    public final String getEcuSN() {
        return this.ecuSN;
    }

    public final long getExpiresIn() {
        return this.ExpiresIn;
    }

    public final String getIdToken() {
        return this.IdToken;
    }

    public final String getOemBuffer() {
        return this.oemBuffer;
    }

    public final String getOemID() {
        return this.oemID;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getPolicyType() {
        return this.policyType;
    }

    public final String getRefreshToken() {
        return this.RefreshToken;
    }

    public final int getResultID() {
        return this.resultID;
    }

    public final String getSessionID() {
        return this.sessionID;
    }

    public final String getSgwChallengeResponse() {
        return this.sgwChallengeResponse;
    }

    /**
     * Read from this field, not from uuidMap, and nothing in this class copies a table entry into
     * it.
     */
    public final String getTooMfgUUID() {
        return this.tooMfgUUID;
    }

    public final String getTooModelUUID() {
        return this.tooModelUUID;
    }

    public final String getToolSerial() {
        return this.toolSerial;
    }

    // Index 0 returns the manufacturer UUID, any other index the model UUID
    public final String getUUIDinfoByModel(String modelKey, int index) {
        // An unknown or null key fails containsKey and returns null rather than throwing.
        if (this.uuidMap.containsKey(modelKey)) {
            if (index == 0) {
                return this.uuidMap.get(modelKey)[0];
            }
            // For example, getUUIDinfoByModel(FCA_MAXGO_UUIDS_KEY, 1) finds the key, and since the
            // index is not 0 it returns the MAXGO model entry. Index 5 or -1 gives the same entry,
            // so no index can go out of bounds.
            return this.uuidMap.get(modelKey)[1];
        }
        return null;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getVin() {
        return this.vin;
    }

    public final void setEcuChallenge(String ecuChallenge) {
        this.ecuChallenge = ecuChallenge;
    }

    public final void setEcuPKIUUID(String ecuPKIUUID) {
        this.ecuPKIUUID = ecuPKIUUID;
    }

    public final void setEcuSN(String ecuSN) {
        this.ecuSN = ecuSN;
    }

    public final void setExpiresIn(long expiresIn) {
        this.ExpiresIn = expiresIn;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getIdToken can return null after
     * this call.
     */
    public final void setIdToken(String idToken) {
        this.IdToken = idToken;
    }

    public final void setOemBuffer(String oemBuffer) {
        this.oemBuffer = oemBuffer;
    }

    public final void setOemID(String oemID) {
        this.oemID = oemID;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    /**
     * Null is accepted here too, so getRefreshToken is not guaranteed to return a non-null value.
     */
    public final void setRefreshToken(String refreshToken) {
        this.RefreshToken = refreshToken;
    }

    /**
     * There is no range check, and storing -1 makes the field equal its initial value again.
     */
    public final void setResultID(int resultID) {
        this.resultID = resultID;
    }

    public final void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public final void setSgwChallengeResponse(String sgwChallengeResponse) {
        this.sgwChallengeResponse = sgwChallengeResponse;
    }

    public final void setTooMfgUUID(String tooMfgUUID) {
        this.tooMfgUUID = tooMfgUUID;
    }

    public final void setTooModelUUID(String tooModelUUID) {
        this.tooModelUUID = tooModelUUID;
    }

    public final void setToolSerial(String toolSerial) {
        this.toolSerial = toolSerial;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setVin(String vin) {
        this.vin = vin;
    }
}
