package c.z2

/**
 * 实验版本api
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@SinceKotlin("1.4")
@Experimental(level = Experimental.Level.WARNING)
annotation class ExperimentalApi
