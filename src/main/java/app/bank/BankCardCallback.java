package app.bank;

/** Receives a bank card image request: the image size code, the file to write and the context. */
public interface BankCardCallback {
    void deliver(int code, String filePath, Object context);
}
