/*
 * Copies Golo customer data between the app's in-memory models and the row objects stored through
 * the CustemInfoDB singleton, for four kinds of list: registered (bound) customers, remote orders,
 * repair bookings and followed customers. Each write method turns every model into a row field by
 * field. It then hands the rows to CustemInfoDB either one at a time, mostly after a keyed delete,
 * or as a single batch. Each load method reads all rows of one kind and builds fresh models in the
 * order the returned list holds them. Every method is static and keeps no state, taking the
 * Context only to reach the database singleton.
 */
package com.renvenix.x431pro.activity.golo.others;

import android.content.Context;

import com.renvenix.framework.utils.NLog;
import com.renvenix.newgolo.db.CustemInfoDB;
import com.renvenix.newgolo.db.FollowedCustomer;
import com.renvenix.newgolo.db.RegisteredCustomer;
import com.renvenix.newgolo.db.RemoteCustomer;
import com.renvenix.newgolo.db.RepairCustomer;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfo;
import com.renvenix.x431pro.module.golo.model.GoloBindInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.module.golo.model.GoloRepairInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Two numeric values are stored as text: the unread tip count of bound customers and the line
 * status of followed customers. Writes convert them with String.valueOf, and loads parse them back
 * with Integer.parseInt.
 */
public class GoloDBManager {
	/**
	 * Removes stored registered rows one by one, keyed by each entry's serial number. Entries
	 * whose serial number is null are skipped rather than passed to the delete. A null list throws
	 * NullPointerException from the loop.
	 */
	public static void deleteRegisterList(List<GoloBindInfo> list, Context mContext) {
		for (GoloBindInfo tmp : list) {
			if (tmp.getSerial_no() != null) {
				CustemInfoDB.getInstance(mContext).deleteRegisteredCustomer(tmp.getSerial_no());
			}
		}
	}

	/**
	 * Replaces the stored row for each entry that has a non-null serial number. The row object is
	 * filled from the model, then the delete for that serial number runs before the update call.
	 * If the two calls were swapped, the delete on the same serial number would come after the
	 * write. Entries with a null serial number leave the database untouched, although a row object
	 * is still built for them.
	 */
	public static void updateRegisterList(List<GoloBindInfo> list, Context mContext) {
		for (GoloBindInfo tmp : list) {
			RegisteredCustomer registeredCustomer = new RegisteredCustomer();
			if (tmp.getSerial_no() != null) {
				registeredCustomer.setAuto_code(tmp.getAuto_code());
				registeredCustomer.setAuto_logos(tmp.getAuto_logos());
				registeredCustomer.setBunding_id(tmp.getId());
				registeredCustomer.setIf_pass(tmp.getIf_pass());
				registeredCustomer.setLastTime(tmp.getLastTime());
				registeredCustomer.setMine_car_plate_num(tmp.getMine_car_plate_num());
				registeredCustomer.setNewMsgCount(tmp.getNewMsgCount());
				registeredCustomer.setNick_name(tmp.getNick_name());
				registeredCustomer.setSerial_no(tmp.getSerial_no());
				registeredCustomer.setSortKey(tmp.getSortKey());
				// The count is stored as text; for example 3 becomes "3", and loadRegisterList
				// parses it back to 3.
				registeredCustomer.setUnReadTipCount(String.valueOf(tmp.getUnReadTipCount()));
				registeredCustomer.setUser_id(tmp.getUser_id());
				registeredCustomer.setUser_name(tmp.getUser_name());
				registeredCustomer.setFace(tmp.getFace());
				registeredCustomer.setSignature(tmp.getSignature());
				// The model's status is saved in the row's online_status field, and
				// loadRegisterList maps it back the same way.
				registeredCustomer.setOnline_status(tmp.getStatus());
				registeredCustomer.setIsRead(tmp.getIsRead());
				registeredCustomer.setIsNewCustomer(tmp.getIsNewCustomer());
				CustemInfoDB.getInstance(mContext).deleteRegisteredCustomer(tmp.getSerial_no());
				CustemInfoDB.getInstance(mContext).updateRegisteredCustomer(registeredCustomer);
			}
		}
	}

