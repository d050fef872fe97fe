/*
 * Maps FollowedCustomer objects to rows of FOLLOWED_CUSTOMER for greenDAO. Properties numbers the
 * 13 columns from 0 to 12, and createTable and dropTable manage the table. bindValues writes an
 * entity into an insert or update statement, and the two readEntity methods read a row back. The
 * Properties order, the CREATE column order, the bind indexes (one higher, because SQLite
 * parameters start at 1) and the cursor offsets must all agree. Adding a column means changing all
 * four, plus the entity's constructor.
 */
package com.renvenix.newgolo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** The table of FollowedCustomer rows. */
public class FollowedCustomerDao extends AbstractDao<FollowedCustomer, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FOLLOWED_CUSTOMER";

    /**
     * Each Property gives the ordinal, Java type, property name, primary-key flag and column name.
     * Ordinal n is read at cursor offset + n and bound at index n + 1.
     */
    public static class Properties {
        /**
         * Id is the only key column, which is why the DAO's key type is Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property LastTime = new Property(4, String.class, "lastTime", false, "LASTTIME");
        /**
         * Stored as INTEGER; a null count stays null rather than becoming 0.
         */
        public final static Property NewMsgCount = new Property(5, Integer.class, "newMsgCount", false, "NEWMSGCOUNT");
        public final static Property SortKey = new Property(6, String.class, "sortKey", false, "SORTKEY");
        public final static Property Face_url = new Property(7, String.class, "face_url", false, "FACE_URL");
        public final static Property Face_thumb = new Property(8, String.class, "face_thumb", false, "FACE_THUMB");
        public final static Property Signature = new Property(9, String.class, "signature", false, "SIGNATURE");
        public final static Property Online_status = new Property(10, String.class, "online_status", false, "ONLINE_STATUS");
        /**
         * The two Boolean properties are stored as INTEGER 1 or 0.
         */
        public final static Property IsRead = new Property(11, Boolean.class, "isRead", false, "ISREAD");
        public final static Property IsNewCustomer = new Property(12, Boolean.class, "isNewCustomer", false, "ISNEWCUSTOMER");
    }

    public FollowedCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is kept and no error is raised.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a null id lets SQLite
        // assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOWED_CUSTOMER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"USER_ID\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"LASTTIME\" TEXT," +
                "\"NEWMSGCOUNT\" INTEGER," +
                "\"SORTKEY\" TEXT," +
                "\"FACE_URL\" TEXT," +
                "\"FACE_THUMB\" TEXT," +
                "\"SIGNATURE\" TEXT," +
                "\"ONLINE_STATUS\" TEXT," +
                "\"ISREAD\" INTEGER," +
                "\"ISNEWCUSTOMER\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table throws.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOWED_CUSTOMER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowedCustomer entity) {
        // Clears values left from an earlier use of the same statement. A null field below is then
        // bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound (NULL), so SQLite picks the row id.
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
        Integer newMsgCount = entity.getNewMsgCount();
        if (newMsgCount != null) {
            // The Integer is widened to long for bindLong; for example, a count of 3 binds as 3 at
            // index 6.
            stmt.bindLong(6, newMsgCount);
        }
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(7, sortKey);
        }
        String face_url = entity.getFace_url();
        if (face_url != null) {
            stmt.bindString(8, face_url);
        }
        String face_thumb = entity.getFace_thumb();
        if (face_thumb != null) {
            stmt.bindString(9, face_thumb);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
        String online_status = entity.getOnline_status();
        if (online_status != null) {
            stmt.bindString(11, online_status);
        }
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true binds 1 and false binds 0; null leaves the column NULL.
            stmt.bindLong(12, isRead ? 1L : 0L);
        }
        Boolean isNewCustomer = entity.getIsNewCustomer();
        if (isNewCustomer != null) {
            // Index 13 is the last parameter, matching the 13 columns.
            stmt.bindLong(13, isNewCustomer ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset; it is null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FollowedCustomer readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 12, and the FollowedCustomer constructor's parameters
        // must be in the same order. With offset 0, column 5 becomes newMsgCount.
        return new FollowedCustomer(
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
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0,
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, FollowedCustomer entity, int offset) {
        // Refills an existing object instead of creating one, with the same offsets and null
        // handling as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewMsgCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSortKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFace_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFace_thumb(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOnline_status(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false.
        entity.setIsRead(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsNewCustomer(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(FollowedCustomer entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowedCustomer entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refill existing FollowedCustomer objects in place, which
        // the setter-based readEntity supports.
        return true;
    }
}
