/*
 * Turns the row arrays of a ConnectorStandIn into the beans that diagnosis pages take. System rows
 * become system beans that carry their fault codes, and data-stream rows become stream items.
 * Every call builds new beans from the rows' current values, so a row edited between calls shows
 * up in the next result.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;

import vcistandin.ConnectorStandIn;

/** The beans of the pages made from the connector stand-in's rows, for tests of one page. */
public final class VehicleBeans {
	private VehicleBeans() {
	}

	public static ArrayList<BasicSystemStatusBean> systems(ConnectorStandIn vci) {
		ArrayList<BasicSystemStatusBean> systems = new ArrayList<BasicSystemStatusBean>();
		for (String[] row : vci.systems) {
			BasicSystemStatusBean system = new BasicSystemStatusBean();
			system.setSystemID(row[0]);
			system.setSystemName(row[1]);
			// A system id repeated in the system rows gets its own new copy of the matching codes.
			system.setSystemFaultCodeBean(codes(vci, row[0]));
			systems.add(system);
		}
		return systems;
	}

	/**
	 * Keeps only the fault rows whose first column equals systemId, in row order; a system with no
	 * such rows gets an empty list. The columns are system, id, title, context, status and an
	 * optional help text.
	 */
	public static ArrayList<BasicFaultCodeBean> codes(ConnectorStandIn vci, String systemId) {
		ArrayList<BasicFaultCodeBean> codes = new ArrayList<BasicFaultCodeBean>();
		for (String[] row : vci.faultCodes) {
			if (row[0].equals(systemId)) {
				BasicFaultCodeBean code = new BasicFaultCodeBean();
				code.setId(row[1]);
				code.setTitle(row[2]);
				code.setContext(row[3]);
				code.setStatus(row[4]);
				// A five-column row has no help column and gets an empty help text rather than an
				// index error.
				code.setHelp(row.length > 5 ? row[5] : "");
				codes.add(code);
			}
		}
		return codes;
	}

	public static ArrayList<BasicDataStreamBean> stream(ConnectorStandIn vci) {
		ArrayList<BasicDataStreamBean> items = new ArrayList<BasicDataStreamBean>();
		for (String[] row : vci.dataStream) {
			BasicDataStreamBean item = new BasicDataStreamBean();
			item.setId(row[0]);
			item.setTitle(row[1]);
			item.setValue(row[2]);
			item.setUnit(row[3]);
			items.add(item);
		}
		return items;
	}
}
