/*
 * Marker for type usages, recorded in compiled output but not available through reflection.
 */
package app.annotations

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeMarker
