package cache;

/**
 * A request's call through its cache policy (OkGo's Call). CacheRequestHolder is the only kind.
 */
public interface CachePolicyHolder<T> extends Cloneable {
}
