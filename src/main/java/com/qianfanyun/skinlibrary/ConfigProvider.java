/*
 * Process-wide holder of the parsed app configuration. getInstance(context) records an application
 * context. The first getConfig call then reads config.json from the app's assets, parses it into
 * Config with fastjson and caches it for the rest of the process. A read or parse failure leaves a
 * fresh Config with its built-in defaults, and that result is cached too. All the accessors go
 * through getConfig.
 */
package com.qianfanyun.skinlibrary;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.skinlibrary.bean.config.Config;
import com.qianfanyun.skinlibrary.bean.config.Module;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Holds the app's layout configuration (colours, tab bar, top bar, copywriting), read once from
 * the app's own assets (config.json); without that file every setting keeps its default.
 */
public class ConfigProvider {
    public static final String CONFIG_FILE = "config.json";
    private static ConfigProvider instance;
    private static Context appContext;
    private Config config;

    private ConfigProvider() {
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        // Only the first non-null context is kept; later contexts are ignored.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return getInstance();
    }

    public static synchronized ConfigProvider getInstance() {
        if (instance == null) {
            instance = new ConfigProvider();
        }
        return instance;
    }

    public synchronized Config getConfig() {
        // If this runs before any context was given, the defaults are cached and the file is never
        // read afterwards.
        if (config == null) {
            config = readConfig();
        }
        return config;
    }

    /** The configuration as the app shipped it, before any update of this run. */
    public Config getOldConfig() {
        return getConfig();
    }

    public Module getModuleByType(String type) {
        for (Module module : getConfig().getLayout_setting().getModules()) {
            // Returns the first module whose type equals the argument. Null entries in the list
            // are skipped, and a null type or no match gives null.
            if (module != null && type != null && type.equals(module.getType())) {
                return module;
            }
        }
        return null;
    }

    public String getGoldName() {
        return getConfig().getOther_setting().getCopywriting().getGold_name();
    }

    private Config readConfig() {
        Config parsed = null;
        if (appContext != null) {
            try (InputStream in = appContext.getAssets().open(CONFIG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, so the loop copies chunks of up to
                // 4096 bytes until then.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                parsed = JSON.parseObject(out.toString("UTF-8"), Config.class);
            } catch (Exception e) {
                parsed = null;
            }
        }
        // Never returns null, so callers of getConfig can chain into the nested settings.
        return parsed != null ? parsed : new Config();
    }
}
