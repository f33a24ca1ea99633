package app.ui.base2;

/**
 * Declares no members, only the type parameter.
 */
public interface PagingView<T> {
}
