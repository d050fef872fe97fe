package com.renvenix.x431pro.activity.diagnose.adapter;

import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.List;

/** A car icon list that can be filled, or filled with the entries matching a search text. */
public interface ICarIconAdapter {
	void setItems(List<SoftPackage> list);

	void filterItems(List<SoftPackage> list, String filter);
}
