/*
 * Wraps one private SharedPreferences file with a typed get and put that choose the accessor from
 * the runtime type of the value. The constructor opens the file and keeps a single editor, which
 * put, clear and remove all reuse and commit synchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/*
 *  for exp:
 *  1.create
 *      PrefsStore prefs = new PrefsStore(context,preference_name);
 *
 *  2.get values
 *  prefs.get("mysecret",(String)null);
 *
 *  3.put values
 *  prefs.put("mysecret","my");
 */
public class PrefsStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsStore(final Context context,final String prefsName){
        this.prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    /**
     * The default value decides which type is read; a null or unsupported default reads a String
     * with a null default. Reading a key stored under a different type throws ClassCastException.
     */
    public Object get(final String name,final Object defaultValue){
        if(defaultValue instanceof String)
            return prefs.getString(name,(String) defaultValue);
        else if(defaultValue instanceof Integer)
            return prefs.getInt(name,(Integer)defaultValue);
        else if(defaultValue instanceof Boolean)
            return prefs.getBoolean(name,(Boolean)defaultValue);
        else if(defaultValue instanceof Float)
            return prefs.getFloat(name,(Float) defaultValue);
        else if(defaultValue instanceof Long)
            return prefs.getLong(name,(Long)defaultValue);
        else
            return prefs.getString(name, null);
    }

    /**
     * Types other than String, Integer, Boolean, Float and Long are saved through toString, so
     * they read back as Strings; a null value throws NullPointerException.
     */
    public void put(final String name,Object value){
        if(value instanceof String)
            editor.putString(name,(String)value);
        else if(value instanceof Integer)
            editor.putInt(name,(Integer)value);
        else if(value instanceof Boolean)
            editor.putBoolean(name,(Boolean)value);
        else if(value instanceof Float)
            editor.putFloat(name,(Float)value);
        else if(value instanceof Long)
            editor.putLong(name,(Long)value);
        else
            editor.putString(name,value.toString());

        // commit writes to disk on the calling thread and returns whether it succeeded; that
        // result is ignored.
        editor.commit();
    }

    public void clear(){
        editor.clear();
        editor.commit();
    }

    public void remove(final String name){
        editor.remove(name);
        editor.commit();
    }

    public Boolean contains(final String name){
        return prefs.contains(name);
    }

    public Map<String, ?> getAll(){
        return prefs.getAll();
    }
}
