package com.renvenix.newgolo.Tool;

import android.webkit.MimeTypeMap;

/** The MIME type of a file extension. */
public class MimeTool {
	private static final MimeTool instance = new MimeTool();

	public static MimeTool getInstance() {
		return instance;
	}

	/** "application/octet-stream" for an extension with no known type. */
	public String getMime(String extension) {
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		return mime == null ? "application/octet-stream" : mime;
	}
}
