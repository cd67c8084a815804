package app.task.logger;

import android.util.Log;

// Hands out the logger that LogUtils writes through; levels are android.util.Log's priorities.
public class LoggerProvider {

    public interface Logger {
        void log(int level, String tag, String msg, Throwable throwable);
    }

    public static Logger logger = new Logger() {
        @Override
        public void log(int level, String tag, String msg, Throwable throwable) {
            Log.println(level, tag, throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable));
        }
    };

    public static Logger getLogger() {
        return logger;
    }
}
