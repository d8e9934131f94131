/*
 * Adds no behaviour of its own; stored rows are lost whenever SCHEMA_VERSION rises, because
 * DevOpenHelper drops the table before recreating it.
 */
package com.torteren.nightchat.SqlitUtils;

import android.content.Context;

import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;

/** Opens the app's greenDAO database; a schema change recreates the tables. */
public class DbOpenHelper extends DaoMaster.DevOpenHelper {
    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }
}
