package com.melrilin.punch.app.controler.db;

import android.content.Context;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.controler.db.greendao.DaoMaster;
import com.melrilin.punch.app.controler.db.greendao.DaoSession;

/**
 * Opens the app's greenDAO database ("coin.db") on first use.
 */
public class DbManager {
    public static volatile DbManager instance;
    public final DaoSession daoSession;

    public DbManager(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "coin.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Double-checked locking: volatile makes other threads see a fully built instance.
     * App.getContext() must be ready before the first call.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(App.getContext());
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
