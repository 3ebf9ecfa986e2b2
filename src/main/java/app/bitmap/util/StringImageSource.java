/*
 * Wraps a plain string as an ImageSource with value equality, so sources holding equal strings
 * give equal ImageKeys; a null string equals another null and hashes to 0.
 */
package app.bitmap.util;

import android.text.TextUtils;

import java.util.Objects;

public class StringImageSource implements ImageSource {
    public String source;
    public StringImageSource(){

    }

    public StringImageSource(String source){
        this.source = source;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof StringImageSource){
            return TextUtils.equals(source,((StringImageSource)obj).source);
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if(source != null){
            // Objects.hash wraps the string in an array, giving 31 plus its hash code.
            return Objects.hash(source);
        }else {
            return 0;
        }
    }
}
