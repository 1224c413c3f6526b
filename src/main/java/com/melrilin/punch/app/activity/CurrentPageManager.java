package com.melrilin.punch.app.activity;

/**
 * Holds the main screen that is showing, so fragments and dialogs can reach it.
 */
public class CurrentPageManager {
    public static final CurrentPageManager INSTANCE = new CurrentPageManager();

    public PageController pageController;

    public static CurrentPageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null while no main screen is alive, so callers must check before use.
     */
    public PageController getPageController() {
        return pageController;
    }

    // MainActivity sets itself on create and null on destroy
    public void setPageController(PageController controller) {
        pageController = controller;
    }
}
