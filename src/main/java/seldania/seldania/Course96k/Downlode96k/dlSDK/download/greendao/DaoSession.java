/*
 * Holds one OwnDownloadInfoDao per session, built from a copy of the master's config, so each
 * session has its own identity scope. clear empties that scope, so later loads read rows from the
 * database again.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ownDownloadInfoDaoConfig;

    private final OwnDownloadInfoDao ownDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's object cache apart from other sessions made from the same
        // master config.
        ownDownloadInfoDaoConfig = daoConfigMap.get(OwnDownloadInfoDao.class).clone();
        ownDownloadInfoDaoConfig.initIdentityScope(type);

        ownDownloadInfoDao = new OwnDownloadInfoDao(ownDownloadInfoDaoConfig, this);

        // Lets the session's generic insert, load and delete methods find this DAO for
        // OwnDownloadInfo objects.
        registerDao(OwnDownloadInfo.class, ownDownloadInfoDao);
    }

    public void clear() {
        ownDownloadInfoDaoConfig.clearIdentityScope();
    }

    public OwnDownloadInfoDao getOwnDownloadInfoDao() {
        return ownDownloadInfoDao;
    }
}
