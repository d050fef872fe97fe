/*
 * Reads a language INI file from a directory and returns its text, where each file is named INI_
 * followed by a language code. The lookup tries up to four stages in order: the requested code,
 * then one or more alias codes for the same language, then the device's default locale language,
 * then INI_EN. Every read before the last stage uses the encoding LanguageEncoding gives for the
 * code being looked up, while the INI_EN read always uses GB2312.
 */
package com.renvenix.x431pro.utils.conversion;

import com.renvenix.x431pro.utils.localefile.LanguageEncoding;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * @Description INI 文件读取
 */
public class INIFileBulider {

	/**
	 * lan must not be null, since equalsIgnoreCase is called on it, and filePath gets
	 * File.separator appended without a check for an existing one. The alias groups match
	 * case-insensitively, but the first file name keeps lan's case as passed, so lan "cn" checks
	 * INI_cn first and then INI_ZH.
	 */
	public static String getLanINIFile(String lan, String filePath) {
		String iniStr = null;
		String path = filePath + File.separator;

		String file = path + "INI_" + lan;
		// Fallbacks to the alias file name keep the charset of the requested language
		if (lan.equalsIgnoreCase("CN") || lan.equalsIgnoreCase("ZH")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				// The alias is the other code of the pair, e.g. lan "CN" with path "/ini" checks
				// /ini/INI_CN and then /ini/INI_ZH, while lan "ZH" checks INI_ZH and then INI_CN.
				file = path + (lan.equalsIgnoreCase("CN") ? "INI_ZH" : "INI_CN");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("JP") || lan.equalsIgnoreCase("JA")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("JP") ? "INI_JA" : "INI_JP");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("HK") || lan.equalsIgnoreCase("TW")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("HK") ? "INI_TW" : "INI_HK");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("PT") || lan.equalsIgnoreCase("BR")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				// The ternary tests BR rather than PT, but the effect matches the other pairs: BR
				// falls back to INI_PT and PT falls back to INI_BR.
				file = path + (lan.equalsIgnoreCase("BR") ? "INI_PT" : "INI_BR");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("AR") || lan.equalsIgnoreCase("EG")
				|| lan.equalsIgnoreCase("ARABIC")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				// Arabic has three codes, so the fallbacks walk INI_AR, INI_EG and INI_ARABIC in
				// this fixed order whatever code was requested; for lan "EG" the order is INI_EG,
				// INI_AR, INI_EG again, then INI_ARABIC.
				file = path + "INI_AR";
				if (FileUtils.isFileExits(file)) {
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
				} else {
					file = path + "INI_EG";
					if (FileUtils.isFileExits(file)) {
						iniStr = FileUtils.readFileAddNewLine(file,
								LanguageEncoding.getEncoding(lan));
					} else {
						file = path + "INI_ARABIC";
						if (FileUtils.isFileExits(file)) {
							iniStr = FileUtils.readFileAddNewLine(file,
									LanguageEncoding.getEncoding(lan));
						}
					}
				}
			}
		} else if (lan.equalsIgnoreCase("DA") || lan.equalsIgnoreCase("DK")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("DA") ? "INI_DK" : "INI_DA");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("FA") || lan.equalsIgnoreCase("IR")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("FA") ? "INI_IR" : "INI_FA");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("KO") || lan.equalsIgnoreCase("KR")
				|| lan.equalsIgnoreCase("KOREAN")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				// Korean uses the same fixed three-step chain: INI_KO, then INI_KR, then
				// INI_KOREAN.
				file = path + "INI_KO";
				if (FileUtils.isFileExits(file)) {
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
				} else {
					file = path + "INI_KR";
					if (FileUtils.isFileExits(file)) {
						iniStr = FileUtils.readFileAddNewLine(file,
								LanguageEncoding.getEncoding(lan));
					} else {
						file = path + "INI_KOREAN";
						if (FileUtils.isFileExits(file)) {
							iniStr = FileUtils.readFileAddNewLine(file,
									LanguageEncoding.getEncoding(lan));
						}
					}
				}
			}
		} else if (lan.equalsIgnoreCase("SV") || lan.equalsIgnoreCase("SE")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("SV") ? "INI_SE" : "INI_SV");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("CS") || lan.equalsIgnoreCase("CZ")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("CS") ? "INI_CZ" : "INI_CS");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("SR") || lan.equalsIgnoreCase("RS")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("SR") ? "INI_RS" : "INI_SR");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}
		} else if (lan.equalsIgnoreCase("GR") || lan.equalsIgnoreCase("EL")) {
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));
			} else {
				file = path + (lan.equalsIgnoreCase("GR") ? "INI_EL" : "INI_GR");
				if (FileUtils.isFileExits(file))
					iniStr = FileUtils.readFileAddNewLine(file,
							LanguageEncoding.getEncoding(lan));
			}

		} else {

			// Codes outside the alias groups, such as "EN" or "DE", get only their own file, with
			// no alias step.
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						LanguageEncoding.getEncoding(lan));

			}
		}
		// Reached when no file for lan or its aliases exists. The device locale's language code is
		// uppercased, e.g. a German locale gives "de", then "DE" and the path INI_DE, and that
		// code, not lan, selects the encoding.
		if (iniStr == null) {
			NLog.e("Sanda","Error: null get Second lan");
			String lanID = Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());
			file = path + "INI_" + lanID;
			if (FileUtils.isFileExits(file)) {
			iniStr = FileUtils.readFileAddNewLine(file,
					LanguageEncoding.getEncoding(lanID));
			}
		}
		// Last resort is INI_EN read as GB2312; if that file does not exist either, the method
		// returns a single space instead of null.
		if (iniStr == null) {
			NLog.e("Sanda","Error: null");
			file = path + "INI_EN";
			if (FileUtils.isFileExits(file)) {
				iniStr = FileUtils.readFileAddNewLine(file,
						"GB2312");
			} else {
				iniStr = " ";
			}
		}
		// file holds the last path checked, which is the path read on success but the INI_EN path
		// when every stage fell through.
		NLog.i("Sanda", "lan=" + lan + " filepath=" + file);
		return iniStr;
	}

}
