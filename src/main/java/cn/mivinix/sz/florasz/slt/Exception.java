package cn.mivinix.sz.florasz.slt;

/**
 * An SQLite error met by Database or Stmt, with the host's own exception as its cause.
 */
public class Exception extends java.lang.Exception {
    public Exception(final Throwable cause) {
        super(cause);
    }
}
