// Stand-in for the xiaojinzi Component router (JitPack only, not served here): fragment annotation.
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a Fragment that Router.with(name).navigate() builds. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FragmentAnno {
    String[] value();
}
