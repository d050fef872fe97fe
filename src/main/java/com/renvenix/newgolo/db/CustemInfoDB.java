/*
 * Wraps one shared greenDAO session and routes inserts, updates, deletes, loads and a few filtered
 * queries to the DAO for the matching customer entity type. Overloaded methods pick the DAO from
 * the argument's static type, so a RemoteCustomer argument always reaches the remote DAO. The
 * single instance holds four DAO references fetched once in the private constructor, and each call
 * reads or writes the database before it returns. Filtered lookups build a fresh QueryBuilder on
 * every call, so no query state is shared between calls.
 */
package com.renvenix.newgolo.db;

import android.content.Context;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 客户信息数据操作类
 * @ClassName: CustemInfoDB 
 */
public class CustemInfoDB {

	private static final String TAG="CustemInfoDB";
	
	/**
	 * DAO handles all taken from mDaoSession, so writes through any of them share one session and
	 * its identity caches.
	 */
	private FollowedCustomerDao mFollowedCustomerDao;
	private RegisteredCustomerDao mRegisteredCustomerDao;
	private RepairCustomerDao mRepairCustomerDao;
	private RemoteCustomerDao mRemoteCustomerDao;
	private DaoSession mDaoSession;
	
	/**
	 * Created on the first getInstance call and then reused for as long as the class stays loaded.
	 */
	private static CustemInfoDB instance;
	
	private CustemInfoDB(Context context){
		// The DAOs below all come from the session that DBManager returns for this context, and
		// the context is used only here.
		mDaoSession=DBManager.getInstance(context).getDaoSession();
		mFollowedCustomerDao=mDaoSession.getFollowedCustomerDao();
		mRegisteredCustomerDao=mDaoSession.getRegisteredCustomerDao();
		mRepairCustomerDao=mDaoSession.getRepairCustomerDao();
		mRemoteCustomerDao=mDaoSession.getRemoteCustomerDao();
	}
	
	public static CustemInfoDB getInstance(Context context){
		// Only the first caller's context reaches the constructor; later calls return the existing
		// instance and ignore their context argument.
		if(null==instance){
			instance=new CustemInfoDB(context);
		}
		return instance;
	}
	public void insert(RemoteCustomer entity){
		mRemoteCustomerDao.insert(entity);
	}
	public void insert(RegisteredCustomer entity){
		mRegisteredCustomerDao.insert(entity);
	}
	public void insert(RepairCustomer entity){
		mRepairCustomerDao.insert(entity);
	}
	public void insert(FollowedCustomer entity){
		mFollowedCustomerDao.insert(entity);
	}
	/**
	 * Each delete removes the row whose primary key equals the entity's id, so the passed object
	 * must carry the id of a stored row.
	 */
	public void delete(RemoteCustomer entity){
		mRemoteCustomerDao.delete(entity);
	}
	public void delete(RegisteredCustomer entity){
		mRegisteredCustomerDao.delete(entity);
	}
	public void delete(RepairCustomer entity){
		mRepairCustomerDao.delete(entity);
	}
	public void delete(FollowedCustomer entity){
		mFollowedCustomerDao.delete(entity);
	}
	/**
	 * Empties the whole table for that type, with no filter.
	 */
	public void deleteAllRemote(){
		mRemoteCustomerDao.deleteAll();
	}
	public void deleteAllRegister(){
		mRegisteredCustomerDao.deleteAll();
	}
	public void deleteAllRepair(){
		mRepairCustomerDao.deleteAll();
	}
	public void deleteAllFollowed(){
		mFollowedCustomerDao.deleteAll();
	}
	
	
	/**
	 * Each update rewrites the stored row with the same primary key as the entity and does not add
	 * a row when none has that key.
	 */
	public void update(RemoteCustomer entity){
		mRemoteCustomerDao.update(entity);
	}
	public void update(RegisteredCustomer entity){
		mRegisteredCustomerDao.update(entity);
	}
	public void update(RepairCustomer entity){
		mRepairCustomerDao.update(entity);
	}
	public void update(FollowedCustomer entity){
		mFollowedCustomerDao.update(entity);
	}
	
