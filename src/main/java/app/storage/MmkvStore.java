package app.storage;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    public static MmkvStore instance;
    public final MMKV mmkv;

    public MmkvStore(MMKV mmkv){
        this.mmkv = mmkv;
    }


    /**
     * Returns def when the key is absent, following MMKV decodeString.
     */
    public String getString(String key,@Nullable String def){
        return mmkv.decodeString(key, def);
    }
    public Long getLong(String key, @Nullable Long def){
        return mmkv.decodeLong(key, def);
    }
    public boolean getBoolean(String key, @Nullable boolean def){
        return mmkv.b(key,def);
    }

}
