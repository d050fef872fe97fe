/*
 * Maps RemoteCustomer objects to rows of the REMOTE_CUSTOMER SQLite table for greenDAO's
 * AbstractDao, keyed by the Long _id column. The static createTable and dropTable build or remove
 * the table. Properties names each column with its position. bindValues writes an entity's fields
 * into an insert or update statement, and the two readEntity methods turn a cursor row back into
 * an entity. All of them rely on one column order: ordinal n in Properties is the n-th column in
 * createTable, bind index n+1 and cursor index offset+n. Adding, removing or moving a column
 * therefore means changing all four places together.
 */
package com.renvenix.newgolo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** The table of RemoteCustomer rows. */
public class RemoteCustomerDao extends AbstractDao<RemoteCustomer, Long> {

    /**
     * Table name that greenDAO and callers use; it must equal the quoted name in createTable and
     * dropTable, which spell the name out again instead of reading this constant.
     */
    public static final String TABLENAME = "REMOTE_CUSTOMER";

    /**
     * Column descriptors for building queries; the first argument is the column ordinal, and only
     * Id is marked as the primary key, mapped to _id instead of an upper-case column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property LastTime = new Property(4, String.class, "lastTime", false, "LASTTIME");
        public final static Property NewMsgCount = new Property(5, Integer.class, "newMsgCount", false, "NEWMSGCOUNT");
        public final static Property SortKey = new Property(6, String.class, "sortKey", false, "SORTKEY");
        public final static Property Request_id = new Property(7, String.class, "request_id", false, "REQUEST_ID");
        public final static Property Car_id = new Property(8, String.class, "car_id", false, "CAR_ID");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property Created = new Property(11, String.class, "created", false, "CREATED");
        public final static Property Auto_code = new Property(12, String.class, "auto_code", false, "AUTO_CODE");
        public final static Property Mine_car_plate_num = new Property(13, String.class, "mine_car_plate_num", false, "MINE_CAR_PLATE_NUM");
        public final static Property Face_url = new Property(14, String.class, "face_url", false, "FACE_URL");
        public final static Property Face_thumb = new Property(15, String.class, "face_thumb", false, "FACE_THUMB");
        public final static Property Auto_logos = new Property(16, String.class, "auto_logos", false, "AUTO_LOGOS");
        public final static Property Signature = new Property(17, String.class, "signature", false, "SIGNATURE");
        public final static Property Online_status = new Property(18, String.class, "online_status", false, "ONLINE_STATUS");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0; bindValues and both readEntity
         * methods do the conversion.
         */
        public final static Property IsRead = new Property(19, Boolean.class, "isRead", false, "ISREAD");
        public final static Property Serial_no = new Property(20, String.class, "serial_no", false, "SERIAL_NO");
    }

    /**
     * Both arguments are passed straight to AbstractDao, which does the actual reading and writing
     * with the methods below.
     */
    public RemoteCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing; with false it fails when the table exists.
     * _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so a row inserted with a null
     * id is given a new id.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REMOTE_CUSTOMER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"USER_ID\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"LASTTIME\" TEXT," +
                "\"NEWMSGCOUNT\" INTEGER," +
                "\"SORTKEY\" TEXT," +
                "\"REQUEST_ID\" TEXT," +
                "\"CAR_ID\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"CREATED\" TEXT," +
                "\"AUTO_CODE\" TEXT," +
                "\"MINE_CAR_PLATE_NUM\" TEXT," +
                "\"FACE_URL\" TEXT," +
                "\"FACE_THUMB\" TEXT," +
                "\"AUTO_LOGOS\" TEXT," +
                "\"SIGNATURE\" TEXT," +
                "\"ONLINE_STATUS\" TEXT," +
                "\"ISREAD\" INTEGER," +
                "\"SERIAL_NO\" TEXT);");
    }

    /**
     * Removes the table with all its rows; with ifExists false, SQLite reports an error when the
     * table is missing.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMOTE_CUSTOMER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RemoteCustomer entity) {
        // The statement is reused between entities, and a null field below skips its bind; without
        // clearing first, that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the rowid on insert.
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
        // The Integer is widened to long for bindLong; a count of 5 is stored as INTEGER 5, and
        // null stays NULL instead of becoming 0.
        Integer newMsgCount = entity.getNewMsgCount();
        if (newMsgCount != null) {
            stmt.bindLong(6, newMsgCount);
        }
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(7, sortKey);
        }
        String request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindString(8, request_id);
        }
        String car_id = entity.getCar_id();
        if (car_id != null) {
            stmt.bindString(9, car_id);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(12, created);
        }
        String auto_code = entity.getAuto_code();
        if (auto_code != null) {
            stmt.bindString(13, auto_code);
        }
        String mine_car_plate_num = entity.getMine_car_plate_num();
        if (mine_car_plate_num != null) {
            stmt.bindString(14, mine_car_plate_num);
        }
        String face_url = entity.getFace_url();
        if (face_url != null) {
            stmt.bindString(15, face_url);
        }
        String face_thumb = entity.getFace_thumb();
        if (face_thumb != null) {
            stmt.bindString(16, face_thumb);
        }
        String auto_logos = entity.getAuto_logos();
        if (auto_logos != null) {
            stmt.bindString(17, auto_logos);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(18, signature);
        }
        String online_status = entity.getOnline_status();
        if (online_status != null) {
            stmt.bindString(19, online_status);
        }
        // True is stored as 1 and false as 0; a null Boolean stays NULL, so the column keeps three
        // states.
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(20, isRead ? 1L : 0L);
        }
        // Parameter 21 is the last one, matching SERIAL_NO as the 21st column and Properties
        // ordinal 20.
        String serial_no = entity.getSerial_no();
        if (serial_no != null) {
            stmt.bindString(21, serial_no);
        }
    }

    /**
     * The key is the first column of the row at the given offset; a NULL there gives a null key
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new entity from the 21 columns starting at offset, in constructor parameter order.
     * Offset is non-zero when the row starts later in a wider cursor: with offset 3, the ISREAD
     * value is read from column 22. Each column is checked with isNull first, so NULL becomes null
     * instead of 0 or an empty string.
     */
    @Override
    public RemoteCustomer readEntity(Cursor cursor, int offset) {
        return new RemoteCustomer(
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
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0,
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * Fills an existing entity in place from the same columns as the constructor form. Every field
     * is overwritten, and a field is set to null where its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, RemoteCustomer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewMsgCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSortKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRequest_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCar_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreated(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAuto_code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMine_car_plate_num(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFace_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFace_thumb(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAuto_logos(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSignature(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOnline_status(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Any non-zero stored value reads as true: a stored 1 gives true and 0 gives false.
        entity.setIsRead(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setSerial_no(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * After an insert AbstractDao passes the new rowid; storing it in the entity lets later
     * updates and deletes of that same object find the row just written.
     */
    @Override
    protected Long updateKeyAfterInsert(RemoteCustomer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, whose id is still null.
     */
    @Override
    public Long getKey(RemoteCustomer entity) {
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