	/**
	 * Overload without a list: clears every registered row in one call instead of deleting by
	 * serial number.
	 */
	public static void deleteRegisterList(Context mContext) {
		CustemInfoDB.getInstance(mContext).deleteAllRegister();
	}

	/**
	 * Builds one GoloBindInfo per stored registered row, mapping bunding_id back to the model id
	 * and online_status back to status. An empty table yields an empty list.
	 */
	public static List<GoloBindInfo> loadRegisterList(Context mContext) {
		List<GoloBindInfo> bindTempList = new ArrayList<GoloBindInfo>();
		List<RegisteredCustomer> registeredCustomerList = CustemInfoDB.getInstance(mContext).loadAllRegister();
		for (RegisteredCustomer tmp : registeredCustomerList) {
			GoloBindInfo goloBindInfo = new GoloBindInfo();
			goloBindInfo.setAuto_code(tmp.getAuto_code());
			goloBindInfo.setAuto_logos(tmp.getAuto_logos());
			goloBindInfo.setId(tmp.getBunding_id());
			goloBindInfo.setIf_pass(tmp.getIf_pass());
			goloBindInfo.setLastTime(tmp.getLastTime());
			goloBindInfo.setMine_car_plate_num(tmp.getMine_car_plate_num());
			goloBindInfo.setNewMsgCount(tmp.getNewMsgCount());
			goloBindInfo.setNick_name(tmp.getNick_name());
			goloBindInfo.setSerial_no(tmp.getSerial_no());
			goloBindInfo.setSortKey(tmp.getSortKey());
			// Integer.parseInt throws NumberFormatException if the stored text is null or not a
			// decimal integer, which aborts the whole load.
			goloBindInfo.setUnReadTipCount(Integer.parseInt(tmp.getUnReadTipCount()));
			goloBindInfo.setUser_id(tmp.getUser_id());
			goloBindInfo.setUser_name(tmp.getUser_name());
			goloBindInfo.setFace(tmp.getFace());
			goloBindInfo.setSignature(tmp.getSignature());
			goloBindInfo.setStatus(tmp.getOnline_status());
			goloBindInfo.setIsRead(tmp.getIsRead());
			goloBindInfo.setIsNewCustomer(tmp.getIsNewCustomer());
			bindTempList.add(goloBindInfo);
		}
		return bindTempList;
	}

	/**
	 * Deletes a single remote row by its request id, the value that updateRemoteList and
	 * saveRemoteList copy from the order model's id.
	 */
	public static void deleteRemoteCustomer(String request_id, Context mContext) {
		CustemInfoDB.getInstance(mContext).deleteRemoteCustomer(request_id);
	}

	public static void deleteRemoteList(Context mContext) {
		CustemInfoDB.getInstance(mContext).deleteAllRemote();
	}

	public static void deleteRepairList(Context mContext) {
		CustemInfoDB.getInstance(mContext).deleteAllRepair();
	}

