/*
 * Debounces clicks through one static timestamp: isClickAvailable returns true only if over 500 ms
 * passed since the last accepted click, then resets it.
 */
package Common;

/**
 * 工具类
 */
public class Utility {

    private static final long TIME_INTERVAL = 500;

    private static long lastClickTime = 0;

    /**
     * 防止连击误操作
     *
     * @return 距上次点击超过间隔时返回true
     */
    public static boolean isClickAvailable() {
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime > TIME_INTERVAL) {
            lastClickTime = currTime;
            return true;
        }
        return false;
    }

}
