// Stand-in for the xiaojinzi Component router (JitPack only, not served here): route annotation.
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a routed Activity; the route is "host/path" (host defaults to the module's). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterAnno {
    String host() default "";

    String path() default "";

    String desc() default "";
}