	/**
	 * Inserts one repair row per model with no delete beforehand, unlike the update methods, so
	 * clearing old rows is left to a separate deleteRepairList call. The model's status is stored
	 * as online_status.
	 */
	public static void saveRepairList(List<GoloRepairInfo> list, Context mContext) {
		for (GoloRepairInfo tmp : list) {
			RepairCustomer repairCustomer = new RepairCustomer();
			repairCustomer.setCarinfo_id(tmp.getCarinfo_id());
			repairCustomer.setContact_name(tmp.getContact_name());
			repairCustomer.setContact_phone(tmp.getContact_phone());
			repairCustomer.setCreated(tmp.getCreated());
			repairCustomer.setFace(tmp.getFace());
			repairCustomer.setFace_hd(tmp.getFace_hd());
			repairCustomer.setIs_accept(tmp.getIs_accept());
			repairCustomer.setLastTime(tmp.getLastTime());
			repairCustomer.setNewMsgCount(tmp.getNewMsgCount());
			repairCustomer.setNick_name(tmp.getNick_name());
			repairCustomer.setPub_id(tmp.getPub_id());
			repairCustomer.setRemark(tmp.getRemark());
			repairCustomer.setReserve_id(tmp.getReserve_id());
			repairCustomer.setReserve_time(tmp.getReserve_time());
			repairCustomer.setResponse(tmp.getResponse());
			repairCustomer.setSend_id(tmp.getSend_id());
			repairCustomer.setShedule_time(tmp.getShedule_time());
			repairCustomer.setSortKey(tmp.getSortKey());
			repairCustomer.setUser_id(tmp.getUser_id());
			repairCustomer.setUser_name(tmp.getUser_name());
			repairCustomer.setSignature(tmp.getSignature());
			repairCustomer.setOnline_status(tmp.getStatus());
			repairCustomer.setIsRead(tmp.getIsRead());
			CustemInfoDB.getInstance(mContext).insert(repairCustomer);
		}
	}

	/**
	 * Writes each remote order individually, taking the request id from the model's id. Any stored
	 * row matching the same user id and car id pair is deleted before the insert. So the key for
	 * replacing here is that pair, not the request id that deleteRemoteCustomer uses.
	 */
	public static void updateRemoteList(List<GoloRemoteOrderInfo> sortList, Context mContext) {
		for (GoloRemoteOrderInfo tmp : sortList) {
			RemoteCustomer customer = new RemoteCustomer();
			customer.setAuto_code(tmp.getAuto_code());
			customer.setAuto_logos(tmp.getAuto_logos());
			customer.setCar_id(tmp.getCar_id());
			customer.setCreated(tmp.getCreated());
			customer.setDescription(tmp.getDescription());
			customer.setFace_thumb(tmp.getFace_thumb());
			customer.setFace_url(tmp.getFace_url());
			customer.setRequest_id(tmp.getId());
			customer.setLastTime(tmp.getLastTime());
			customer.setMine_car_plate_num(tmp.getMine_car_plate_num());
			customer.setNewMsgCount(tmp.getNewMsgCount());
			customer.setNick_name(tmp.getNick_name());
			customer.setSortKey(tmp.getSortKey());
			customer.setStatus(tmp.getStatus());
			customer.setUser_id(tmp.getUser_id());
			customer.setUser_name(tmp.getUser_name());
			customer.setSignature(tmp.getSignature());
			customer.setOnline_status(tmp.getOnline_status());
			customer.setIsRead(tmp.getIsRead());
			customer.setSerial_no(tmp.getSerial_no());
			// Runs before the insert; swapped, the delete on this user id and car id pair would
			// follow the new row.
			CustemInfoDB.getInstance(mContext).deleteRemoteCustomer(tmp.getUser_id(), tmp.getCar_id());
			CustemInfoDB.getInstance(mContext).insert(customer);
		}
	}

