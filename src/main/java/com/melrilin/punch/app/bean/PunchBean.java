/*
 * Plain holder for one punch entry's type, status, two award amounts, description and start and
 * end strings, with no Gson key annotations.
 */
package com.melrilin.punch.app.bean;

public class PunchBean {
    public int punchType;
    public int punchStatus;
    public int punchAward;
    public int makeUpAward;
    public String punchDesc;
    public String punchStart;
    public String punchEnd;

    @Override
    public String toString() {
        // String fields are quoted in the output, and a null one prints as 'null'.
        return "PunchBean{" +
                "punchType=" + punchType +
                ", punchStatus=" + punchStatus +
                ", punchAward=" + punchAward +
                ", makeUpAward=" + makeUpAward +
                ", punchDesc='" + punchDesc + '\'' +
                ", punchStart='" + punchStart + '\'' +
                ", punchEnd='" + punchEnd + '\'' +
                '}';
    }
}
