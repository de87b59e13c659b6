/*
 * Game result with an expect string, a code string and an int multiple; code has a getter, while
 * expect and multiple have setters.
 */
package com.live.fox.data.entity.response;

public class CpGameResultInfoVO {
    private String expect;
    private String code;
    private int multiple;

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public String getCode() {
        return code;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
