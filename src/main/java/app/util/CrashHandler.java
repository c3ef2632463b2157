package app.util;

import android.os.Process;

import androidx.annotation.NonNull;

//捕获程序崩溃异常类


public class CrashHandler implements Thread.UncaughtExceptionHandler {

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
        // Kills the process right after the trace text is built, so control never returns to the
        // crashed thread.
        Process.killProcess(Process.myPid());
    }
}
