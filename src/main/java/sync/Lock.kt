/*
 * Declares lock acquisition and release; lock() returns a value typed Any.
 */
package sync

interface Lock {
    fun lock(): Any
    fun unlock()
}
