package com.renvenix.diagnosemodule;

import java.util.ArrayList;

/** Commands exchanged with an FCA secure gateway, each with its serial number. */
public class BasicFCADataBean {
	private ArrayList<FCACMDData> cmdList = new ArrayList<FCACMDData>();

	public ArrayList<FCACMDData> getCmdList() {
		return cmdList;
	}

	public static class FCACMDData {
		private int sn;
		private String cmd;

		public FCACMDData(int sn, String cmd) {
			this.sn = sn;
			this.cmd = cmd;
		}

		public int getSn() {
			return sn;
		}

		public String getCmd() {
			return cmd;
		}
	}
}
