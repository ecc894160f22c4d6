/*
 * Opens download96k.db once, on the first getInstance, through DevOpenHelper with the application
 * context, and keeps the resulting DaoMaster.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao;

import seldania.seldania.MyAppliction;

/**
 * 96k下载记录数据库(greenDAO)的单例，打开一次数据库，按需给出会话
 */
public class GreenDaoManager {
    private static GreenDaoManager instance;
    private final DaoMaster daoMaster;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyAppliction.getApplication(), "download96k.db");
        daoMaster = new DaoMaster(helper.getWritableDb());
    }

    /**
     * synchronized so that two threads calling at the same moment still create only one manager
     * and open the database once.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    /**
     * 每次返回一个新会话，读到的是表里当前的数据
     */
    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }
}
