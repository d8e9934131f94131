/*
 * Maps UserDataBean objects to rows of the SQLite table USER_DATA_BEAN through greenDAO's
 * AbstractDao, using one fixed order of 51 columns that the schema, the Properties list, the
 * statement binders and the cursor readers all share. Writes go through bindValues, which fills
 * 1-based statement slots from the entity's getters. Reads go through readKey and readEntity,
 * which take 0-based cursor columns shifted by an offset. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity, and getKey and hasKey then use that id as the key. Text
 * columns may be NULL and are skipped when unset, while the token and every int column are NOT
 * NULL and are always bound.
 */
package com.torteren.nightchat.SqlitUtils.sqlitbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DATA_BEAN".
 */
public class UserDataBeanDao extends AbstractDao<UserDataBean, Long> {

    /**
     * The same table name is also written as a literal inside createTable and dropTable, so a
     * rename has to change all three places together.
     */
    public static final String TABLENAME = "USER_DATA_BEAN";

    /**
     * Properties of entity UserDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor column index used in readEntity and is one less than the
         * bind slot in bindValues; for example, Token has ordinal 1, cursor column offset+1 and
         * bind slot 2. Id is the only key and maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Token is a String like most fields, but its column is TEXT NOT NULL and bindValues binds
         * it without a null test, so an entity must carry a token before it is saved.
         */
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Charmvalue = new Property(2, String.class, "charmvalue", false, "CHARMVALUE");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Createtime = new Property(4, String.class, "createtime", false, "CREATETIME");
        public final static Property Diamonds = new Property(5, String.class, "diamonds", false, "DIAMONDS");
        public final static Property Dongtai = new Property(6, String.class, "dongtai", false, "DONGTAI");
        public final static Property Dongtaiall = new Property(7, String.class, "dongtaiall", false, "DONGTAIALL");
        public final static Property Fansnumall = new Property(8, String.class, "fansnumall", false, "FANSNUMALL");
        public final static Property Guanzhu = new Property(9, String.class, "guanzhu", false, "GUANZHU");
        public final static Property Invitationcode = new Property(10, String.class, "invitationcode", false, "INVITATIONCODE");
        public final static Property Jinbi = new Property(11, String.class, "jinbi", false, "JINBI");
        public final static Property Loginname = new Property(12, String.class, "loginname", false, "LOGINNAME");
        public final static Property Onlinestatus = new Property(13, String.class, "onlinestatus", false, "ONLINESTATUS");
        public final static Property Pic = new Property(14, String.class, "pic", false, "PIC");
        public final static Property Sex = new Property(15, String.class, "sex", false, "SEX");
        public final static Property Shipinstate = new Property(16, String.class, "shipinstate", false, "SHIPINSTATE");
        public final static Property Shipinzb = new Property(17, String.class, "shipinzb", false, "SHIPINZB");
        /**
         * Fields typed int.class, starting here with States, map to INTEGER NOT NULL columns. They
         * are bound unconditionally and read with getInt without an isNull test, so they have no
         * null state on the Java side.
         */
        public final static Property States = new Property(18, int.class, "states", false, "STATES");
        public final static Property Status = new Property(19, int.class, "status", false, "STATUS");
        public final static Property Usercode = new Property(20, String.class, "usercode", false, "USERCODE");
        public final static Property Yinpinzb = new Property(21, String.class, "yinpinzb", false, "YINPINZB");
        public final static Property Address = new Property(22, String.class, "address", false, "ADDRESS");
        public final static Property Xingxiang = new Property(23, String.class, "xingxiang", false, "XINGXIANG");
        public final static Property Birthday = new Property(24, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Mysign = new Property(25, String.class, "mysign", false, "MYSIGN");
        public final static Property Nick = new Property(26, String.class, "nick", false, "NICK");
        /**
         * The field userId maps to the column USER_ID, and headWear below maps to HEAD_WEAR. Raw
         * SQL must use these column names, while QueryBuilder conditions built from the Property
         * pick them up on their own.
         */
        public final static Property UserId = new Property(27, int.class, "userId", false, "USER_ID");
        public final static Property Tengxuncode = new Property(28, int.class, "tengxuncode", false, "TENGXUNCODE");
        public final static Property Fansnum = new Property(29, int.class, "fansnum", false, "FANSNUM");
        public final static Property Biaoqianname = new Property(30, String.class, "biaoqianname", false, "BIAOQIANNAME");
        public final static Property Isguizu = new Property(31, int.class, "isguizu", false, "ISGUIZU");
        public final static Property Medal = new Property(32, String.class, "medal", false, "MEDAL");
        public final static Property Guizutime = new Property(33, String.class, "guizutime", false, "GUIZUTIME");
        public final static Property Nobleid = new Property(34, int.class, "nobleid", false, "NOBLEID");
        public final static Property HeadWear = new Property(35, String.class, "headWear", false, "HEAD_WEAR");
        public final static Property Roomcollectnum = new Property(36, int.class, "roomcollectnum", false, "ROOMCOLLECTNUM");
        public final static Property Iswanshan = new Property(37, int.class, "iswanshan", false, "ISWANSHAN");
        public final static Property Issendimg = new Property(38, int.class, "issendimg", false, "ISSENDIMG");
        public final static Property Minimgmoney = new Property(39, String.class, "minimgmoney", false, "MINIMGMONEY");
        public final static Property Qingshaonian = new Property(40, int.class, "qingshaonian", false, "QINGSHAONIAN");
        public final static Property Haomenpic = new Property(41, String.class, "haomenpic", false, "HAOMENPIC");
        public final static Property Jueweipic = new Property(42, String.class, "jueweipic", false, "JUEWEIPIC");
        public final static Property Mingmenpic = new Property(43, String.class, "mingmenpic", false, "MINGMENPIC");
        public final static Property Mingpaipic = new Property(44, String.class, "mingpaipic", false, "MINGPAIPIC");
        public final static Property Vippic = new Property(45, String.class, "vippic", false, "VIPPIC");
        public final static Property Nearfunction = new Property(46, String.class, "nearfunction", false, "NEARFUNCTION");
        public final static Property Shezhizhifumima = new Property(47, int.class, "shezhizhifumima", false, "SHEZHIZHIFUMIMA");
        public final static Property Roomid = new Property(48, int.class, "roomid", false, "ROOMID");
        public final static Property Xingzuo = new Property(49, String.class, "xingzuo", false, "XINGZUO");
        /**
         * Nianling has the last ordinal, 50, which gives 51 columns and bind slots 1 to 51. A new
         * field would take ordinal 51 and must be added at the same position in createTable, in
         * both bindValues methods and in both readEntity methods.
         */
        public final static Property Nianling = new Property(50, int.class, "nianling", false, "NIANLING");
    }


