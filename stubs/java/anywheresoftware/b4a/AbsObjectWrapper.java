// Stand-in for the B4A runtime's AbsObjectWrapper (a wrapper holding one object): written from this app's callers.
package anywheresoftware.b4a;

/** Base of every wrapper: holds one Android/Java object. Equality is that of the wrapped objects. */
public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public void setObject(T object) { this.object = object; }

    public T getObjectOrNull() { return object; }

    public boolean IsInitialized() { return object != null; }

    /** Puts o into the given wrapper and returns the wrapper (callers cast it back to its type). */
    @SuppressWarnings("unchecked")
    public static <W> W ConvertToWrapper(W wrapper, Object o) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(o);
        return wrapper;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof AbsObjectWrapper) other = ((AbsObjectWrapper<?>) other).object;
        return object == null ? other == null : object.equals(other);
    }

    @Override
    public int hashCode() { return object == null ? 0 : object.hashCode(); }

    @Override
    public String toString() { return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : object.toString(); }
}