	/**
	 * Builds one GoloRemoteOrderInfo per stored remote row, mapping request_id back to id. Status
	 * and online_status stay two separate fields here, unlike the bind and repair mappings.
	 */
	public static List<GoloRemoteOrderInfo> loadRemoteList(Context mContext) {
		List<GoloRemoteOrderInfo> remoteTempList = new ArrayList<GoloRemoteOrderInfo>();
		List<RemoteCustomer> remoteCustomerList = CustemInfoDB.getInstance(mContext).loadAllRemote();
		for (RemoteCustomer tmp : remoteCustomerList) {
			GoloRemoteOrderInfo goloRemoteOrderInfo = new GoloRemoteOrderInfo();
			goloRemoteOrderInfo.setAuto_code(tmp.getAuto_code());
			goloRemoteOrderInfo.setAuto_logos(tmp.getAuto_logos());
			goloRemoteOrderInfo.setCar_id(tmp.getCar_id());
			goloRemoteOrderInfo.setCreated(tmp.getCreated());
			goloRemoteOrderInfo.setDescription(tmp.getDescription());
			goloRemoteOrderInfo.setFace_thumb(tmp.getFace_thumb());
			goloRemoteOrderInfo.setFace_url(tmp.getFace_url());
			goloRemoteOrderInfo.setId(tmp.getRequest_id());
			goloRemoteOrderInfo.setLastTime(tmp.getLastTime());
			goloRemoteOrderInfo.setMine_car_plate_num(tmp.getMine_car_plate_num());
			goloRemoteOrderInfo.setNewMsgCount(tmp.getNewMsgCount());
			goloRemoteOrderInfo.setNick_name(tmp.getNick_name());
			goloRemoteOrderInfo.setSortKey(tmp.getSortKey());
			goloRemoteOrderInfo.setStatus(tmp.getStatus());
			goloRemoteOrderInfo.setUser_id(tmp.getUser_id());
			goloRemoteOrderInfo.setUser_name(tmp.getUser_name());
			goloRemoteOrderInfo.setSignature(tmp.getSignature());
			goloRemoteOrderInfo.setOnline_status(tmp.getOnline_status());
			goloRemoteOrderInfo.setIsRead(tmp.getIsRead());
			goloRemoteOrderInfo.setSerial_no(tmp.getSerial_no());
			remoteTempList.add(goloRemoteOrderInfo);
		}
		return remoteTempList;
	}

	/**
	 * Builds repair models from all stored repair rows, mapping online_status back to the model's
	 * status.
	 */
	public static List<GoloRepairInfo> loadRepairList(Context mContext) {
		List<GoloRepairInfo> repairTempList = new ArrayList<GoloRepairInfo>();
		List<RepairCustomer> repairCustomerList = CustemInfoDB.getInstance(mContext).loadAllRepair();
		for (RepairCustomer tmp : repairCustomerList) {
			GoloRepairInfo goloRepairInfo = new GoloRepairInfo();
			goloRepairInfo.setCarinfo_id(tmp.getCarinfo_id());
			goloRepairInfo.setContact_name(tmp.getContact_name());
			goloRepairInfo.setContact_phone(tmp.getContact_phone());
			goloRepairInfo.setCreated(tmp.getCreated());
			goloRepairInfo.setFace(tmp.getFace());
			goloRepairInfo.setFace_hd(tmp.getFace_hd());
			goloRepairInfo.setIs_accept(tmp.getIs_accept());
			goloRepairInfo.setLastTime(tmp.getLastTime());
			goloRepairInfo.setNewMsgCount(tmp.getNewMsgCount());
			goloRepairInfo.setNick_name(tmp.getNick_name());
			goloRepairInfo.setPub_id(tmp.getPub_id());
			goloRepairInfo.setRemark(tmp.getRemark());
			goloRepairInfo.setReserve_id(tmp.getReserve_id());
			goloRepairInfo.setReserve_time(tmp.getReserve_time());
			goloRepairInfo.setResponse(tmp.getResponse());
			goloRepairInfo.setSend_id(tmp.getSend_id());
			goloRepairInfo.setShedule_time(tmp.getShedule_time());
			goloRepairInfo.setSortKey(tmp.getSortKey());
			goloRepairInfo.setUser_id(tmp.getUser_id());
			goloRepairInfo.setUser_name(tmp.getUser_name());
			goloRepairInfo.setSignature(tmp.getSignature());
			goloRepairInfo.setStatus(tmp.getOnline_status());
			goloRepairInfo.setIsRead(tmp.getIsRead());
			repairTempList.add(goloRepairInfo);
		}
		// Logs both sizes; they always match because the loop adds exactly one model per row.
		NLog.d("Robin", "repairCustomerList.size=" + repairCustomerList.size() + "loadRepairList.size="
				+ repairTempList.size());
		return repairTempList;
	}

	public static void deleteFollowedList(Context mContext) {
		CustemInfoDB.getInstance(mContext).deleteAllFollowed();
	}

