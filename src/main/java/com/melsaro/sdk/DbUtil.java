/*
 * Wraps one xUtils DbManager for the app's local data and opens it lazily on first use. Each call
 * logs database errors and swallows them, so callers get no exception, and queryAll falls back to
 * an empty list.
 */
package com.melsaro.sdk;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: search history, collected lines and common places.
 */
public class DbUtil {
    private static final String TAG = "DbUtil";
    private static DbManager db;

    /**
     * Synchronized so concurrent first calls open only one manager; later calls return the cached
     * one.
     */
    private static synchronized DbManager db() throws DbException {
        if (db == null) {
            db = x.getDb(new DbManager.DaoConfig().setDbName("mobilebus.db").setDbVersion(1));
        }
        return db;
    }

    /** Saves a record, or updates it when one with its id is already stored. */
    public static void save(Object bean) {
        try {
            db().saveOrUpdate(bean);
        } catch (DbException e) {
            // A failed save is only logged, so the caller cannot tell the record was not stored.
            LogUtil.error(TAG, e.toString());
        }
    }

    public static <T> List<T> queryAll(Class<T> type) {
        try {
            List<T> list = db().findAll(type);
            // A null result is turned into an empty list, the same as an error.
            if (list != null) {
                return list;
            }
        } catch (DbException e) {
            LogUtil.error(TAG, e.toString());
        }
        return new ArrayList<>();
    }

    public static void delete(Object bean) {
        try {
            db().delete(bean);
        } catch (DbException e) {
            LogUtil.error(TAG, e.toString());
        }
    }

    public static void deleteAll(Class<?> type) {
        try {
            // Deleting by class removes every row of that type's table.
            db().delete(type);
        } catch (DbException e) {
            LogUtil.error(TAG, e.toString());
        }
    }
}
