package ai.solvovex.app.akeeta.message.data.model;

/**
 * 设备消息时间线中的一条：时间和内容；first/last标记一天中的第一条和最后一条
 */
public class CarrierMessageDetail {

    private final String time;
    private final String content;
    private boolean first;
    private boolean last;

    public CarrierMessageDetail(String time, String content) {
        this.time = time;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
