// Stand-in for the B4A runtime's B4AClass (base of class modules): written from this app's callers.
package anywheresoftware.b4a;

public interface B4AClass {
    /** Base of class modules (and B4X library classes): the instance's own BA, made in its innerInitialize. */
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        /** The BA of the activity this instance belongs to (its own BA when there is none, e.g. in a service). */
        public BA getActivityBA() {
            BA a = ba == null ? null : ba.activityBAOrNull();
            return a != null ? a : ba;
        }
    }
}
