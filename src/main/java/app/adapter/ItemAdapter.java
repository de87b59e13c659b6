package app.adapter;

/** A fixed list of items shown by index. */
public interface ItemAdapter {
    int getCount();

    Object getItem(int index);
}
