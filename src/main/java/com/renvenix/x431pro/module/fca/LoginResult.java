package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.module.base.BaseItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the fields of one FCA login exchange. It also holds a fixed table that maps each key
 * constant to a pair of UUID strings.
 */
public final class  LoginResult extends BaseItem {
	/**
	 * Each key's value equals its constant name. Callers pass these strings to getUUIDinfoByModel.
	 */
	public static final String FCA_ZURICH_PRO_UUIDS_KEY = "FCA_ZURICH_PRO_UUIDS_KEY";
    public static final String FCA_THROTTEL_UUIDS_KEY = "FCA_THROTTEL_UUIDS_KEY";
    public static final String FCA_PADIII_UUIDS_KEY = "FCA_PADIII_UUIDS_KEY";
    public static final String FCA_PADII_UUIDS_KEY = "FCA_PADII_UUIDS_KEY";
    public static final String FCA_TORQUE_UUIDS_KEY = "FCA_TORQUE_UUIDS_KEY";
    public static final String FCA_CRP_ELITE_UUIDS_KEY = "FCA_CRP_ELITE_UUIDS_KEY";
    public static final String FCA_TURBO_UUIDS_KEY = "FCA_TURBO_UUIDS_KEY";
    public static final String FCA_GEAR_SCAN_PLUS_UUIDS_KEY = "FCA_GEAR_SCAN_PLUS_UUIDS_KEY";

	public static final String FCA_MAXIMUS3_UUIDS_KEY = "FCA_MAXIMUS3_UUIDS_KEY";
	public static final String FCA_MAXFLEX_UUIDS_KEY = "FCA_MAXFLEX_UUIDS_KEY";
	public static final String FCA_MAXLITE_UUIDS_KEY = "FCA_MAXLITE_UUIDS_KEY";
	public static final String FCA_MAXIMUS2_UUIDS_KEY = "FCA_MAXIMUS2_UUIDS_KEY";
	public static final String FCA_MAXGO_UUIDS_KEY = "FCA_MAXGO_UUIDS_KEY";
	public static final String FCA_MAXME_UUIDS_KEY = "FCA_MAXME_UUIDS_KEY";
	public static final String FCA_MAXGOA_UUIDS_KEY = "FCA_MAXGOA_UUIDS_KEY";
	public static final String FCA_MAXMEA_UUIDS_KEY = "FCA_MAXMEA_UUIDS_KEY";

