/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a crash report to a
 * text file, then passes the exception on to the handler installed before it. init must run before
 * any crash, because uncaughtException relies on the previous handler that init stores in
 * defaultHandler. The report holds the session's username and user id, the foreground activity's
 * component name, a formatted time and the stack trace.
 */
package app.crash;

import android.app.Application;
import android.content.Context;

import app.util.AppContext;
import app.network.AppConstants;
import app.util.FileUtils;

import app.account.UserSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用程序 UncaughtException处理类
 * 保存到本地
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created lazily by getInstance, where a second null check under the class lock stops two
     * threads from each building one.
     */
    public static CrashHandler instance;    //CrashHandler单例模式实例

    /** 获取CrashHandler实例,单例模式*/
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**当UncaughtException发生时,会转入此函数来处理*/
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //格式化时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        //异常信息
        String trace = throwableToString(ex);
        String time = formatter.format(curDate);
        String username = "username-->" + UserSession.getInstance().getUsername();
        String uid = "uid-->" + UserSession.getInstance().getUserId();
        // The current activity is looked up twice; when it is null the label gets an empty value
        // instead of failing inside the handler.
        String currentActivity = "current activity-->" + (AppContext.getCurrentActivity() == null ? "" : AppContext.getCurrentActivity().getComponentName().toString());
        String lastLog = username + "\n" + uid + "\n" + currentActivity + "\n" + "time-->"+time + "\n" + trace;
        // The name has one-second resolution, so two crashes within the same second produce the
        // same file name.
        String name = "" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".txt";

        // The report is saved before delegating, because the default handler may end the process.
        FileUtils.saveToFile(lastLog, AppConstants.CRASH_LOG_DIR,name);
        // 系统默认处理。
        defaultHandler.uncaughtException(thread, ex);
    }

    /**注册,获取系统默认的UncaughtException处理器*/
    public void init(Context context) {

        Application application = (Application) context.getApplicationContext();
        // Read before this object replaces it, so crashes can still be forwarded.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //覆盖默认的UncaughtException为当前类
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**把Throwable转为String类型*/
    public final String throwableToString(Throwable ex) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        ex.printStackTrace(writer);
        Throwable cause = ex.getCause();
        // printStackTrace already prints "Caused by" sections, so each cause's trace appears again
        // here, once per level of the chain.
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        writer.close();
        return stringWriter.toString();
    }
}