	/**
	 * Each load returns every row of its table, and an empty table yields an empty list.
	 */
	public List<RemoteCustomer> loadAllRemote(){
		return mRemoteCustomerDao.loadAll();
	}
	public List<RegisteredCustomer> loadAllRegister(){
		return mRegisteredCustomerDao.loadAll();
	}
	public List<RepairCustomer> loadAllRepair(){
		return mRepairCustomerDao.loadAll();
	}
	public List<FollowedCustomer> loadAllFollowed(){
		return mFollowedCustomerDao.loadAll();
	}
	/**
	 * 功能描述: 查询客户是否在自己的关注列表中
	 * @param user_id
	 * @return
	 */
	public boolean isFollowed(String user_id){
		// Lists every followed row with this user_id and reports true when at least one exists, so
		// two matching rows still give true and zero rows give false.
		boolean result=false;
		QueryBuilder<FollowedCustomer> qb=mFollowedCustomerDao.queryBuilder();
		qb.where(FollowedCustomerDao.Properties.User_id.eq(user_id));
		if (qb.list().size()>0) {
			result=true;
		}
		return result;
	}
	/**
	 * 功能描述: 查询服务记录Id（取第一条记录）
	 * @param user_id 用户id
	 * @return
	 */
	public String getRequestId(String user_id){
		String result=null;
		// The loop exits after its first pass, so the result is the request_id of the first
		// matching row in query order, or null when no row matches or when that row's request_id
		// is null.
		QueryBuilder<RemoteCustomer> qb=mRemoteCustomerDao.queryBuilder();
		qb.where(RemoteCustomerDao.Properties.User_id.eq(user_id));
		List<RemoteCustomer> list=qb.list();
		if (list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				RemoteCustomer rc=list.get(i);
				result=rc.getRequest_id();
				break;
			}
		}
		return result;
	}
	/**
	 * 功能描述: 设置消息是否已读
	 * @param entity
	 */
	public void setRemoteIsRead(RemoteCustomer entity){
		// Writes every field of the entity, not only isRead, so the caller should set isRead on an
		// object loaded from the table before passing it.
		mRemoteCustomerDao.update(entity);
	}
	/**
	 * 功能描述: 设置消息是否已读
	 * @param user_id
	 * @param requestId
	 * @param isRead
	 */
	public void setRemoteIsRead(String user_id,String requestId,String isRead){
		QueryBuilder<RemoteCustomer> qb=mRemoteCustomerDao.queryBuilder();
		// Both conditions are ANDed, and every row with this user and this request is then
		// updated.
		qb.where(RemoteCustomerDao.Properties.User_id.eq(user_id),RemoteCustomerDao.Properties.Request_id.eq(requestId));
		List<RemoteCustomer> list=qb.list();
		if (list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				RemoteCustomer rc=list.get(i);
				// Only the exact lowercase string "true" marks rows read; any other value, such as
				// "TRUE" or "1", marks them unread, and isRead must not be null because equals is
				// called on it.
				if (isRead.equals("true")) {
					rc.setIsRead(true);
				}else{
					rc.setIsRead(false);
				}
				mRemoteCustomerDao.update(rc);
			}
		}
	}
	/**
	 * 功能描述: 查询消息是否已读
	 * @param user_id
	 * @param requestId
	 * @return
	 */
	public boolean getRemoteIsRead(String user_id,String requestId){
		boolean result=false;
		QueryBuilder<RemoteCustomer> qb=mRemoteCustomerDao.queryBuilder();
		qb.where(RemoteCustomerDao.Properties.User_id.eq(user_id),RemoteCustomerDao.Properties.Request_id.eq(requestId));
		List<RemoteCustomer> list=qb.list();
		if (list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				RemoteCustomer rc=list.get(i);
				// A null isRead counts as unread, and the loop stops at the first read row, so
				// rows with flags null, false and true give true.
				if (rc.getIsRead()!=null&&rc.getIsRead()==true) {
					result=true;
					break;
				}
			}
		}
		return result;
	}
	/**
	 * 功能描述: 按服务记录Id删除
	 * @param request_id
	 */
	public void deleteRemoteCustomer(String request_id){
		QueryBuilder<RemoteCustomer> qb=mRemoteCustomerDao.queryBuilder();
		// buildDelete turns the filter into one SQL DELETE, and
		// executeDeleteWithoutDetachingEntities leaves entity objects already held in the
		// session's identity cache in place.
		DeleteQuery<RemoteCustomer> bd=qb.where(RemoteCustomerDao.Properties.Request_id.eq(request_id)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}
	public void deleteRemoteCustomer(String user_id,String car_id){
		QueryBuilder<RemoteCustomer> qb=mRemoteCustomerDao.queryBuilder();
		// Removes only rows matching both user_id and car_id.
		DeleteQuery<RemoteCustomer> bd=qb.where(RemoteCustomerDao.Properties.User_id.eq(user_id),RemoteCustomerDao.Properties.Car_id.eq(car_id)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}
	public void deleteRegisteredCustomer(String serial_no){
		QueryBuilder<RegisteredCustomer> qb=mRegisteredCustomerDao.queryBuilder();
		// Deletes every registered row that carries this serial_no.
		DeleteQuery<RegisteredCustomer> bd=qb.where(RegisteredCustomerDao.Properties.Serial_no.eq(serial_no)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}
	
	
	public void updateRegisteredCustomer(RegisteredCustomer entity){
		// insertOrReplace replaces the row with the same primary key or adds one when no row has
		// it, so unlike update it also works for rows not yet stored.
		mRegisteredCustomerDao.insertOrReplace(entity);
	}
	
	public void updateFollowedCustomer(FollowedCustomer entity){
		// Same rule for followed customers: the match is on the primary key, not on user_id.
		mFollowedCustomerDao.insertOrReplace(entity);
	}
	
	
	public void deleteFollowedCustomer(String user_id){
		QueryBuilder<FollowedCustomer> qb=mFollowedCustomerDao.queryBuilder();
		DeleteQuery<FollowedCustomer> bd=qb.where(FollowedCustomerDao.Properties.User_id.eq(user_id)).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}
	
	
	
	public void saveBindDBList(List<RegisteredCustomer> list){
		// insertInTx writes the whole list inside one transaction, so a failure part way leaves
		// none of the list stored.
		mRegisteredCustomerDao.insertInTx(list);
	}
	public void saveAttentionDBList(List<FollowedCustomer> list){
		mFollowedCustomerDao.insertInTx(list);
	}
	public void saveOrderDBList(List<RemoteCustomer> list){
		mRemoteCustomerDao.insertInTx(list);
	}
	
}
