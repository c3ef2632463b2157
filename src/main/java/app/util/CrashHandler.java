package app.util;

import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;

//捕获程序崩溃异常类


public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull final Throwable e) {//捕获异常
        StackTraceElement[] stackTraces = e.getStackTrace(); //获取打印的堆栈信息
        StringBuilder sb = new StringBuilder(e.toString());
        if (null != stackTraces && stackTraces.length > 0) {
            for (StackTraceElement ste : stackTraces) {
                sb.append("\n").append(ste.toString());
            }
        }
        String error = sb.toString();//获取崩溃日志
        Log.e("CrashHandler", error);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
        // Kills the process after the trace is logged and passed on, so control never returns to the
        // crashed thread.
        Process.killProcess(Process.myPid());
    }
}
