package com.melrilin.punch.app.activity;

/**
 * What the tabs may ask of the main screen (MainActivity).
 */
public interface PageController {

    /**
     * Tabs reach these through CurrentPageManager, which may hold null.
     */
    void goToTaskTab();

    void openWithdraw();

    void openScratchCard();

    void openTurntable();
}
