/*
 * Holds the view weakly, so getReference returns null once it is collected.
 */
package app.presenter;

import java.lang.ref.WeakReference;

public class BasePresenter<T> {

    public WeakReference<T> reference;

    public T getReference() {
        return reference.get();
    }

    public void setReference(T reference) {
        this.reference = new WeakReference<>(reference);
    }

}
