/*
 * Generic base that stores the view a presenter reports results to.
 */
package cn.braletor.ott.app.search.mvp;

public class BasePresenterImpl<T> {

    T view;

    public BasePresenterImpl(T view) {
        this.view = view;
    }
}
