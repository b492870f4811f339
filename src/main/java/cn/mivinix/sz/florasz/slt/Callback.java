package cn.mivinix.sz.florasz.slt;

/**
 * Handed to Vm.step; only the native part calls it.
 */
public interface Callback {
}
