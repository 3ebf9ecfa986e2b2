// Stand-in for the xiaojinzi Component router (JitPack only, not served here): module application annotation.
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module's IComponentApplication; its host's ModuleGenerated class starts it. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleAppAnno {
}
