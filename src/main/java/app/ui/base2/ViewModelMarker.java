/*
 * Empty marker interface with no methods; Presenter implements it.
 */
package app.ui.base2;

public interface ViewModelMarker {
}
