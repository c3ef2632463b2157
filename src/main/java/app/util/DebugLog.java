/*
 * Caller-tagged debug logging that is switched off: isEnabled always returns false, so every log
 * method returns at once. When enabled, each log method records its caller's file, method and line
 * into the shared static fields through saveCaller, then builds the line with format.
 */
package app.util;

public class DebugLog {
    // 日志开关,当前始终关闭
    public static boolean isEnabled() {
        return false;
    }
    public static String fileName;
    public static String methodName;
    public static int lineNumber;
    /**
     * Builds a line such as ====doWork(Main.java:42)====:message from the fields that saveCaller
     * last set.
     */
    public static String format(String message){
        return "================" + methodName + "(" + fileName + ":" + lineNumber + ")" + "================:" + message;
    }

    public static void logDebug(final String message){
        if(!isEnabled())
            return;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        saveCaller(trace);
        format(message);
    }
    public static void logInfo(final String message){
        if(!isEnabled())
            return;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        saveCaller(trace);
        format(message);
    }
    public static void logWarn(final String message){
        if(!isEnabled())
            return;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        saveCaller(trace);
        format(message);
    }
    public static void logError(final String message){
        if(!isEnabled())
            return;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        saveCaller(trace);
        format(message);
    }
    public static void logVerbose(final String message){
        if(!isEnabled())
            return;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        saveCaller(trace);
        format(message);
    }
    // 记录调用者的文件名、方法名和行号
    public static void saveCaller(StackTraceElement[] trace){
        // Index 0 of a trace created inside a log method is that method itself, so index 1 is the
        // code that called it. This holds only when the Throwable is created directly in the log
        // method.
        fileName = trace[1].getFileName();
        methodName = trace[1].getMethodName();
        lineNumber = trace[1].getLineNumber();
    }
}
