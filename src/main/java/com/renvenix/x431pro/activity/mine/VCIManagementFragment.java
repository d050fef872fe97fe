package com.renvenix.x431pro.activity.mine;

/** The connector management page of the editions that manage several connectors; here it is the link mode page. */
public class VCIManagementFragment extends DPULinkManagerFragment {
}
