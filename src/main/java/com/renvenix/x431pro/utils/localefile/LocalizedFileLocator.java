/*
 * Resolves language-specific help resources in a directory. findHiniFile returns the path of an
 * HINI_<code>.html page, and readIniText returns the text of an INI_<code> file. Both methods
 * follow the same chain: the requested code first, then its alternative spellings for the listed
 * groups, then the device's default-locale language, then EN. Each candidate is accepted only
 * after FileUtils.fileExists confirms it. The two methods share no state and can be called in any
 * order.
 */
package com.renvenix.x431pro.utils.localefile;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.Locale;

/**<p>
 * 通过{@link LocalizedFileLocator}来获取到相关本地化配置文件的存放路径<br>
 * 获取到相应的文件
 */
public final class LocalizedFileLocator {
    /**
     * 通过语言标识获取html文件
     * @param language 语言标识
     * @param path html文件存储的文件目录
     * @return 结果路径
     */
    public static String findHiniFile(String language, String path) {
        String retPath = null;
        // The requested code is used exactly as passed, so "cn" gives HINI_cn.html. The alias
        // tests below ignore case, but the alternative names they build are upper-case.
        retPath=path+ File.separator+"HINI_"+language+".html";
        // 对应文件不存在时，尝试该语言的其他标识
        if(language.equalsIgnoreCase("CN") || language.equalsIgnoreCase("ZH")) {
            // A two-code group swaps to the other spelling only when the first file is missing.
            // For example, "BR" with path "/h" tries /h/HINI_BR.html and then /h/HINI_PT.html. The
            // swapped path is not checked here; the check after the chain handles it.
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("CN")?"ZH":"CN")+".html";
            }
        }else if(language.equalsIgnoreCase("JP") || language.equalsIgnoreCase("JA")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("JP")?"JA":"JP")+".html";
            }
        }else if(language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("TW")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("HK")?"TW":"HK")+".html";
            }
        }  else if(language.equalsIgnoreCase("PT") || language.equalsIgnoreCase("BR")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("BR")?"PT":"BR")+".html";
            }
        } else if(language.equalsIgnoreCase("AR") || language.equalsIgnoreCase("EG") || language.equalsIgnoreCase("ARABIC")) {
            if(!FileUtils.fileExists(retPath)) {
                // AR, EG and ARABIC are tried in that fixed order, stopping at the first that
                // exists. If none exists, retPath is left at HINI_ARABIC.html and is rejected by
                // the check after the chain.
                retPath=path+ File.separator+"HINI_AR.html";
                if(!FileUtils.fileExists(retPath)) {
                    retPath=path+ File.separator+"HINI_EG.html";
                    if(!FileUtils.fileExists(retPath)) {
                        retPath=path+ File.separator+"HINI_ARABIC.html";
                    }
                }
            }
        } else if (language.equalsIgnoreCase("DA") || language.equalsIgnoreCase("DK")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath = path + File.separator + "HINI_" + (language.equalsIgnoreCase("DA") ? "DK" : "DA") + ".html";
            }
        }else if(language.equalsIgnoreCase("FA") || language.equalsIgnoreCase("IR")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("FA")?"IR":"FA")+".html";
            }
        }else if(language.equalsIgnoreCase("KO") || language.equalsIgnoreCase("KR") || language.equalsIgnoreCase("KOREAN")) {
            if(!FileUtils.fileExists(retPath)) {
                // Same three-step search as the Arabic group, in the order KO, KR, KOREAN.
                retPath=path+ File.separator+"HINI_KO.html";
                if(!FileUtils.fileExists(retPath)) {
                    retPath=path+ File.separator+"HINI_KR.html";
                    if(!FileUtils.fileExists(retPath)) {
                        retPath=path+ File.separator+"HINI_KOREAN.html";
                    }
                }
            }
        }else if(language.equalsIgnoreCase("SV") ||language.equalsIgnoreCase("SE")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("SV")?"SE":"SV")+".html";
            }
        }else if(language.equalsIgnoreCase("CS") ||language.equalsIgnoreCase("CZ")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("CS")?"CZ":"CS")+".html";
            }
        }else if(language.equalsIgnoreCase("SR") ||language.equalsIgnoreCase("RS")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("SR")?"RS":"SR")+".html";
            }
        }else if(language.equalsIgnoreCase("GR") ||language.equalsIgnoreCase("EL")) {
            if(!FileUtils.fileExists(retPath)) {
                retPath=path+ File.separator+"HINI_"+(language.equalsIgnoreCase("GR")?"EL":"GR")+".html";
            }
        }
        // The last candidate from the chain, or the untouched requested path for codes outside
        // every group, may not exist. Setting it to null here is what lets the fallbacks below
        // run.
        if(retPath!=null) {
            if(FileUtils.fileExists(retPath)) {}else {
            	retPath=null;
            }
        }
        if(retPath==null) {
            Logger.log("Marlo", "Error: null get Second lan");
            // Locale.getDefault().getLanguage() gives a lowercase ISO 639 code such as "de",
            // upper-cased here to "DE", so the candidate becomes HINI_DE.html. No alias swapping
            // is applied to this code.
            language=Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());
            String tmpPath = path+File.separator+"HINI_"+language + ".html";
            if (FileUtils.fileExists(tmpPath)) {
                retPath = tmpPath;
            }
        }
        // English is the last resort. If HINI_EN.html is also absent, the method returns null, so
        // callers must handle a null path.
        if(retPath==null) {
            Logger.log("Marlo", "Error: null");
            String tmpPath = path + File.separator + "HINI_EN.html";
            if (FileUtils.fileExists(tmpPath)) {
                retPath = tmpPath;
            }
        }
        return retPath;
    }

    /**
     * 获取ini文件的内容，先通过传入的语言标识确定到具体路径<p>
     * 如果对应配置文件都不存在，先使用系统语言，再使用EN进行替换
     * @param language 语言标识
     * @param path 相关的ini文件存放的文件路径
     * @param ini_encoding ini内容的文件编码格式，可以为NULL则通过 {@link LanguageEncoding#getEncoding(String)}来获取
     * @return {@link String} 文件真实内容
     */
    public static String readIniText(String language, String path, String ini_encoding) {
        // INI files carry no extension: language "CN" with path "/h" gives /h/INI_CN.
        String ini_path = path+File.separator+"INI_"+language;
        // 对应文件不存在时，尝试该语言的其他标识
        if(language.equalsIgnoreCase("CN") || language.equalsIgnoreCase("ZH")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("CN")?"ZH":"CN");
            }
        }else if(language.equalsIgnoreCase("JP") || language.equalsIgnoreCase("JA")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("JP")?"JA":"JP");
            }
        }else if(language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("TW")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("HK")?"TW":"HK");
            }
        }  else if(language.equalsIgnoreCase("PT") || language.equalsIgnoreCase("BR")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("BR")?"PT":"BR");
            }
        } else if(language.equalsIgnoreCase("AR") || language.equalsIgnoreCase("EG") || language.equalsIgnoreCase("ARABIC")) {
            if(!FileUtils.fileExists(ini_path)) {
        	// Unlike findHiniFile, this three-way search sets ini_path to null itself when INI_AR,
        	// INI_EG and INI_ARABIC are all missing. The null check after the chain then skips it.
        	ini_path=path+File.separator+"INI_AR";
        	if(FileUtils.fileExists(ini_path)) {}else {ini_path = path + File.separator + "INI_EG";
                if (FileUtils.fileExists(ini_path)) {
			} else {
				ini_path = path + File.separator + "INI_ARABIC";
				if (FileUtils.fileExists(ini_path)) {
				} else {
					ini_path = null;
				}
			}
		}
            }
		} else if (language.equalsIgnoreCase("DA") || language.equalsIgnoreCase("DK")) {
			if(!FileUtils.fileExists(ini_path)) {
				ini_path = path + File.separator + "INI_" + (language.equalsIgnoreCase("DA") ? "DK" : "DA");
			}
        }else if(language.equalsIgnoreCase("FA") || language.equalsIgnoreCase("IR")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("FA")?"IR":"FA");
            }
        }else if(language.equalsIgnoreCase("KO") || language.equalsIgnoreCase("KR") || language.equalsIgnoreCase("KOREAN")) {
            if(!FileUtils.fileExists(ini_path)) {
            ini_path=path+File.separator+"INI_KO";
            if(FileUtils.fileExists(ini_path)) {}else {ini_path = path + File.separator + "INI_KR";
                if (FileUtils.fileExists(ini_path)) {
			} else {
				ini_path = path + File.separator + "INI_KOREAN";
				if (FileUtils.fileExists(ini_path)) {
				} else {
					ini_path = null;
				}
			}
		}
            }
		}else if(language.equalsIgnoreCase("SV") ||language.equalsIgnoreCase("SE")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("SV")?"SE":"SV");
            }
        }else if(language.equalsIgnoreCase("CS") ||language.equalsIgnoreCase("CZ")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("CS")?"CZ":"CS");
            }
        }else if(language.equalsIgnoreCase("SR") ||language.equalsIgnoreCase("RS")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("SR")?"RS":"SR");
            }
        }else if(language.equalsIgnoreCase("GR") ||language.equalsIgnoreCase("EL")) {
            if(!FileUtils.fileExists(ini_path)) {
                ini_path=path+File.separator+"INI_"+(language.equalsIgnoreCase("GR")?"EL":"GR");
            }
        }
        if(ini_path!=null) {
            if(FileUtils.fileExists(ini_path)) {}else {
                ini_path=null;
            }
        }
        String ini_str = null;
        if(ini_path!=null) {
            // The charset comes from the caller's original code even when an alias file was
            // picked. For example, a "JP" request that reads INI_JA uses
            // LanguageEncoding.getEncoding("JP"). A non-null ini_encoding overrides every read,
            // including the fallbacks. The fallbacks below also run if readFileContent returns
            // null for a file that exists.
            ini_str = FileUtils.readFileContent(ini_path, (ini_encoding != null) ? ini_encoding: LanguageEncoding.getEncoding(language));
        }
        if(ini_str==null) {
            Logger.log("Marlo", "Error: null get Second lan");
            // language is reassigned so that the encoding lookup on the next read uses the device
            // code rather than the requested one.
            language=Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());//返回当前手机的语言
            String tmpPath = path+File.separator+"INI_"+language;
            if (FileUtils.fileExists(tmpPath)) {
                ini_str = FileUtils.readFileContent(tmpPath, (ini_encoding != null) ? ini_encoding : LanguageEncoding.getEncoding(language));
            }
        }
        if(ini_str==null) {
            Logger.log("Marlo", "Error: null");
            String tmpPath = path + File.separator + "INI_EN";
            if (FileUtils.fileExists(tmpPath)) {
                // The English file is read as GB2312 unless the caller supplied an encoding;
                // LanguageEncoding is not consulted for it.
                ini_str = FileUtils.readFileContent(tmpPath, (ini_encoding != null) ? ini_encoding : "GB2312");
            } else {
                // When INI_EN is also missing, a single space is returned rather than null, so
                // callers get a non-null string in that case.
                ini_str = " ";
            }
        }
        return ini_str;
    }
}