	/**
	 * Field initializers run before the constructor body, so uuidMap already exists here even
	 * though it is declared below. Each instance builds its own copy of the table.
	 */
	public LoginResult() {
		// The seven entries in this group share the same first element and differ only in the
		// second.
		uuidMap.put(FCA_THROTTEL_UUIDS_KEY,new String[]{"65e503f0-679f-11ea-96c6-8fdf7f631724","a510bce0-679f-11ea-9270-af0149e849a4"});
        uuidMap.put(FCA_PADIII_UUIDS_KEY,new String[]{"65e503f0-679f-11ea-96c6-8fdf7f631724","ac88aa00-679f-11ea-bbd8-29502fceeadf"});
        uuidMap.put(FCA_PADII_UUIDS_KEY,new String[]{"65e503f0-679f-11ea-96c6-8fdf7f631724","b43c67a0-679f-11ea-9c4d-d1a9c6cf79b8"});
        uuidMap.put(FCA_TORQUE_UUIDS_KEY,new String[]{"65e503f0-679f-11ea-96c6-8fdf7f631724","ba87bba0-679f-11ea-92da-75565b051b25"});
        uuidMap.put(FCA_CRP_ELITE_UUIDS_KEY,new String[]{"65e503f0-679f-11ea-96c6-8fdf7f631724","c0a96790-679f-11ea-b681-63ea40727ba7"});
        uuidMap.put(FCA_TURBO_UUIDS_KEY,new String[]{"65e503f0-679f-11ea-96c6-8fdf7f631724","c6b1bf20-679f-11ea-9db4-cb1b3f06dac1"});
        uuidMap.put(FCA_GEAR_SCAN_PLUS_UUIDS_KEY,new String[]{"65e503f0-679f-11ea-96c6-8fdf7f631724","cda70ec0-679f-11ea-a3c5-bf96a1ecefff"});

		// This group shares a different first element. The Zurich entry below has a pair of its
		// own.
		uuidMap.put(FCA_MAXIMUS3_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","07499d20-679e-11ea-82de-5b37d3065bcc"});
        uuidMap.put(FCA_MAXFLEX_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","0ff79940-679e-11ea-9f92-633594c3b970"});
        uuidMap.put(FCA_MAXLITE_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","191fa760-679e-11ea-83e1-655f59f352cd"});
        uuidMap.put(FCA_MAXIMUS2_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","21b00960-679e-11ea-9e08-334b608f4211"});
        uuidMap.put(FCA_MAXGO_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","296351d0-679e-11ea-b66f-b1cc0867516c"});
        uuidMap.put(FCA_MAXME_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","30702110-679e-11ea-afca-838f67d8ed1d"});
        uuidMap.put(FCA_MAXGOA_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","3804e500-679e-11ea-8718-6d16c725bbdf"});
        uuidMap.put(FCA_MAXMEA_UUIDS_KEY,new String[]{"5e4e2480-679c-11ea-b808-effcc06f58ee","4111a2f0-679e-11ea-9445-49d6ac0b4034"});

        uuidMap.put(FCA_ZURICH_PRO_UUIDS_KEY,new String[]{"d7a9d000-67a0-11ea-9328-d93d74208d00","de950d80-67a0-11ea-83ba-138a74998b2d"});
	}

	/**
	 * Every value is a two-element array. getUUIDinfoByModel reads index 0 or 1 and relies on that
	 * length.
	 */
	private Map<String,String[]> uuidMap = new HashMap<String, String[]>();
	/**
	 * SessionID
	 */
	private String sessionID;

	/**
	 * Username
	 */
	private String username;

	/**
	 * Password
	 */
	private String password;

	private String toolSerial;

	private String tooMfgUUID;

	/**
	 * EcuSN
	 */
	private String ecuSN;

	/**
	 * ECUPKIUUID
	 */
	private String ecuPKIUUID;

	/**
	 * VIN
	 */
	private String vin;

	/**
	 * PolicyType
	 */
	private String policyType;

	/**
	 * EcuChallenge
	 */
	private String ecuChallenge;

	/**
	 * SGWChallengeResponse
	 */
	private String sgwChallengeResponse;

	/**
	 * OEM ID
	 */
	private String oemID;

	/**
	 * OEM Buffer
	 */
	private String oemBuffer;

	/**
	 * Tool Model UUID
	 */
	private String tooModelUUID;

	/**
	 * Result ID
	 */
	private int resultID = -1;

	/**
	 * The token fields start as "" and ExpiresIn starts at 0. Their getters therefore never return
	 * null before being set, unlike the other String fields, which stay null until assigned.
	 */
	private String IdToken = "";

	private String RefreshToken = "";

	private long ExpiresIn = 0;

	/**
	 * @return the sessionID
	 */
	public String getSessionID() {
		return sessionID;
	}

	/**
	 * @param sessionID
	 *            the sessionID to set
	 */
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the toolSerial
	 */
	public String getToolSerial() {
		return toolSerial;
	}

	/**
	 * @param toolSerial
	 *            the toolSerial to set
	 */
	public void setToolSerial(String toolSerial) {
		this.toolSerial = toolSerial;
	}

	/**
	 * @return the tooMfgUUID
	 */
	public String getTooMfgUUID() {
		return tooMfgUUID;
	}

	/**
	 * @param tooMfgUUID
	 *            the tooMfgUUID to set
	 */
	public void setTooMfgUUID(String tooMfgUUID) {
		this.tooMfgUUID = tooMfgUUID;
	}

	/**
	 * @return the ecuSN
	 */
	public String getEcuSN() {
		return ecuSN;
	}

	/**
	 * @param ecuSN
	 *            the ecuSN to set
	 */
	public void setEcuSN(String ecuSN) {
		this.ecuSN = ecuSN;
	}

	/**
	 * @return the ecuPKIUUID
	 */
	public String getEcuPKIUUID() {
		return ecuPKIUUID;
	}

	/**
	 * @param ecuPKIUUID
	 *            the ecuPKIUUID to set
	 */
	public void setEcuPKIUUID(String ecuPKIUUID) {
		this.ecuPKIUUID = ecuPKIUUID;
	}

	/**
	 * @return the vin
	 */
	public String getVin() {
		return vin;
	}

	/**
	 * @param vin
	 *            the vin to set
	 */
	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * @return the policyType
	 */
	public String getPolicyType() {
		return policyType;
	}

	/**
	 * @param policyType
	 *            the policyType to set
	 */
	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	/**
	 * @return the ecuChallenge
	 */
	public String getEcuChallenge() {
		return ecuChallenge;
	}

	/**
	 * @param ecuChallenge
	 *            the ecuChallenge to set
	 */
	public void setEcuChallenge(String ecuChallenge) {
		this.ecuChallenge = ecuChallenge;
	}

	/**
	 * @return the sgwChallengeResponse
	 */
	public String getSgwChallengeResponse() {
		return sgwChallengeResponse;
	}

	/**
	 * @param sgwChallengeResponse
	 *            the sgwChallengeResponse to set
	 */
	public void setSgwChallengeResponse(String sgwChallengeResponse) {
		this.sgwChallengeResponse = sgwChallengeResponse;
	}

	/**
	 * @return the oemID
	 */
	public String getOemID() {
		return oemID;
	}

	/**
	 * @param oemID
	 *            the oemID to set
	 */
	public void setOemID(String oemID) {
		this.oemID = oemID;
	}

	/**
	 * @return the oemBuffer
	 */
	public String getOemBuffer() {
		return oemBuffer;
	}

	/**
	 * @param oemBuffer
	 *            the oemBuffer to set
	 */
	public void setOemBuffer(String oemBuffer) {
		this.oemBuffer = oemBuffer;
	}

	/**
	 * @return the tooModelUUID
	 */
	public String getTooModelUUID() {
		return tooModelUUID;
	}

	/**
	 * @param tooModelUUID
	 *            the tooModelUUID to set
	 */
	public void setTooModelUUID(String tooModelUUID) {
		this.tooModelUUID = tooModelUUID;
	}

	/**
	 * @return the resultID
	 */
	public int getResultID() {
		return resultID;
	}

	/**
	 * @param resultID
	 *            the resultID to set
	 */
	public void setResultID(int resultID) {
		this.resultID = resultID;
	}

	/**
	 * @return the idToken
	 */
	public String getIdToken() {
		return IdToken;
	}

	/**
	 * @param idToken
	 *            the idToken to set
	 */
	public void setIdToken(String idToken) {
		this.IdToken = idToken;
	}

	/**
	 * @return the refreshToken
	 */
	public String getRefreshToken() {
		return RefreshToken;
	}

	/**
	 * @param refreshToken
	 *            the refreshToken to set
	 */
	public void setRefreshToken(String refreshToken) {
		this.RefreshToken = refreshToken;
	}

	/**
	 * @return the expiresIn
	 */
	public long getExpiresIn() {
		return ExpiresIn;
	}

	/**
	 * @param expiresIn
	 *            the expiresIn to set
	 */
	public void setExpiresIn(long expiresIn) {
		this.ExpiresIn = expiresIn;
	}
	
	/**
	 * Looks up by key constant, not by display name. A type of 0 returns the first element, and
	 * any other value, including negatives, returns the second. An unknown or null key returns
	 * null.
	 */
	public String getUUIDinfoByModel(String modelName,int type){
		if(uuidMap.containsKey(modelName)){
			if(type == 0){
				return uuidMap.get(modelName)[0];
			}else{
				return uuidMap.get(modelName)[1];
			}
		}
		return null;
	}

}
