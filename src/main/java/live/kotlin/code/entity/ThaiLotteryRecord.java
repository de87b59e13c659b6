package live.kotlin.code.entity;

/** The query of the Thai lottery bet records: a time range and a status type. */
public class ThaiLotteryRecord {
    private long startTime;
    private long endTime;
    private int queryType;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }
}
