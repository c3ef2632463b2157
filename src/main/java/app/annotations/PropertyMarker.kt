/*
 * Marker for properties only, kept in source and dropped by the compiler.
 */
package app.annotations

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class PropertyMarker
