/*
 * Maps RepairCustomer objects to rows of the REPAIR_CUSTOMER SQLite table for greenDAO's
 * AbstractDao, with the Long _id column as key. createTable and dropTable manage the table itself.
 * bindValues copies an entity into a prepared statement for insert or update, and the readEntity
 * pair copies a cursor row back into a new or existing entity. The four places share one column
 * order: Properties ordinal n, the n-th column in createTable, statement parameter n+1 and cursor
 * column offset+n. They must be edited together whenever a column is added, dropped or moved. The
 * first seven columns, _id through SORTKEY, have the same names, types and positions as in
 * REMOTE_CUSTOMER; from RESERVE_ID on, the two tables differ.
 */
package com.renvenix.newgolo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** The table of RepairCustomer rows. */
public class RepairCustomerDao extends AbstractDao<RepairCustomer, Long> {

    /**
     * Must match the table name written out literally in createTable and dropTable, since those
     * statements do not use this constant.
     */
    public static final String TABLENAME = "REPAIR_CUSTOMER";

    /**
     * One descriptor per column, holding its ordinal, Java type, field name and column name. Id is
     * the only one flagged as primary key and maps to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property LastTime = new Property(4, String.class, "lastTime", false, "LASTTIME");
        public final static Property NewMsgCount = new Property(5, Integer.class, "newMsgCount", false, "NEWMSGCOUNT");
        public final static Property SortKey = new Property(6, String.class, "sortKey", false, "SORTKEY");
        public final static Property Reserve_id = new Property(7, String.class, "reserve_id", false, "RESERVE_ID");
        public final static Property Send_id = new Property(8, String.class, "send_id", false, "SEND_ID");
        public final static Property Contact_name = new Property(9, String.class, "contact_name", false, "CONTACT_NAME");
        public final static Property Contact_phone = new Property(10, String.class, "contact_phone", false, "CONTACT_PHONE");
        public final static Property Reserve_time = new Property(11, String.class, "reserve_time", false, "RESERVE_TIME");
        public final static Property Shedule_time = new Property(12, String.class, "shedule_time", false, "SHEDULE_TIME");
        /**
         * Kept as TEXT, unlike ISREAD, so whatever string is stored comes back unchanged instead
         * of being turned into a boolean.
         */
        public final static Property Is_accept = new Property(13, String.class, "is_accept", false, "IS_ACCEPT");
        public final static Property Carinfo_id = new Property(14, String.class, "carinfo_id", false, "CARINFO_ID");
        public final static Property Created = new Property(15, String.class, "created", false, "CREATED");
        public final static Property Pub_id = new Property(16, String.class, "pub_id", false, "PUB_ID");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        public final static Property Response = new Property(18, String.class, "response", false, "RESPONSE");
        public final static Property Face = new Property(19, String.class, "face", false, "FACE");
        public final static Property Face_hd = new Property(20, String.class, "face_hd", false, "FACE_HD");
        public final static Property Signature = new Property(21, String.class, "signature", false, "SIGNATURE");
        public final static Property Online_status = new Property(22, String.class, "online_status", false, "ONLINE_STATUS");
        /**
         * A Boolean field stored in an INTEGER column as 1 or 0; it is the 24th and last column.
         */
        public final static Property IsRead = new Property(23, Boolean.class, "isRead", false, "ISREAD");
    }

    /**
     * Hands the config and owning session to AbstractDao, which calls the overrides below when
     * reading and writing.
     */
    public RepairCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing ifNotExists true adds IF NOT EXISTS, so a second call on the same database is a
     * no-op instead of an error. _id as INTEGER PRIMARY KEY is SQLite's rowid alias, so a NULL _id
     * on insert receives the next rowid.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPAIR_CUSTOMER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"USER_ID\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"LASTTIME\" TEXT," +
                "\"NEWMSGCOUNT\" INTEGER," +
                "\"SORTKEY\" TEXT," +
                "\"RESERVE_ID\" TEXT," +
                "\"SEND_ID\" TEXT," +
                "\"CONTACT_NAME\" TEXT," +
                "\"CONTACT_PHONE\" TEXT," +
                "\"RESERVE_TIME\" TEXT," +
                "\"SHEDULE_TIME\" TEXT," +
                "\"IS_ACCEPT\" TEXT," +
                "\"CARINFO_ID\" TEXT," +
                "\"CREATED\" TEXT," +
                "\"PUB_ID\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"RESPONSE\" TEXT," +
                "\"FACE\" TEXT," +
                "\"FACE_HD\" TEXT," +
                "\"SIGNATURE\" TEXT," +
                "\"ONLINE_STATUS\" TEXT," +
                "\"ISREAD\" INTEGER);");
    }

    /**
     * Drops the table and every row in it; without ifExists, a missing table makes execSQL fail.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPAIR_CUSTOMER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RepairCustomer entity) {
        // Clearing matters because each null field below is simply not bound. Without the clear, a
        // reused statement would carry the prior entity's value into that parameter instead of
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL and SQLite assigns the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(4, nick_name);
        }
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(5, lastTime);
        }
        // bindLong takes the Integer widened to long, so 12 unread messages are stored as INTEGER
        // 12; a null count is left NULL, not 0.
        Integer newMsgCount = entity.getNewMsgCount();
        if (newMsgCount != null) {
            stmt.bindLong(6, newMsgCount);
        }
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(7, sortKey);
        }
        String reserve_id = entity.getReserve_id();
        if (reserve_id != null) {
            stmt.bindString(8, reserve_id);
        }
        String send_id = entity.getSend_id();
        if (send_id != null) {
            stmt.bindString(9, send_id);
        }
        String contact_name = entity.getContact_name();
        if (contact_name != null) {
            stmt.bindString(10, contact_name);
        }
        String contact_phone = entity.getContact_phone();
        if (contact_phone != null) {
            stmt.bindString(11, contact_phone);
        }
        String reserve_time = entity.getReserve_time();
        if (reserve_time != null) {
            stmt.bindString(12, reserve_time);
        }
        String shedule_time = entity.getShedule_time();
        if (shedule_time != null) {
            stmt.bindString(13, shedule_time);
        }
        // Bound as text like every other column from 2 to 23; only parameters 1, 6 and 24 use
        // bindLong.
        String is_accept = entity.getIs_accept();
        if (is_accept != null) {
            stmt.bindString(14, is_accept);
        }
        String carinfo_id = entity.getCarinfo_id();
        if (carinfo_id != null) {
            stmt.bindString(15, carinfo_id);
        }
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(16, created);
        }
        String pub_id = entity.getPub_id();
        if (pub_id != null) {
            stmt.bindString(17, pub_id);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(19, response);
        }
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(20, face);
        }
        String face_hd = entity.getFace_hd();
        if (face_hd != null) {
            stmt.bindString(21, face_hd);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(22, signature);
        }
        String online_status = entity.getOnline_status();
        if (online_status != null) {
            stmt.bindString(23, online_status);
        }
        // True becomes 1 and false 0 at parameter 24, the last one. A null Boolean is not bound
        // and so stays NULL.
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(24, isRead ? 1L : 0L);
        }
    }

    /**
     * Reads the key from the row's first column at offset; NULL yields a null key, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an entity from 24 consecutive columns beginning at offset, passed in constructor
     * order. A non-zero offset is used when the row sits further right in a wider cursor: with
     * offset 2, ISREAD comes from column 25. isNull is checked before each read, so NULL maps to
     * null instead of 0 or an empty string.
     */
    @Override
    public RepairCustomer readEntity(Cursor cursor, int offset) {
        return new RepairCustomer(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
    }

    /**
     * Rewrites all 24 fields of an existing entity from the row, setting each to null where its
     * column is NULL, so no old value survives.
     */
    @Override
    public void readEntity(Cursor cursor, RepairCustomer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewMsgCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSortKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReserve_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSend_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContact_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContact_phone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReserve_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShedule_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_accept(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCarinfo_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreated(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPub_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setResponse(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFace(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFace_hd(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSignature(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOnline_status(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Reads ISREAD as true for any non-zero value: a stored 1 is true and 0 is false.
        entity.setIsRead(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
    }

    /**
     * Receives the rowid produced by the insert and writes it into the entity. Later updates or
     * deletes of that object then target the new row.
     */
    @Override
    protected Long updateKeyAfterInsert(RepairCustomer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null for a null entity and for an entity never inserted, whose id has not been set.
     */
    @Override
    public Long getKey(RepairCustomer entity) {
        return entity == null ? null : entity.getId();
    }

    /**
     * Returns true for every entity, so AbstractDao treats rows of this table as ones that may be
     * changed after they are stored.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
