/*
 * Reads and writes coin ledger rows through a greenDAO DAO taken from DbManager's session when the
 * singleton is built. addCoin inserts one amount per row and then reports a stat event. The sum
 * queries run raw SQL over COIN_ENTITY and return 0 when no row comes back or any exception is
 * caught, so callers cannot tell a failure from a zero balance.
 */
package com.melrilin.punch.app.controler.db.helper;

import android.database.Cursor;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.controler.db.DbManager;
import com.melrilin.punch.app.controler.db.entity.CoinEntity;
import com.melrilin.punch.app.controler.db.greendao.CoinEntityDao;
import com.melrilin.punch.app.controler.db.greendao.DaoSession;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CoinDbHelper {

    /**
     * volatile lets getInstance's double-checked lock publish the fully built helper to other
     * threads.
     */
    public static volatile CoinDbHelper sCoinDbHelper;
    /**
     * Both fields are set at construction, so DbManager must be ready before the first getInstance
     * call.
     */
    public final DaoSession mDaoSession = DbManager.getInstance().getDaoSession();
    public final CoinEntityDao mCoinEntityDao = mDaoSession.getCoinEntityDao();

    public static CoinDbHelper getInstance() {
        if (sCoinDbHelper == null) {
            synchronized (CoinDbHelper.class) {
                if (sCoinDbHelper == null) {
                    sCoinDbHelper = new CoinDbHelper();
                }
            }
        }
        return sCoinDbHelper;
    }

    public int getTotalCoin() {
        int total = 0;
        try (Cursor cursor = mCoinEntityDao.getDatabase().rawQuery("select sum(AMOUNT) as allCoin from COIN_ENTITY", new String[]{})) {
            if (cursor != null && cursor.moveToFirst()) {
                total = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return total;
    }

    public void addCoin(int coin, String fromTask, String desc) {
        CoinEntity entity = new CoinEntity();
        entity.amount = coin;
        entity.createTime = TimeUtils.getCurrentTimeString();
        entity.fromTask = fromTask;
        entity.desc = desc;
        // The insert runs before the stat report, so if the insert throws, no event is sent.
        mCoinEntityDao.insert(entity);

        HashMap<String, String> params = new HashMap<>();
        params.put("fromTask", fromTask);
        params.put("desc", desc);
        StatReporter.reportEvent(App.getContext(), "get_total_coin", params, coin);
    }

    public List<CoinEntity> getCoinRecords(int days) {
        // 24 * 3600 * 1000 is 86,400,000 ms, one day; days = 7 passes an offset of -7.
        String startDate = DateUtils.getOffsetDateString(days * -1, 24 * 3600 * 1000);
        QueryBuilder<CoinEntity> builder = mCoinEntityDao.queryBuilder();
        builder.orderDesc(CoinEntityDao.Properties.CreateTime);
        // CREATE_TIME is compared as a string, so this filter depends on startDate and createTime
        // sorting in time order.
        builder.where(CoinEntityDao.Properties.CreateTime.ge(startDate));
        List<CoinEntity> coinRecords = builder.list();
        if (coinRecords == null) {
            return new ArrayList<>();
        }
        return coinRecords;
    }

    public int sumCoinByDatePrefix(String prefix, boolean isWithdrawFlow) {
        String sql;
        // Example with rows 10, -4 and 0 under the prefix: true sums only the positive rows to 10,
        // and false sums every nonzero row to 6.
        if (isWithdrawFlow) {
            sql = "select sum(AMOUNT) as allCoin from COIN_ENTITY where CREATE_TIME" + " like ?" + " AND AMOUNT > 0";
        } else {
            sql = "select sum(AMOUNT) as allCoin from COIN_ENTITY where CREATE_TIME" + " like ?" + " AND AMOUNT <> 0";
        }

        // The prefix gets a trailing % wildcard, and any % or _ inside the prefix also acts as a
        // LIKE wildcard.
        return querySumBySql(sql, new String[]{prefix + "%"});
    }


    public final int querySumBySql(String sql) {
        return querySumBySql(sql, new String[]{});
    }

    private int querySumBySql(String sql, String[] args) {
        int sum = 0;
        try (Cursor cursor = mCoinEntityDao.getDatabase().rawQuery(sql, args)) {
            if (cursor != null && cursor.moveToFirst()) {
                sum = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sum;
    }

}
