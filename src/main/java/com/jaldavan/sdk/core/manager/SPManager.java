/*
 * Wraps Android SharedPreferences as a singleton with a statically held context, letting callers
 * read and write string and boolean values in the default SDK preference file or a named file
 * derived from it. init must supply the context before use; until then every write is dropped and
 * every read returns null, false or the given default. Exceptions from the preferences layer are
 * printed and swallowed, giving those same fallback results.
 */
package com.jaldavan.sdk.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {

    private static Context mContext;
    private static SPManager INSTANCE;

    private SPManager() {
    }

    public static SPManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SPManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SPManager();
                }
            }
        }
        return INSTANCE;
    }

    public static void init(Context context) {
        // Stored statically, so a later call replaces the context for every user of the singleton.
        mContext = context;
    }

    private SharedPreferences getSharedPreferences(String name) {
        if (mContext == null) {
            return null;
        }
        // A null file selects "com.jaldavan.sdk". A file "ad" selects "com.jaldavan.sdk.ad".
        if (null == name) {
            return mContext.getSharedPreferences("com.jaldavan.sdk", Context.MODE_PRIVATE);
        }
        return mContext.getSharedPreferences("com.jaldavan.sdk." + name, Context.MODE_PRIVATE);
    }


    /**
     * The convenience forms pass a null file, so they use the default preference file.
     */
    public void putString(String key, String value) {
        putStringByFile(null, key, value);
    }

    public String getString(String key) {
        return getStringByFile(null, key);
    }

    public boolean getBoolean(String key) {
        return getBooleanByFile(null, key);
    }


    public void putBoolean(String key, boolean value) {
        putBooleanByFile(null, key, value);
    }


    public void putStringByFile(String file, String key, String value) {
        try {
            SharedPreferences sp = getSharedPreferences(file);
            if (sp != null) {
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so a read right after sees the new value.
                sp.edit().putString(key, value).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStringByFile(String file, String key) {
        try {
            SharedPreferences sp = getSharedPreferences(file);
            if (sp != null) {
                // Returns null when the key is absent.
                return sp.getString(key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putBooleanByFile(String file, String key, boolean value) {
        try {
            SharedPreferences sp = getSharedPreferences(file);
            if (sp != null) {
                sp.edit().putBoolean(key, value).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBooleanByFile(String file, String key) {
        try {
            SharedPreferences sp = getSharedPreferences(file);
            if (sp != null) {
                // Missing keys read as false; use the overload with defValue when absence must be
                // told apart from a stored false.
                return sp.getBoolean(key, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getBooleanByFile(String file, String key, boolean defValue) {
        try {
            SharedPreferences sp = getSharedPreferences(file);
            if (sp != null) {
                return sp.getBoolean(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
