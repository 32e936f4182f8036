package com.priravio.alive.daemon;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Daemon
{
    private static final String BIN_DIR_NAME = "bin";
    private static final String DAEMON_BIN_NAME = "daemon";
    private static final String CHECK_FILE_NAME = "check";
    private static final String CHECK_FAIL_NAME = "fail";
    private static final String TIME_FILE_NAME = "time";
    private static final String LOG_TAG = "daemon";
    /**
     * Interval values are passed straight to the binary's -t option; one hour is 60 * 60 = 3600.
     */
    public static final int INTERVAL_ONE_MINUTE = 60;
    public static final int INTERVAL_ONE_HOUR = 60 * INTERVAL_ONE_MINUTE;
    public static final String DAEMON_ACTION = "com.veldania.souyue.daemon";

    /**
     * Builds and runs the command "<bin dir>/daemon -p <package> -s <service class> -t
     * <interval>"; it is skipped once a "fail" marker file exists in the bin dir.
     */
    private static void start(Context context, Class<?> daemonClazzName, int interval)
    {
        if (!checkRunFail(context))
        {
            String cmd = context.getDir(BIN_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath() +
                    File.separator + DAEMON_BIN_NAME;
            StringBuilder cmdBuilder = new StringBuilder();
            cmdBuilder.append(cmd);
            cmdBuilder.append(" -p ");
            cmdBuilder.append(context.getPackageName());
            cmdBuilder.append(" -s ");
            cmdBuilder.append(daemonClazzName.getName());
            cmdBuilder.append(" -t ");
            cmdBuilder.append(interval);
            try
            {
                // waitFor blocks until the process exits, so this must stay off the main thread,
                // which run ensures. Errors are only logged and never retried.
                Runtime.getRuntime().exec(cmdBuilder.toString()).waitFor();
            } catch (IOException e)
            {
                Log.e(LOG_TAG, "start daemon error: " + e.getMessage());
            } catch (InterruptedException e)
            {
                Log.e(LOG_TAG, "start daemon error: " + e.getMessage());
            }
        }
    }

    /**
     * Everything runs on a new thread because start blocks. The binary is installed before start
     * so the command path exists when exec runs. Listed models skip both steps.
     */
    public static void run(final Context context, final Class<?> daemonServiceClazz, final int interval)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                if (!checkModel(context)) {
                    Command.install(context, BIN_DIR_NAME, DAEMON_BIN_NAME);
                    start(context, daemonServiceClazz, interval);
                }
            }
        }).start();
    }

    /**
     * Overwrites the time file with the current epoch milliseconds written as decimal text.
     * Failures are only logged.
     */
    public static void writeLastTime(Context context)
    {
        try
        {
            String timePath = context.getDir(BIN_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath() +
                    File.separator + TIME_FILE_NAME;
            FileOutputStream timeFos = new FileOutputStream(timePath);
            timeFos.write((System.currentTimeMillis() + "").getBytes());
            timeFos.close();
        } catch (FileNotFoundException e)
        {
            Log.e(LOG_TAG, "writeLastTime", e);
        } catch (IOException e)
        {
            Log.e(LOG_TAG, "writeLastTime", e);
        }
    }

    /**
     * Writes the same timestamp format into the check file; checkSuccess looks only at whether the
     * file exists, never at its content.
     */
    public static void writeSucessFile(Context context)
    {
        try
        {
            Log.v("log", "writeSucessFile");
            String timePath = context.getDir(BIN_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath() +
                    File.separator + CHECK_FILE_NAME;
            FileOutputStream timeFos = new FileOutputStream(timePath);
            timeFos.write((System.currentTimeMillis() + "").getBytes());
            timeFos.close();
        } catch (FileNotFoundException e)
        {
            Log.e(LOG_TAG, "writeSucessFile", e);
        } catch (IOException e)
        {
            Log.e(LOG_TAG, "writeSucessFile", e);
        }
    }

    public static boolean checkSuccess(Context context)
    {
        String timePath = context.getDir(BIN_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath() +
                File.separator + CHECK_FILE_NAME;
        File timeFile = new File(timePath);
        return timeFile.exists();
    }

    /**
     * Returns true when any line of the daemon_filter asset occurs anywhere inside Build.MODEL, so
     * a partial model name is enough. A missing or unreadable asset returns false, which lets the
     * daemon run.
     */
    private static boolean checkModel(Context context)
    {
        boolean check = false;
        try
        {
            InputStream fileStream = context.getAssets().open("daemon_filter");
            BufferedReader br = new BufferedReader(new InputStreamReader(fileStream));
            String line;
            while ((line = br.readLine()) != null)
            {
                if (Build.MODEL.indexOf(line) != -1)
                {
                    check = true;
                    break;
                }
            }
        } catch (IOException e)
        {
            Log.e(LOG_TAG, "checkModel", e);
        } catch (Exception e)
        {
            Log.e(LOG_TAG, "checkModel", e);
        }
        Log.v("log", "model check:" + check);
        return check;
    }

    /**
     * Only the presence of the fail file matters here, not what it contains.
     */
    private static boolean checkRunFail(Context context)
    {
        String failPath = context.getDir(BIN_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath() +
                File.separator + CHECK_FAIL_NAME;
        File failFile = new File(failPath);
        return failFile.exists();
    }
}
