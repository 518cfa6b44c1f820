package serialization

/** Names the remote config key that fills the annotated field. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteConfigKey(val value: String)
