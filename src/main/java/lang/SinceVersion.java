/*
 * Marks a method, field, type or constructor with a version string. CLASS retention keeps the mark
 * in class files, though it is not readable by reflection at run time.
 */
package lang;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The version in which the annotated member was added.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface SinceVersion {
    String version();
}
