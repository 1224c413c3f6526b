package com.melrilin.punch.app.controler.db.helper;

import static org.junit.Assert.assertEquals;

import com.melrilin.punch.app.controler.db.entity.CoinEntity;
import com.melrilin.punch.app.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinDbHelperTest {

    static String daysAgo(int days) {
        // The L on the last factor makes the multiplication long. 40 days is 3,456,000,000 ms,
        // which is above int's maximum.
        return DateUtils.format(new Date(System.currentTimeMillis() - days * 24 * 3600 * 1000L), DateUtils.DEFAULT_FORMAT);
    }

    @Test
    public void coinTableSumsAndRecords() {
        CoinDbHelper db = CoinDbHelper.getInstance();
        db.mCoinEntityDao.deleteAll();
        db.mCoinEntityDao.insert(new CoinEntity(null, 70, daysAgo(40), "old", "旧"));
        db.mCoinEntityDao.insert(new CoinEntity(null, 20, daysAgo(3), "three", "三天前"));
        db.addCoin(100, "sign_in", "签到");
        db.addCoin(50, "float_coin", "悬浮金币");
        db.addCoin(-30, "dayday_withdraw_0.3", "提现");
        // 70 + 20 + 100 + 50 - 30 = 210: the total covers every day and subtracts spending.
        assertEquals(210, db.getTotalCoin());

        // 7 days covers the three records from today plus the one from 3 days ago, which comes
        // last; 0 days gives today only.
        List<CoinEntity> week = db.getCoinRecords(7);
        assertEquals(4, week.size());
        assertEquals("three", week.get(3).fromTask);
        List<CoinEntity> today = db.getCoinRecords(0);
        assertEquals(3, today.size());

        String day = DateUtils.format(DateUtils.dateFormat);
        // true sums only gains (100 + 50 = 150); false sums everything (150 - 30 = 120).
        assertEquals(150, db.sumCoinByDatePrefix(day, true));
        assertEquals(120, db.sumCoinByDatePrefix(day, false));
        // The prefix is the first 10 characters of the formatted date, which match only the
        // 40-day-old record.
        assertEquals(70, db.sumCoinByDatePrefix(daysAgo(40).substring(0, 10), false));
    }
}
