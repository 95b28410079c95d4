/*
 * Holds the view a presenter drives in a package-visible field.
 */
package cn.braletor.ott.app.search.mvp;

public class PresenterBase<T> {
    T view;

    public PresenterBase(T view) {
        this.view = view;
    }
}
