/*
 * Callbacks a source calls to pass its subscription, items, errors and completion.
 */
package app.reactive;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);
    void onNext(T item);
    void onError(Throwable t);
    void onComplete();
}
