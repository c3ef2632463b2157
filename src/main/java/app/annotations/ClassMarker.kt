/*
 * Marker annotation for classes only, stored in compiled output but not visible to reflection.
 */
package app.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassMarker
