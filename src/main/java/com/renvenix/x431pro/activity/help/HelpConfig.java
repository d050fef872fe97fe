/*
 * Holds bare help file names, which StoragePaths.getFilePath turns into full paths. The non-final
 * fields can be reassigned at runtime, and HelpActivity reads quickStartFile and productManualFile
 * rather than the constants.
 */
package com.renvenix.x431pro.activity.help;

/** File names of the help documents under the help folder. */
public class HelpConfig {
	public static String helpDocName = "Help.pdf";
	public static String otherHelpDocName = "Help_Other.pdf";
	public static String manualPath = "User_Manual.pdf";
	public static String faqPath = "FAQ.pdf";
	public static String faqFile = "FAQ.pdf";
	public static String quickStartFile = "Quick_Start.pdf";
	/**
	 * Same default name as manualPath and PRODUCT_MANUAL_FILE, but changing one of them leaves the
	 * others as they are.
	 */
	public static String productManualFile = "User_Manual.pdf";
	public static final String QUICK_START_FILE = "Quick_Start.pdf";
	public static final String PRODUCT_MANUAL_FILE = "User_Manual.pdf";
	public static final String FAQ_FILE = "FAQ.pdf";
	public static final String PRODUCT_CONSULTATION_FILE = "Product_Consultation.pdf";
	public static final String AUTO_PARTS_HELP_FILE = "Auto_Parts_Help.pdf";
	public static final String ADAS_GUIDE_FILE = "ADAS_Guide.pdf";
	public static final String ADAS_DESCRIPTION = "ADAS_Description.pdf";
	public static final String ADAS_INSTRUCTION = "ADAS_Instruction.pdf";
	public static final String ADAS_OPERATE_GUIDE = "ADAS_Operate_Guide.pdf";
}
