package com.melrilin.punch.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.charge.get.gift.R;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.fragment.MineFragment;
import com.melrilin.punch.app.fragment.PunchFragment;
import com.melrilin.punch.app.fragment.TaskFragment;
import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.manager.LoginManager;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.view.dialog.LoadingDialog;

/**
 * 主页面：首页、任务、我的三个标签。
 */
public class MainActivity extends _BaseActivity implements PageController, CoinAwardManager.LoadingHost {

    public static final int TAB_HOME = 0;
    public static final int TAB_TASK = 1;
    public static final int TAB_MINE = 2;

    public ViewPager viewPager;
    public TextView[] tabViews;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before the tabs are built, so fragments created by the pager can already
        // reach this screen through CurrentPageManager.
        CurrentPageManager.getInstance().setPageController(this);
        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_task), findViewById(R.id.tab_mine)};
        viewPager = findViewById(R.id.view_pager);
        // Keeps all three tab fragments alive, so switching tabs does not rebuild them and
        // refreshHome can reach each of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == TAB_HOME) {
                    return new PunchFragment();
                }
                // Any position other than home or task falls through to the mine tab.
                return position == TAB_TASK ? new TaskFragment() : new MineFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the tab labels, so a new tab needs both a view here and a
                // case in getItem.
                return tabViews.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        // Marks the home label at start, because onPageSelected does not fire for the initial
        // page.
        selectTab(TAB_HOME);

        // Login only runs after the privacy agreement. Otherwise the dialog asks first, and
        // refusing closes this screen.
        if (PrivacyManager.getInstance(this).isAgreed()) {
            login();
        } else {
            showPrivacyDialog();
        }
    }

    public void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    public void showPrivacyDialog() {
        new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用充电赚！请阅读并同意《用户协议》和《隐私政策》，同意后我们才会为你提供金币奖励与广告服务。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    PrivacyManager.getInstance(this).setAgreed(true);
                    // Ads start only once the agreement is stored; false means they are not
                    // forced.
                    AppInitializer.initAds(this, false);
                    login();
                })
                .setNegativeButton("不同意", (dialog, which) -> finish())
                .show();
    }

    public void login() {
        if (UserInfoHelper.getUserInfo() == null) {
            // Skipped when a user is already stored; refreshHome runs once the login completes.
            LoginManager.login(this, this::refreshHome);
        }
    }

    // on a first start the ads, RichOX and the user come after the tabs have started
    public void refreshHome() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments that are not resumed are skipped here.
            if (fragment instanceof PunchFragment && fragment.isResumed()) {
                ((PunchFragment) fragment).preloadAds();
                ((PunchFragment) fragment).loadAdsDelayed();
                ((PunchFragment) fragment).loadEntranceBanner();
                ((PunchFragment) fragment).showFloatCoins();
                ((PunchFragment) fragment).showHomeRedPackets();
            } else if (fragment instanceof TaskFragment && fragment.isResumed()) {
                ((TaskFragment) fragment).preloadRewardVideo();
            }
        }
    }

    public void openCharge() {
        viewPager.setCurrentItem(TAB_HOME);
    }

    @Override
    public void goToTaskTab() {
        viewPager.setCurrentItem(TAB_TASK);
    }

    @Override
    public void openWithdraw() {
        WithdrawActivity.start(this);
    }

    @Override
    public void openScratchCard() {
        ScratchCardListActivity.start(this, "主页面");
    }

    @Override
    public void openTurntable() {
        startActivity(new Intent(this, TurntableActivity.class));
    }

    @Override
    public void onShowLoading(String message) {
        // Any earlier dialog is dismissed first, so at most one loading dialog is open.
        onDismissLoading();
        loadingDialog = LoadingDialog.create(this, message);
        // The dialog is still kept so that onDismissLoading can clear it, but it is not shown once
        // the screen is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onDismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean isHostFinishing() {
        return isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive this screen.
        onDismissLoading();
        // Cleared only if it still points here, so a newer MainActivity that has already
        // registered itself stays set.
        if (CurrentPageManager.getInstance().getPageController() == this) {
            CurrentPageManager.getInstance().setPageController(null);
        }
        super.onDestroy();
    }
}
