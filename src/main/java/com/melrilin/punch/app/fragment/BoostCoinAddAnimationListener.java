package com.melrilin.punch.app.fragment;

/**
 * The boost timer's listener: the coin and the reset are the same; increaseChargeCoin shows the
 * boost text while boosting.
 */
public class BoostCoinAddAnimationListener extends CoinAddAnimationListener {

    public BoostCoinAddAnimationListener(PunchFragment punchFragment) {
        super(punchFragment);
    }
}