	/**
	 * Per-entry replace for followed customers, keyed by user id: the delete for that user id runs
	 * before the update call for each model. There is no null check on the user id, unlike the
	 * serial number check in updateRegisterList.
	 */
	public static void updateFollowedList(List<GoloAttentionInfo> list, Context mContext) {
		for (GoloAttentionInfo tmp : list) {
			FollowedCustomer followedCustomer = new FollowedCustomer();
			followedCustomer.setFace_thumb(tmp.getFace_thumb());
			followedCustomer.setFace_url(tmp.getFace_url());
			followedCustomer.setLastTime(tmp.getLastTime());
			followedCustomer.setNewMsgCount(tmp.getNewMsgCount());
			followedCustomer.setNick_name(tmp.getNick_name());
			followedCustomer.setSortKey(tmp.getSortKey());
			followedCustomer.setUser_id(tmp.getUser_id());
			followedCustomer.setUser_name(tmp.getUser_name());
			followedCustomer.setSignature(tmp.getSignature());
			// Line status is an int on the model and text in the row; for example 1 is stored as
			// "1".
			followedCustomer.setOnline_status(String.valueOf(tmp.getLine_status()));
			followedCustomer.setIsRead(tmp.getIsRead());
			followedCustomer.setIsNewCustomer(tmp.getIsNewCustomer());
			CustemInfoDB.getInstance(mContext).deleteFollowedCustomer(tmp.getUser_id());
			CustemInfoDB.getInstance(mContext).updateFollowedCustomer(followedCustomer);
		}
	}

	/**
	 * Builds one followed model per stored row, copying identity, names, face links, signature,
	 * line status and the read and new-customer flags.
	 */
	public static List<GoloAttentionInfo> loadFollowedList(Context mContext) {
		List<GoloAttentionInfo> attentionTempList = new ArrayList<GoloAttentionInfo>();
		List<FollowedCustomer> followedCustomerList = CustemInfoDB.getInstance(mContext).loadAllFollowed();
		for (FollowedCustomer tmp : followedCustomerList) {
			GoloAttentionInfo goloAttentionInfo = new GoloAttentionInfo();
			goloAttentionInfo.setUser_id(tmp.getUser_id());
			goloAttentionInfo.setUser_name(tmp.getUser_name());
			goloAttentionInfo.setNick_name(tmp.getNick_name());
			goloAttentionInfo.setFace_url(tmp.getFace_url());
			goloAttentionInfo.setFace_thumb(tmp.getFace_thumb());
			goloAttentionInfo.setSignature(tmp.getSignature());
			// parseInt turns the stored text back into the int line status; text that is not a
			// decimal integer throws NumberFormatException and stops the load.
			goloAttentionInfo.setLine_status(Integer.parseInt(tmp.getOnline_status()));
			goloAttentionInfo.setIsRead(tmp.getIsRead());
			goloAttentionInfo.setIsNewCustomer(tmp.getIsNewCustomer());
			attentionTempList.add(goloAttentionInfo);
		}
		return attentionTempList;
	}

	/**
	 * Converts the whole bind list first and hands it to saveBindDBList in a single call. Unlike
	 * updateRegisterList, entries with a null serial number are not filtered out, and no per-entry
	 * delete is issued here.
	 */
	public static void saveBindList(List<GoloBindInfo> list, Context mContext) {
		List<RegisteredCustomer> newList = new ArrayList<RegisteredCustomer>();
		for (GoloBindInfo tmp : list) {
			RegisteredCustomer registeredCustomer = new RegisteredCustomer();
			registeredCustomer.setAuto_code(tmp.getAuto_code());
			registeredCustomer.setAuto_logos(tmp.getAuto_logos());
			registeredCustomer.setBunding_id(tmp.getId());
			registeredCustomer.setIf_pass(tmp.getIf_pass());
			registeredCustomer.setLastTime(tmp.getLastTime());
			registeredCustomer.setMine_car_plate_num(tmp.getMine_car_plate_num());
			registeredCustomer.setNewMsgCount(tmp.getNewMsgCount());
			registeredCustomer.setNick_name(tmp.getNick_name());
			registeredCustomer.setSerial_no(tmp.getSerial_no());
			registeredCustomer.setSortKey(tmp.getSortKey());
			registeredCustomer.setUnReadTipCount(String.valueOf(tmp.getUnReadTipCount()));
			registeredCustomer.setUser_id(tmp.getUser_id());
			registeredCustomer.setUser_name(tmp.getUser_name());
			registeredCustomer.setFace(tmp.getFace());
			registeredCustomer.setSignature(tmp.getSignature());
			registeredCustomer.setOnline_status(tmp.getStatus());
			registeredCustomer.setIsRead(tmp.getIsRead());
			registeredCustomer.setIsNewCustomer(tmp.getIsNewCustomer());
			newList.add(registeredCustomer);
		}
		CustemInfoDB.getInstance(mContext).saveBindDBList(newList);
	}

