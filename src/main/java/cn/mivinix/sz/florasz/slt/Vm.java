package cn.mivinix.sz.florasz.slt;

public class Vm {
  /**
   * Never touched from Java code; only the native methods can use it.
   */
  private long handle = 0;
  protected int error_code = 0; // Cache if an error occurred

  static {
    // Runs once at class load, before any instance exists.
    internal_init();
  }

  private static native void internal_init();

  // call this to free the Vm
  @Override
  protected native void finalize();

  // Compile the program, returns true if successful, false otherwise.
  public native boolean compile() throws Exception;

  // Step program, will execute callback for each line, returns true if
  // successful,
  // false for error/end.
  public native boolean step( final Callback function ) throws Exception;

  // stop the program, to be called from a thread other than the one doing
  // the executing
  public native void stop() throws Exception;
}
