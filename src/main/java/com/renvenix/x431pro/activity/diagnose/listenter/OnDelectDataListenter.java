package com.renvenix.x431pro.activity.diagnose.listenter;

/**
 * Deletion is by list position, so the index must match the list as currently shown.
 */
public interface OnDelectDataListenter {
	/**
	 * 根据位置删除item
	 * 
	 * @param postion
	 *            item 位置
	 */
	void delSoftByPosition(int postion);
}
