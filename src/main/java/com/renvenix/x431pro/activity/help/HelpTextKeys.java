package com.renvenix.x431pro.activity.help;

/** File names of the help pages and links under the help folder. */
public class HelpTextKeys {
	public static final String HELP_PAGE_KEY = "help_page.html";
	public static final String HELP_LINK_KEY = "help_link.html";
	public static final String HELP_KEY_PRIMARY = "Help_1.pdf";
	public static final String HELP_KEY_SECONDARY = "Help_2.pdf";
}
