/*
 * Maps RegisteredCustomer objects to the 20 columns of REGISTERED_CUSTOMER for greenDAO, in the
 * same way as FollowedCustomerDao. Properties numbers the columns 0 to 19, and createTable and
 * dropTable manage the table. bindValues turns an entity into statement parameters 1 to 20, and
 * the two readEntity methods turn a cursor row back into an entity. A column's position is shared
 * by four places: its Properties ordinal, its place in the CREATE statement, its bind index minus
 * one, and its cursor offset. For example, lastMsg is ordinal 5, the sixth CREATE column, bind
 * index 6 and offset + 5. Inserting or moving a column means changing all four and the entity
 * constructor together.
 */
package com.renvenix.newgolo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** The table of RegisteredCustomer rows. */
public class RegisteredCustomerDao extends AbstractDao<RegisteredCustomer, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "REGISTERED_CUSTOMER";

    /**
     * Each Property gives the ordinal, Java type, property name, primary-key flag and column name.
     * Query builders use these to name columns, so renaming a column here without changing
     * createTable breaks queries.
     */
    public static class Properties {
        /**
         * Id is the only key column, so the DAO's key type is Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property LastTime = new Property(4, String.class, "lastTime", false, "LASTTIME");
        public final static Property LastMsg = new Property(5, String.class, "lastMsg", false, "LASTMSG");
        /**
         * The one Integer property; it is stored as INTEGER and bound with bindLong.
         */
        public final static Property NewMsgCount = new Property(6, Integer.class, "newMsgCount", false, "NEWMSGCOUNT");
        public final static Property SortKey = new Property(7, String.class, "sortKey", false, "SORTKEY");
        /**
         * Stored as TEXT like the other String properties from here to online_status; each is read
         * and written unchanged.
         */
        public final static Property Bunding_id = new Property(8, String.class, "bunding_id", false, "BUNDING_ID");
        public final static Property Serial_no = new Property(9, String.class, "serial_no", false, "SERIAL_NO");
        public final static Property Mine_car_plate_num = new Property(10, String.class, "mine_car_plate_num", false, "MINE_CAR_PLATE_NUM");
        public final static Property If_pass = new Property(11, String.class, "if_pass", false, "IF_PASS");
        public final static Property Auto_logos = new Property(12, String.class, "auto_logos", false, "AUTO_LOGOS");
        public final static Property Auto_code = new Property(13, String.class, "auto_code", false, "AUTO_CODE");
        /**
         * Declared String and TEXT, unlike newMsgCount, so the value round-trips as text. SQL
         * ordering on this column is by text, where "10" sorts before "9".
         */
        public final static Property UnReadTipCount = new Property(14, String.class, "unReadTipCount", false, "UNREADTIPCOUNT");
        public final static Property Face = new Property(15, String.class, "face", false, "FACE");
        public final static Property Signature = new Property(16, String.class, "signature", false, "SIGNATURE");
        public final static Property Online_status = new Property(17, String.class, "online_status", false, "ONLINE_STATUS");
        /**
         * The two Boolean properties are stored as INTEGER 1 or 0, and NULL stays null.
         */
        public final static Property IsRead = new Property(18, Boolean.class, "isRead", false, "ISREAD");
        public final static Property IsNewCustomer = new Property(19, Boolean.class, "isNewCustomer", false, "ISNEWCUSTOMER");
    }

    public RegisteredCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table and its rows are left as they are.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with a null id makes SQLite
        // assign the next free id.
        db.execSQL("CREATE TABLE " + constraint + "\"REGISTERED_CUSTOMER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"USER_ID\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"LASTTIME\" TEXT," +
                "\"LASTMSG\" TEXT," +
                "\"NEWMSGCOUNT\" INTEGER," +
                "\"SORTKEY\" TEXT," +
                "\"BUNDING_ID\" TEXT," +
                "\"SERIAL_NO\" TEXT," +
                "\"MINE_CAR_PLATE_NUM\" TEXT," +
                "\"IF_PASS\" TEXT," +
                "\"AUTO_LOGOS\" TEXT," +
                "\"AUTO_CODE\" TEXT," +
                "\"UNREADTIPCOUNT\" TEXT," +
                "\"FACE\" TEXT," +
                "\"SIGNATURE\" TEXT," +
                "\"ONLINE_STATUS\" TEXT," +
                "\"ISREAD\" INTEGER," +
                "\"ISNEWCUSTOMER\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist throws.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGISTERED_CUSTOMER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RegisteredCustomer entity) {
        // Clears the previous entity's values first. Any null field skipped below is then bound as
        // NULL rather than left with stale data.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is not bound, so SQLite chooses the row id and updateKeyAfterInsert copies it
        // back.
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
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            // lastMsg is ordinal 5, so it binds at index 6; each later field likewise binds one
            // above its ordinal.
            stmt.bindString(6, lastMsg);
        }
        Integer newMsgCount = entity.getNewMsgCount();
        if (newMsgCount != null) {
            // The Integer count widens to long; for example, 7 new messages bind as 7 at index 7.
            stmt.bindLong(7, newMsgCount);
        }
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(8, sortKey);
        }
        String bunding_id = entity.getBunding_id();
        if (bunding_id != null) {
            stmt.bindString(9, bunding_id);
        }
        String serial_no = entity.getSerial_no();
        if (serial_no != null) {
            stmt.bindString(10, serial_no);
        }
        String mine_car_plate_num = entity.getMine_car_plate_num();
        if (mine_car_plate_num != null) {
            stmt.bindString(11, mine_car_plate_num);
        }
        String if_pass = entity.getIf_pass();
        if (if_pass != null) {
            stmt.bindString(12, if_pass);
        }
        String auto_logos = entity.getAuto_logos();
        if (auto_logos != null) {
            stmt.bindString(13, auto_logos);
        }
        String auto_code = entity.getAuto_code();
        if (auto_code != null) {
            stmt.bindString(14, auto_code);
        }
        String unReadTipCount = entity.getUnReadTipCount();
        if (unReadTipCount != null) {
            // The string is bound as given; "5" is stored as the text "5".
            stmt.bindString(15, unReadTipCount);
        }
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(16, face);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(17, signature);
        }
        String online_status = entity.getOnline_status();
        if (online_status != null) {
            stmt.bindString(18, online_status);
        }
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true binds 1 and false binds 0 at index 19; null leaves ISREAD NULL.
            stmt.bindLong(19, isRead ? 1L : 0L);
        }
        Boolean isNewCustomer = entity.getIsNewCustomer();
        if (isNewCustomer != null) {
            // Index 20 is the last parameter, matching the 20 columns.
            stmt.bindLong(20, isNewCustomer ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the given offset, the first selected column; it is null when the row has
        // no id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RegisteredCustomer readEntity(Cursor cursor, int offset) {
        // Arguments run through offsets 0 to 19 in column order, and the RegisteredCustomer
        // constructor must take them in that order. With offset 0, column 6 is read as the Integer
        // newMsgCount and columns 18 and 19 become Booleans.
        return new RegisteredCustomer(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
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
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0,
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, RegisteredCustomer entity, int offset) {
        // Fills an existing object through its setters, using the same offsets and null rules as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNewMsgCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSortKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBunding_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSerial_no(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMine_car_plate_num(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIf_pass(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAuto_logos(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAuto_code(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnReadTipCount(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFace(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSignature(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOnline_status(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A stored 0 reads as false and any other number as true; NULL gives null, not false.
        entity.setIsRead(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setIsNewCustomer(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(RegisteredCustomer entity, long rowId) {
        // Writes the row id SQLite assigned into the entity so later updates and deletes address
        // the right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RegisteredCustomer entity) {
        // Returns null for a null entity instead of throwing; an entity not yet inserted also
        // gives null.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing RegisteredCustomer objects in place
        // through the setter-based readEntity.
        return true;
    }
}
