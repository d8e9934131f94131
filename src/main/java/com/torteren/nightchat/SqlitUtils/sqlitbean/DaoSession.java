/*
 * A session built around UserDataBeanDao. It clones the config from DaoMaster's map, applies the
 * chosen identity scope, and registers the DAO under UserDataBean so that the generic session
 * methods can find it.
 */
package com.torteren.nightchat.SqlitUtils.sqlitbean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** One session: the DAOs of the schema, sharing an identity scope. */
public class DaoSession extends AbstractDaoSession {
    private final UserDataBeanDao userDataBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps each session's identity scope separate. The map entry must exist, which
        // DaoMaster's registerDaoClass ensures; otherwise get returns null and clone throws.
        DaoConfig config = daoConfigMap.get(UserDataBeanDao.class).clone();
        config.initIdentityScope(type);
        userDataBeanDao = new UserDataBeanDao(config, this);
        registerDao(UserDataBean.class, userDataBeanDao);
    }

    public UserDataBeanDao getUserDataBeanDao() {
        return userDataBeanDao;
    }
}
