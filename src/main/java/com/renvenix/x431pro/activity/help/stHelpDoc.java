/*
 * Fills caller-supplied lists with HelpFileInfo entries parsed from every .xml asset in one
 * folder. ReadXml handles module files: each section or keyword tag becomes an entry carrying the
 * title and icon of the module tag seen most recently. ReadQ2AXml turns each item tag into a
 * question/answer entry. Both methods use listXml and attr, and they append to the lists without
 * clearing them.
 */
package com.renvenix.x431pro.activity.help;

import android.content.res.AssetManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the help XML files of one asset directory: &lt;module title icon&gt; holding &lt;section name
 * file&gt; and &lt;keyword name file&gt;, or &lt;item question answer&gt; for questions and answers.
 */
public class stHelpDoc {
	/**
	 * Created lazily under the class lock. The object holds no other state, so the same instance
	 * can serve any folder.
	 */
	private static stHelpDoc instance;

	public static synchronized stHelpDoc getInstance() {
		if (instance == null) {
			instance = new stHelpDoc();
		}
		return instance;
	}

	/**
	 * Section and keyword paths are built as dir + "/" + file. A missing file attribute therefore
	 * gives "dir/".
	 */
	public void ReadXml(AssetManager assets, String dir, ArrayList<HelpFileInfo> lstKeyWords, ArrayList<HelpFileInfo> lstSections) {
		for (String name : listXml(assets, dir)) {
			try {
				InputStream in = assets.open(dir + "/" + name);
				try {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(in, "UTF-8");
					// Title and icon are reset for each file. Sections that come before any module
					// tag get empty strings.
					String title = "";
					String icon = "";
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						if (event != XmlPullParser.START_TAG) {
							continue;
						}
						String tag = parser.getName();
						if ("module".equals(tag)) {
							title = attr(parser, "title");
							// The icon path is prefixed with the folder. When the icon attribute
							// is missing or empty, the path stays empty rather than becoming
							// "dir/".
							icon = attr(parser, "icon").length() > 0 ? dir + "/" + attr(parser, "icon") : "";
						} else if ("section".equals(tag)) {
							lstSections.add(new HelpFileInfo(title, attr(parser, "name"), dir + "/" + attr(parser, "file"), icon));
						} else if ("keyword".equals(tag)) {
							lstKeyWords.add(new HelpFileInfo(title, attr(parser, "name"), dir + "/" + attr(parser, "file"), icon));
						}
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void ReadQ2AXml(AssetManager assets, String dir, ArrayList<HelpFileInfo> lstQ2A) {
		for (String name : listXml(assets, dir)) {
			try {
				InputStream in = assets.open(dir + "/" + name);
				try {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(in, "UTF-8");
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
							// The question goes in the item slot and the answer text in itemRef.
							// Title and icon stay empty.
							lstQ2A.add(new HelpFileInfo("", attr(parser, "question"), attr(parser, "answer"), ""));
						}
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static String attr(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// A missing attribute reads as "", so the callers never get null fields.
		return value == null ? "" : value;
	}

	/**
	 * Keeps names ending in .xml in any letter case, in the order the asset manager lists them. A
	 * listing failure gives an empty list.
	 */
	private static ArrayList<String> listXml(AssetManager assets, String dir) {
		ArrayList<String> names = new ArrayList<String>();
		try {
			String[] files = assets.list(dir);
			if (files != null) {
				for (String file : files) {
					if (file.toLowerCase().endsWith(".xml")) {
						names.add(file);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return names;
	}
}
