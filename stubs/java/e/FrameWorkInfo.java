// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package e;

/**
 * Stand-in for the gateway client's state, which APIImpl.getFrameWorkInfo hands on; nothing reads
 * it, so it holds nothing.
 */
public class FrameWorkInfo {
}
