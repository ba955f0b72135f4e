// Stand-in for the B4A runtime's ConcreteViewWrapper (a wrapper for any view): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.view.View;

/** Any view: the common members of ViewWrapper. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
}
