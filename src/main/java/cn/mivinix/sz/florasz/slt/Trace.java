package cn.mivinix.sz.florasz.slt;

/**
 * Receives trace output one line per call.
 */
public interface Trace {
    // function to be called on trace functions
    void trace(final String line);
}
