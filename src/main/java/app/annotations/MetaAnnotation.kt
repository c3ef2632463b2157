/*
 * Documented marker for classes and properties; it appears in generated API docs but is discarded
 * at compilation.
 */
package app.annotations

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class MetaAnnotation
