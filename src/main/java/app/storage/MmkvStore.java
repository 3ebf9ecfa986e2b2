/*
 * Thin wrapper over one MMKV instance. Each getter decodes a key and returns the caller's default
 * when the key is absent, and each setter writes straight through.
 */
package app.storage;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    /**
     * Never assigned in this class; whoever creates the store must set it.
     */
    public static MmkvStore instance;
    public final MMKV mmkv;

    public MmkvStore(MMKV mmkv){
        this.mmkv = mmkv;
    }


    public String getString(String key,@Nullable String def){
        return mmkv.decodeString(key, def);
    }
    public long getLong(String key, long def){
        return mmkv.decodeLong(key, def);
    }
    public boolean getBoolean(String key, @Nullable boolean def){
        return mmkv.decodeBool(key,def);
    }
    public int getInt(String key, int def){
        return mmkv.decodeInt(key, def);
    }
    public void putString(String key, String value){
        mmkv.putString(key, value);
    }
    public void putLong(String key, long value){
        mmkv.putLong(key, value);
    }
    public void putBoolean(String key, boolean value){
        mmkv.putBoolean(key, value);
    }
    public void putInt(String key, int value){
        mmkv.putInt(key, value);
    }
    /**
     * Later getters for this key return their defaults.
     */
    public void remove(String key){
        mmkv.remove(key);
    }

}
