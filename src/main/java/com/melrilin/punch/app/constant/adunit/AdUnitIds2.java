/*
 * Maps each ad slot getter to a fixed ad unit ID string. Many getters first call isAdDisabled and
 * return an empty string when it reports true, while the rest return their value unconditionally.
 * The class has no fields, so every instance returns the same values, and a few getters delegate
 * to others instead of holding their own literal.
 */
package com.melrilin.punch.app.constant.adunit;

import com.melrilin.punch.app.App;

public class AdUnitIds2 {
    // The App checks are evaluated, but the result is always false
    public static boolean isAdDisabled() {
        if (App.isAdsForced()) {
            return false;
        }
        if (App.isAdsAllowed()) {
            return false;
        }
        // isAdsRestricted runs only when isAdsForced and isAdsAllowed are both false, and its
        // return value is discarded.
        App.isAdsRestricted();
        return false;
    }

    /**
     * Guarded getter: it returns an empty string when isAdDisabled is true, otherwise the literal
     * ID.
     */
    public String getAdIdA() {
        if (isAdDisabled()) {
            return "";
        }
        return "YOUR_AD_UNIT_ID_7";
    }

    /**
     * Shares its ID with getAdIdForT and getAdIdForQ through getAdIdForN; the guard runs here
     * before delegating, and getAdIdForN itself has none.
     */
    public String getAdIdB() {
        if (isAdDisabled()) {
            return "";
        }
        return getAdIdForN();
    }

    public String getAdIdC() {
        if (isAdDisabled()) {
            return "";
        }
        return "YOUR_AD_UNIT_ID_8";
    }

    /**
     * Unguarded, like getAdIdF, getAdIdG, getAdIdK, getAdIdP, getAdIdQ and the getters ending in
     * 2: it returns its ID regardless of isAdDisabled.
     */
    public String getAdIdD() {
        return "YOUR_AD_UNIT_ID_19";
    }

    /**
     * Returns the same ID as getAdIdI, so changing one literal without the other splits the two
     * slots.
     */
    public String getAdIdE() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_1";
    }

    /**
     * Same literal as getAdIdN, but without the guard.
     */
    public String getAdIdF() {
        return "YOUR_AD_UNIT_ID_3";
    }

    public String getAdIdG() {
        return "YOUR_AD_UNIT_ID_20";
    }

    public String getAdIdH() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_2";
    }

    public String getAdIdI() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_1";
    }

    /**
     * Delegates to getAdIdC, so it inherits that getter's guard and ID.
     */
    public String getAdIdJ() {
        return getAdIdC();
    }

    public String getAdIdK() {
        return "YOUR_AD_UNIT_ID_21";
    }

    /**
     * Returns an empty string on both branches, as do getAdIdM and the ForA, ForB, ForD, ForE,
     * ForV and ForY getters.
     */
    public String getAdIdL() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

    public String getAdIdM() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

    public String getAdIdN() {
        if (isAdDisabled()) {
            return "";
        }
        return "YOUR_AD_UNIT_ID_3";
    }

    /**
     * Same ID as getAdIdU.
     */
    public String getAdIdO() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_4";
    }

    public String getAdIdP() {
        return "YOUR_AD_UNIT_ID_22";
    }

    public String getAdIdQ() {
        return "YOUR_AD_UNIT_ID_23";
    }

    /**
     * Unguarded and always empty, as is getAdIdS.
     */
    public String getAdIdR() {
        return "";
    }

    public String getAdIdS() {
        return "";
    }

    public String getAdIdT() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_5";
    }

    public String getAdIdU() {
        if (isAdDisabled()) {
            return "";
        }
        return "YOUR_AD_UNIT_ID_4";
    }

    public String getAdIdV() {
        if (isAdDisabled()) {
            return "";
        }
        return "YOUR_AD_UNIT_ID_6";
    }

    /**
     * getAdIdL2 and getAdIdM2 return the same literal.
     */
    public String getAdIdL2() {
        return "YOUR_AD_UNIT_ID_26";
    }


    public String getAdIdM2() {
        return "YOUR_AD_UNIT_ID_26";
    }

    public String getAdIdF2() {
        return "YOUR_AD_UNIT_ID_24";
    }

    public String getAdIdG2() {
        return "YOUR_AD_UNIT_ID_25";
    }


    public String getAdIdP2() {
        return "YOUR_AD_UNIT_ID_28";
    }

    public String getAdIdForA() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

    public String getAdIdForB() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

    public String getAdIdForC() {
        return "YOUR_AD_UNIT_ID_18";
    }

    public String getAdIdForD() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

    public String getAdIdForE() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

    public String getAdIdForH() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_9";
    }

    public String getAdIdForI() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_10";
    }

    public String getAdIdForJ() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_11";
    }

    public String getAdIdForK() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_12";
    }


    public String getAdIdForO() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_13";
    }

    public String getAdIdForQ() {
        return "YOUR_AD_UNIT_ID_27";
    }

    public String getAdIdForR() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_14";
    }


    public String getAdIdForS() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_15";
    }

    /**
     * Delegates to getAdIdForN, so when not disabled it returns the same ID as getAdIdForQ and
     * getAdIdB.
     */
    public String getAdIdForT() {
        if (isAdDisabled()) {
            return "";
        }

        return getAdIdForN();
    }


    /**
     * Same ID as getAdIdForW.
     */
    public String getAdIdForU() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_16";
    }

    /**
     * Same ID as getAdIdForZ.
     */
    public String getAdIdForX() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_17";
    }

    public String getAdIdForZ() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_17";
    }

    /**
     * Target of getAdIdB and getAdIdForT; it has no guard of its own, so changing its literal also
     * changes those two.
     */
    public String getAdIdForN() {
        return "YOUR_AD_UNIT_ID_27";
    }

    public String getAdIdForW() {
        if (isAdDisabled()) {
            return "";
        }

        return "YOUR_AD_UNIT_ID_16";

    }

    public String getAdIdForV() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

    public String getAdIdForY() {
        if (isAdDisabled()) {
            return "";
        }

        return "";
    }

}
