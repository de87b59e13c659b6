package notice;

/** A line for the marquee; its type picks the icon shown before it. */
public class NoticeMessage {
    public String content;
    public int type;
}
