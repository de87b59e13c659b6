/*
 * Declares a supplier with two type parameters whose single get method returns an Object.
 */
package cache;

public interface Supplier<T extends Object, R> {
     Object  get () ;
}
