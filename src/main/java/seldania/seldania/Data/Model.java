/*
 * Holds one shared instance that carries a cached thread pool and, after init, the app's
 * DBManager.
 */
package seldania.seldania.Data;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Model {
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private DBManager dbManager;

    private Context mContext;

    /**
     * Created at class load, so getInstace never returns null, though dbManager stays null until
     * init runs.
     */
    public static Model instace = new Model();



    public static Model getInstace() {
        return instace;
    }

    public void init(Context context){
        this.mContext = context;
        dbManager = new DBManager(mContext);
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public DBManager getDbManager() {
        return dbManager;
    }
}
