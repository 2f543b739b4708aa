/*
 * Holds one bill record and formats its amount for display.
 */
package com.rensavio.www.bean.account;

import com.rensavio.www.util.StringUtils;

public class MyBillListBean {

    private String sourceDesc;
    private String time;
    private String source;
    private float count;

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getTime() {
        return time;
    }

    public String getSource() {
        return source;
    }

    public float getCount() {
        return count;
    }

    /**
     * Only positive counts get a "+" prefix; zero and negative counts are shown exactly as
     * getStringNum formats them.
     */
    public String getCountStr() {
        String result = StringUtils.getStringNum(count);
        if (count > 0) {
            result = "+" + StringUtils.getStringNum(count);
        }
        return result;
    }
}
