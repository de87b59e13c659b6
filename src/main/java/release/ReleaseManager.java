/*
 * Base for managers holding Releasable objects, with one static shared HandlerReleaseManager
 * instance.
 */
package release;

/**
 * 可释放资源的管理器。
 */
public abstract class ReleaseManager {

    public static HandlerReleaseManager instance;

    public abstract void remove(Releasable releasable);

    public interface Releasable {
        void release();
    }
}