    /**
     * Builds the DAO from a configuration alone, with no session passed on.
     */
    public UserDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the configuration.
     */
    public UserDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list follows the Properties ordinals exactly. Because "_id" is declared
        // INTEGER PRIMARY KEY, SQLite uses it as the row id, so an insert that leaves the id NULL
        // gets a fresh id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOKEN\" TEXT NOT NULL ," + // 1: token
                "\"CHARMVALUE\" TEXT," + // 2: charmvalue
                "\"CODE\" TEXT," + // 3: code
                "\"CREATETIME\" TEXT," + // 4: createtime
                "\"DIAMONDS\" TEXT," + // 5: diamonds
                "\"DONGTAI\" TEXT," + // 6: dongtai
                "\"DONGTAIALL\" TEXT," + // 7: dongtaiall
                "\"FANSNUMALL\" TEXT," + // 8: fansnumall
                "\"GUANZHU\" TEXT," + // 9: guanzhu
                "\"INVITATIONCODE\" TEXT," + // 10: invitationcode
                "\"JINBI\" TEXT," + // 11: jinbi
                "\"LOGINNAME\" TEXT," + // 12: loginname
                "\"ONLINESTATUS\" TEXT," + // 13: onlinestatus
                "\"PIC\" TEXT," + // 14: pic
                "\"SEX\" TEXT," + // 15: sex
                "\"SHIPINSTATE\" TEXT," + // 16: shipinstate
                "\"SHIPINZB\" TEXT," + // 17: shipinzb
                "\"STATES\" INTEGER NOT NULL ," + // 18: states
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"USERCODE\" TEXT," + // 20: usercode
                "\"YINPINZB\" TEXT," + // 21: yinpinzb
                "\"ADDRESS\" TEXT," + // 22: address
                "\"XINGXIANG\" TEXT," + // 23: xingxiang
                "\"BIRTHDAY\" TEXT," + // 24: birthday
                "\"MYSIGN\" TEXT," + // 25: mysign
                "\"NICK\" TEXT," + // 26: nick
                "\"USER_ID\" INTEGER NOT NULL ," + // 27: userId
                "\"TENGXUNCODE\" INTEGER NOT NULL ," + // 28: tengxuncode
                "\"FANSNUM\" INTEGER NOT NULL ," + // 29: fansnum
                "\"BIAOQIANNAME\" TEXT," + // 30: biaoqianname
                "\"ISGUIZU\" INTEGER NOT NULL ," + // 31: isguizu
                "\"MEDAL\" TEXT," + // 32: medal
                "\"GUIZUTIME\" TEXT," + // 33: guizutime
                "\"NOBLEID\" INTEGER NOT NULL ," + // 34: nobleid
                "\"HEAD_WEAR\" TEXT," + // 35: headWear
                "\"ROOMCOLLECTNUM\" INTEGER NOT NULL ," + // 36: roomcollectnum
                "\"ISWANSHAN\" INTEGER NOT NULL ," + // 37: iswanshan
                "\"ISSENDIMG\" INTEGER NOT NULL ," + // 38: issendimg
                "\"MINIMGMONEY\" TEXT," + // 39: minimgmoney
                "\"QINGSHAONIAN\" INTEGER NOT NULL ," + // 40: qingshaonian
                "\"HAOMENPIC\" TEXT," + // 41: haomenpic
                "\"JUEWEIPIC\" TEXT," + // 42: jueweipic
                "\"MINGMENPIC\" TEXT," + // 43: mingmenpic
                "\"MINGPAIPIC\" TEXT," + // 44: mingpaipic
                "\"VIPPIC\" TEXT," + // 45: vippic
                "\"NEARFUNCTION\" TEXT," + // 46: nearfunction
                "\"SHEZHIZHIFUMIMA\" INTEGER NOT NULL ," + // 47: shezhizhifumima
                "\"ROOMID\" INTEGER NOT NULL ," + // 48: roomid
                "\"XINGZUO\" TEXT," + // 49: xingzuo
                "\"NIANLING\" INTEGER NOT NULL );"); // 50: nianling
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, dropping a table that is not
        // there fails with an SQL error. All stored rows are lost in either case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, one slot per column. The slot number
     * equals the Property ordinal plus one, because statement parameters are 1-based while cursor
     * columns are 0-based. This version takes greenDAO's DatabaseStatement wrapper; the overload
     * below does the same for a raw SQLiteStatement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBean entity) {
        // Clearing first matters whenever the same compiled statement is reused for several
        // entities. Without it, a slot skipped below for a null field would still hold the
        // previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so the row is written with a NULL key and SQLite picks
        // the id. An id that is set is written as given; for example, id 7 becomes row id 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Token is bound without a null test to match its NOT NULL column, so the entity's token
        // must be set before it is saved.
        stmt.bindString(2, entity.getToken());
 
        // Every nullable text field follows this pattern: bind it when set, otherwise leave the
        // cleared slot so the column stores NULL. An empty string is not null and is stored as
        // empty text.
        String charmvalue = entity.getCharmvalue();
        if (charmvalue != null) {
            stmt.bindString(3, charmvalue);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(5, createtime);
        }
 
        String diamonds = entity.getDiamonds();
        if (diamonds != null) {
            stmt.bindString(6, diamonds);
        }
 
        String dongtai = entity.getDongtai();
        if (dongtai != null) {
            stmt.bindString(7, dongtai);
        }
 
        String dongtaiall = entity.getDongtaiall();
        if (dongtaiall != null) {
            stmt.bindString(8, dongtaiall);
        }
 
        String fansnumall = entity.getFansnumall();
        if (fansnumall != null) {
            stmt.bindString(9, fansnumall);
        }
 
        String guanzhu = entity.getGuanzhu();
        if (guanzhu != null) {
            stmt.bindString(10, guanzhu);
        }
 
        String invitationcode = entity.getInvitationcode();
        if (invitationcode != null) {
            stmt.bindString(11, invitationcode);
        }
 
        String jinbi = entity.getJinbi();
        if (jinbi != null) {
            stmt.bindString(12, jinbi);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(13, loginname);
        }
 
        String onlinestatus = entity.getOnlinestatus();
        if (onlinestatus != null) {
            stmt.bindString(14, onlinestatus);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(15, pic);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(16, sex);
        }
 
        String shipinstate = entity.getShipinstate();
        if (shipinstate != null) {
            stmt.bindString(17, shipinstate);
        }
 
        String shipinzb = entity.getShipinzb();
        if (shipinzb != null) {
            stmt.bindString(18, shipinzb);
        }
        // States and status are primitive ints, so they are always bound and these columns can
        // never receive NULL from this method.
        stmt.bindLong(19, entity.getStates());
        stmt.bindLong(20, entity.getStatus());
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(21, usercode);
        }
 
        String yinpinzb = entity.getYinpinzb();
        if (yinpinzb != null) {
            stmt.bindString(22, yinpinzb);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }
 
        String xingxiang = entity.getXingxiang();
        if (xingxiang != null) {
            stmt.bindString(24, xingxiang);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(25, birthday);
        }
 
        String mysign = entity.getMysign();
        if (mysign != null) {
            stmt.bindString(26, mysign);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(27, nick);
        }
        // userId, tengxuncode and fansnum go into slots 28 to 30, matching ordinals 27 to 29.
        stmt.bindLong(28, entity.getUserId());
        stmt.bindLong(29, entity.getTengxuncode());
        stmt.bindLong(30, entity.getFansnum());
 
        String biaoqianname = entity.getBiaoqianname();
        if (biaoqianname != null) {
            stmt.bindString(31, biaoqianname);
        }
        stmt.bindLong(32, entity.getIsguizu());
 
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(33, medal);
        }
 
        String guizutime = entity.getGuizutime();
        if (guizutime != null) {
            stmt.bindString(34, guizutime);
        }
        stmt.bindLong(35, entity.getNobleid());
 
        String headWear = entity.getHeadWear();
        if (headWear != null) {
            stmt.bindString(36, headWear);
        }
        stmt.bindLong(37, entity.getRoomcollectnum());
        stmt.bindLong(38, entity.getIswanshan());
        stmt.bindLong(39, entity.getIssendimg());
 
        String minimgmoney = entity.getMinimgmoney();
        if (minimgmoney != null) {
            stmt.bindString(40, minimgmoney);
        }
        stmt.bindLong(41, entity.getQingshaonian());
 
        String haomenpic = entity.getHaomenpic();
        if (haomenpic != null) {
            stmt.bindString(42, haomenpic);
        }
 
        String jueweipic = entity.getJueweipic();
        if (jueweipic != null) {
            stmt.bindString(43, jueweipic);
        }
 
        String mingmenpic = entity.getMingmenpic();
        if (mingmenpic != null) {
            stmt.bindString(44, mingmenpic);
        }
 
        String mingpaipic = entity.getMingpaipic();
        if (mingpaipic != null) {
            stmt.bindString(45, mingpaipic);
        }
 
        String vippic = entity.getVippic();
        if (vippic != null) {
            stmt.bindString(46, vippic);
        }
 
        String nearfunction = entity.getNearfunction();
        if (nearfunction != null) {
            stmt.bindString(47, nearfunction);
        }
        stmt.bindLong(48, entity.getShezhizhifumima());
        stmt.bindLong(49, entity.getRoomid());
 
        String xingzuo = entity.getXingzuo();
        if (xingzuo != null) {
            stmt.bindString(50, xingzuo);
        }
        // Slot 51 is the last one and matches ordinal 50, the final column created by createTable.
        stmt.bindLong(51, entity.getNianling());
    }

    /**
     * Binds the same values to the same slots as the overload above, for a plain Android
     * SQLiteStatement. A change to one overload must be made to the other, or rows would differ
     * depending on which statement type does the write.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBean entity) {
        // Cleared first for the same reason as above: fields skipped because they are null must
        // end up NULL, not keep a value from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getToken());
 
        String charmvalue = entity.getCharmvalue();
        if (charmvalue != null) {
            stmt.bindString(3, charmvalue);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(5, createtime);
        }
 
        String diamonds = entity.getDiamonds();
        if (diamonds != null) {
            stmt.bindString(6, diamonds);
        }
 
        String dongtai = entity.getDongtai();
        if (dongtai != null) {
            stmt.bindString(7, dongtai);
        }
 
        String dongtaiall = entity.getDongtaiall();
        if (dongtaiall != null) {
            stmt.bindString(8, dongtaiall);
        }
 
        String fansnumall = entity.getFansnumall();
        if (fansnumall != null) {
            stmt.bindString(9, fansnumall);
        }
 
        String guanzhu = entity.getGuanzhu();
        if (guanzhu != null) {
            stmt.bindString(10, guanzhu);
        }
 
        String invitationcode = entity.getInvitationcode();
        if (invitationcode != null) {
            stmt.bindString(11, invitationcode);
        }
 
        String jinbi = entity.getJinbi();
        if (jinbi != null) {
            stmt.bindString(12, jinbi);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(13, loginname);
        }
 
        String onlinestatus = entity.getOnlinestatus();
        if (onlinestatus != null) {
            stmt.bindString(14, onlinestatus);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(15, pic);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(16, sex);
        }
 
        String shipinstate = entity.getShipinstate();
        if (shipinstate != null) {
            stmt.bindString(17, shipinstate);
        }
 
        String shipinzb = entity.getShipinzb();
        if (shipinzb != null) {
            stmt.bindString(18, shipinzb);
        }
        stmt.bindLong(19, entity.getStates());
        stmt.bindLong(20, entity.getStatus());
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(21, usercode);
        }
 
        String yinpinzb = entity.getYinpinzb();
        if (yinpinzb != null) {
            stmt.bindString(22, yinpinzb);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }
 
        String xingxiang = entity.getXingxiang();
        if (xingxiang != null) {
            stmt.bindString(24, xingxiang);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(25, birthday);
        }
 
        String mysign = entity.getMysign();
        if (mysign != null) {
            stmt.bindString(26, mysign);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(27, nick);
        }
        stmt.bindLong(28, entity.getUserId());
        stmt.bindLong(29, entity.getTengxuncode());
        stmt.bindLong(30, entity.getFansnum());
 
        String biaoqianname = entity.getBiaoqianname();
        if (biaoqianname != null) {
            stmt.bindString(31, biaoqianname);
        }
        stmt.bindLong(32, entity.getIsguizu());
 
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(33, medal);
        }
 
        String guizutime = entity.getGuizutime();
        if (guizutime != null) {
            stmt.bindString(34, guizutime);
        }
        stmt.bindLong(35, entity.getNobleid());
 
        String headWear = entity.getHeadWear();
        if (headWear != null) {
            stmt.bindString(36, headWear);
        }
        stmt.bindLong(37, entity.getRoomcollectnum());
        stmt.bindLong(38, entity.getIswanshan());
        stmt.bindLong(39, entity.getIssendimg());
 
        String minimgmoney = entity.getMinimgmoney();
        if (minimgmoney != null) {
            stmt.bindString(40, minimgmoney);
        }
        stmt.bindLong(41, entity.getQingshaonian());
 
        String haomenpic = entity.getHaomenpic();
        if (haomenpic != null) {
            stmt.bindString(42, haomenpic);
        }
 
        String jueweipic = entity.getJueweipic();
        if (jueweipic != null) {
            stmt.bindString(43, jueweipic);
        }
 
        String mingmenpic = entity.getMingmenpic();
        if (mingmenpic != null) {
            stmt.bindString(44, mingmenpic);
        }
 
        String mingpaipic = entity.getMingpaipic();
        if (mingpaipic != null) {
            stmt.bindString(45, mingpaipic);
        }
 
        String vippic = entity.getVippic();
        if (vippic != null) {
            stmt.bindString(46, vippic);
        }
 
        String nearfunction = entity.getNearfunction();
        if (nearfunction != null) {
            stmt.bindString(47, nearfunction);
        }
        stmt.bindLong(48, entity.getShezhizhifumima());
        stmt.bindLong(49, entity.getRoomid());
 
        String xingzuo = entity.getXingzuo();
        if (xingzuo != null) {
            stmt.bindString(50, xingzuo);
        }
        // Final slot, as in the first overload.
        stmt.bindLong(51, entity.getNianling());
    }

    /**
     * Reads only the primary key of the row, at column offset. A NULL cell gives a null key rather
     * than 0, because getLong alone cannot tell the two apart.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row that starts at column offset, passing every column to the
     * all-fields constructor in ordinal order. The offset lets this entity's columns sit after
     * other columns in a wider result; with offset 5, token is read from column 6 and nianling
     * from column 55.
     */
    @Override
    public UserDataBean readEntity(Cursor cursor, int offset) {
        // The id and the nullable text columns are tested with isNull so a NULL cell becomes a
        // Java null, while token and the int columns are read directly because their columns are
        // NOT NULL. The argument order must match the constructor's parameter order, and Java
        // checks only the types, so swapping two String columns would still compile but would mix
        // up the fields.
        UserDataBean entity = new UserDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // charmvalue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createtime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // diamonds
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dongtai
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dongtaiall
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fansnumall
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // guanzhu
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // invitationcode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // jinbi
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // loginname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // onlinestatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pic
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sex
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shipinstate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shipinzb
            cursor.getInt(offset + 18), // states
            cursor.getInt(offset + 19), // status
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // usercode
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // yinpinzb
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // address
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // xingxiang
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // birthday
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // mysign
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // nick
            cursor.getInt(offset + 27), // userId
            cursor.getInt(offset + 28), // tengxuncode
            cursor.getInt(offset + 29), // fansnum
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // biaoqianname
            cursor.getInt(offset + 31), // isguizu
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // medal
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // guizutime
            cursor.getInt(offset + 34), // nobleid
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // headWear
            cursor.getInt(offset + 36), // roomcollectnum
            cursor.getInt(offset + 37), // iswanshan
            cursor.getInt(offset + 38), // issendimg
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // minimgmoney
            cursor.getInt(offset + 40), // qingshaonian
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // haomenpic
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // jueweipic
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // mingmenpic
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // mingpaipic
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // vippic
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // nearfunction
            cursor.getInt(offset + 47), // shezhizhifumima
            cursor.getInt(offset + 48), // roomid
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // xingzuo
            cursor.getInt(offset + 50) // nianling
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity with the row at column offset, using the same
     * column mapping and null handling as the constructing readEntity. This lets an instance be
     * filled in place without creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, UserDataBean entity, int offset) {
        // The id is overwritten too, so after this call the entity carries the key of the row it
        // was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.getString(offset + 1));
        entity.setCharmvalue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatetime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiamonds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDongtai(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDongtaiall(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFansnumall(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGuanzhu(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInvitationcode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJinbi(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLoginname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOnlinestatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPic(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSex(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShipinstate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShipinzb(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStates(cursor.getInt(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setUsercode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setYinpinzb(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAddress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setXingxiang(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBirthday(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMysign(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setNick(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // userId and the other int columns are read with getInt and no isNull test, relying on the
        // NOT NULL constraint that createTable sets.
        entity.setUserId(cursor.getInt(offset + 27));
        entity.setTengxuncode(cursor.getInt(offset + 28));
        entity.setFansnum(cursor.getInt(offset + 29));
        entity.setBiaoqianname(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsguizu(cursor.getInt(offset + 31));
        entity.setMedal(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setGuizutime(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setNobleid(cursor.getInt(offset + 34));
        entity.setHeadWear(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRoomcollectnum(cursor.getInt(offset + 36));
        entity.setIswanshan(cursor.getInt(offset + 37));
        entity.setIssendimg(cursor.getInt(offset + 38));
        entity.setMinimgmoney(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setQingshaonian(cursor.getInt(offset + 40));
        entity.setHaomenpic(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setJueweipic(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setMingmenpic(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setMingpaipic(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setVippic(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setNearfunction(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setShezhizhifumima(cursor.getInt(offset + 47));
        entity.setRoomid(cursor.getInt(offset + 48));
        entity.setXingzuo(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setNianling(cursor.getInt(offset + 50));
     }
    
    /**
     * Receives the row id that SQLite returned for an insert, stores it in the entity and returns
     * it as the key. For example, inserting an entity with a null id into a table whose largest id
     * is 41 normally yields row id 42, which the entity then carries.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserDataBean entity, long rowId) {
        // Writing the id back means later update or delete calls on the same instance can find its
        // row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key, or null when the entity itself is null, instead of
     * throwing.
     */
    @Override
    public Long getKey(UserDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or updateKeyAfterInsert copied it
     * back. Unlike getKey, this reads entity.getId() directly, so it needs a non-null entity.
     */
    @Override    
    public boolean hasKey(UserDataBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run update statements for this entity type, writing its
     * fields back to the row with the matching id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