	/**
	 * Batch counterpart of updateFollowedList: builds every followed row with the same field
	 * mapping, then passes the full list to saveAttentionDBList once.
	 */
	public static void saveAttentionList(List<GoloAttentionInfo> list, Context mContext) {
		List<FollowedCustomer> newList = new ArrayList<FollowedCustomer>();
		for (GoloAttentionInfo tmp : list) {
			FollowedCustomer followedCustomer = new FollowedCustomer();
			followedCustomer.setFace_thumb(tmp.getFace_thumb());
			followedCustomer.setFace_url(tmp.getFace_url());
			followedCustomer.setLastTime(tmp.getLastTime());
			followedCustomer.setNewMsgCount(tmp.getNewMsgCount());
			followedCustomer.setNick_name(tmp.getNick_name());
			followedCustomer.setSortKey(tmp.getSortKey());
			followedCustomer.setUser_id(tmp.getUser_id());
			followedCustomer.setUser_name(tmp.getUser_name());
			followedCustomer.setSignature(tmp.getSignature());
			followedCustomer.setOnline_status(String.valueOf(tmp.getLine_status()));
			followedCustomer.setIsRead(tmp.getIsRead());
			followedCustomer.setIsNewCustomer(tmp.getIsNewCustomer());
			newList.add(followedCustomer);
		}
		CustemInfoDB.getInstance(mContext).saveAttentionDBList(newList);
	}

	/**
	 * Batch counterpart of updateRemoteList with the same field mapping, including id to
	 * request_id. The whole list goes to saveOrderDBList in one call, with no per-entry delete by
	 * user id and car id.
	 */
	public static void saveRemoteList(List<GoloRemoteOrderInfo> sortList, Context mContext) {
		List<RemoteCustomer> newList = new ArrayList<RemoteCustomer>();
		for (GoloRemoteOrderInfo tmp : sortList) {
			RemoteCustomer customer = new RemoteCustomer();
			customer.setAuto_code(tmp.getAuto_code());
			customer.setAuto_logos(tmp.getAuto_logos());
			customer.setCar_id(tmp.getCar_id());
			customer.setCreated(tmp.getCreated());
			customer.setDescription(tmp.getDescription());
			customer.setFace_thumb(tmp.getFace_thumb());
			customer.setFace_url(tmp.getFace_url());
			customer.setRequest_id(tmp.getId());
			customer.setLastTime(tmp.getLastTime());
			customer.setMine_car_plate_num(tmp.getMine_car_plate_num());
			customer.setNewMsgCount(tmp.getNewMsgCount());
			customer.setNick_name(tmp.getNick_name());
			customer.setSortKey(tmp.getSortKey());
			customer.setStatus(tmp.getStatus());
			customer.setUser_id(tmp.getUser_id());
			customer.setUser_name(tmp.getUser_name());
			customer.setSignature(tmp.getSignature());
			customer.setOnline_status(tmp.getOnline_status());
			customer.setIsRead(tmp.getIsRead());
			customer.setSerial_no(tmp.getSerial_no());
			newList.add(customer);
		}
		CustemInfoDB.getInstance(mContext).saveOrderDBList(newList);
	}
}
