/*
 * Public-field bet slip entry that repeats every CpBean field and adds money and zhushu. All
 * sixteen values are set together through one constructor.
 */
package com.live.fox.data.entity.xusdt;

/** One bet of the lottery bet slip: a checked CpBean priced at the chosen chip and multiplier. */
public class CpTzBean {
    public String playNameShow;
    public String methodShow;
    public String lotteryTypeShow;
    public int id;
    public String lottery;
    public String lotteryType;
    public String method;
    public String lines;
    public int status;
    public long createTime;
    public long updateTime;
    public String type;
    public String playName;
    public boolean isCheck;
    public int money;
    public int zhushu;

    /**
     * Parameters follow a different order from CpBean's fields, and neighbours often share a type;
     * for example, lottery, lotteryType, method and lines are four Strings in a row. Swapped
     * arguments therefore still compile, so match each argument by name.
     */
    public CpTzBean(String playNameShow, String methodShow, String lotteryTypeShow, int id, String lottery,
                    String lotteryType, String method, String lines, int status, long createTime, long updateTime,
                    String type, String playName, boolean isCheck, int money, int zhushu) {
        this.playNameShow = playNameShow;
        this.methodShow = methodShow;
        this.lotteryTypeShow = lotteryTypeShow;
        this.id = id;
        this.lottery = lottery;
        this.lotteryType = lotteryType;
        this.method = method;
        this.lines = lines;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.type = type;
        this.playName = playName;
        this.isCheck = isCheck;
        this.money = money;
        this.zhushu = zhushu;
    }
}
