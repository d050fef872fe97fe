/*
 * Holds shared string keys and codes for the help screens: map and bundle keys, read-type codes,
 * PDF name prefixes and last-checked-title keys. The fields are static but not final, so code can
 * reassign them.
 */
package com.renvenix.x431pro.activity.help;

public class HelpStringConstant {
	
	public static String str_KeyWord = "keyword";
	public static String str_Module = "module";
	public static String str_OpenHtmlFile = "openHtmlFile";
	
	//文档查阅
	public static String str_MapKey_Sections = "sections";		//section字段
	public static String str_MapKey_KeyWords = "keywords";	//keywords字段
	
	//问答
	public static String str_Question_Answer = "Question_Answer";		//问答
	
	/**
	 * The read types are strings, not ints, so compare them with equals.
	 */
	public static String type_read_help_doc = "1";			//用户说明书
	public static String type_read_question_answer = "2";	//问答
	
	public static String pdf_quickstart = "quickstart_";	//快速入门
	public static String pdf_usermanual = "user_manual_";	//用户说明书
	public static String pdf_gologuide = "golo_guide_";	//gologuide
	
	public static String FAQ = "FAQ_LastCheckedTitle";	//FAQ
	public static String FUN = "FUN_LastCheckedTitle";	//功能
}
