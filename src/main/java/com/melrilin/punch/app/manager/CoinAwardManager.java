package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.controler.db.helper.CoinDbHelper;
import com.melrilin.punch.app.model.rest.AwardResponse;
import com.melrilin.punch.app.model.rest.DoubleAwardResponse;
import com.melrilin.punch.app.model.rest.WithdrawResult;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Coin awards, their doubling and withdrawals on the backend. Each success saves the new balance
 * (and an award's coins in the coin table) before the caller hears of it.
 */
public class CoinAwardManager {

    /** The screen a request runs for: it shows the loading dialog, and a finishing one gets no answer. */
    public interface LoadingHost {
        void onShowLoading(String message);

        void onDismissLoading();

        boolean isHostFinishing();
    }

    /**
     * Awards coins for taskId. The balance and the coins saved come from the server's answer, not
     * from coin.
     */
    public static void award(LoadingHost host, String taskId, int coin, int extra, String desc, WithdrawCallback<AwardResponse> cb) {
        Map<String, Object> params = userParams();
        params.put("taskId", taskId);
        params.put("coin", coin);
        params.put("extra", extra);
        params.put("desc", desc);
        HttpClient.api(App.getContext(), "/coin/award", params, AwardResponse.class, new HostCallback<AwardResponse>(host, true, cb) {
            @Override
            void save(AwardResponse data) {
                UserInfoHelper.saveCoinAndRate(data.coin, data.rate);
                // The award's coins go into the coin table under taskId.
                CoinDbHelper.getInstance().addCoin(data.reward.coin, taskId, desc);
            }
        });
    }

    /** taskId is the award's task id or its bid. */
    public static void awardDouble(LoadingHost host, String task, String taskId, int multiple, String desc, WithdrawCallback<DoubleAwardResponse> cb) {
        // Only the amount the doubling added is recorded, and it goes under task rather than
        // taskId.
        Map<String, Object> params = userParams();
        params.put("task", task);
        params.put("taskId", taskId);
        params.put("multiple", multiple);
        params.put("desc", desc);
        HttpClient.api(App.getContext(), "/coin/double", params, DoubleAwardResponse.class, new HostCallback<DoubleAwardResponse>(host, true, cb) {
            @Override
            void save(DoubleAwardResponse data) {
                UserInfoHelper.saveCoinAndRate(data.coin, data.rate);
                CoinDbHelper.getInstance().addCoin(data.reward.amount, task, desc);
            }
        });
    }

    /**
     * Only the balance is saved, because a withdrawal adds nothing to the coin table.
     */
    public static void requestWithdraw(LoadingHost host, boolean showLoading, String type, String extra, WithdrawCallback<WithdrawResult> cb) {
        Map<String, Object> params = userParams();
        params.put("type", type);
        params.put("extra", extra);
        HttpClient.api(App.getContext(), "/coin/withdraw", params, WithdrawResult.class, new HostCallback<WithdrawResult>(host, showLoading, cb) {
            @Override
            void save(WithdrawResult data) {
                UserInfoHelper.saveCoinAndRate(data.coin, data.rate);
            }
        });
    }

    /**
     * Each call makes a new map holding only userId, which callers then add to.
     */
    static Map<String, Object> userParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoHelper.getUserId());
        return params;
    }

    private abstract static class HostCallback<T> extends WithdrawCallback<T> {
        final LoadingHost host;
        final boolean loading;
        final WithdrawCallback<T> cb;

        HostCallback(LoadingHost host, boolean showLoading, WithdrawCallback<T> cb) {
            this.host = host;
            this.cb = cb;
            // A missing or finishing host gets no dialog. loading remembers whether one was shown,
            // so only that one is dismissed later.
            loading = showLoading && host != null && !host.isHostFinishing();
            if (loading) {
                host.onShowLoading("请稍候...");
            }
        }

        abstract void save(T data);

        /**
         * Dismisses the dialog this request showed, then tells whether cb may be called. That
         * needs a cb and a host that is absent or not finishing.
         */
        boolean answerable() {
            if (loading) {
                host.onDismissLoading();
            }
            return cb != null && (host == null || !host.isHostFinishing());
        }

        @Override
        public void onSuccess(T data) {
            // Saving comes before the host check, so a finished screen still gets the balance
            // stored.
            save(data);
            if (answerable()) {
                cb.onSuccess(data);
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (answerable()) {
                cb.onError(code, msg);
            }
        }
    }
}
